package com.st.zhongji.util.FingerLock.fingerUtil;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.tb.framelibrary.base.MyApplication;

/**
 * What the app lock needs to know about fingerprints.
 */
public class FingerprintUtils {
    /**
     * The user has confirmed a fingerprint for the app lock (GestureLockSelectActivity).
     */
    public static boolean isFingerPwd() {
        return new SPUtilLocks(MyApplication.getContext(), "ST").getBoolean("FP_PWD");
    }

    /**
     * The device has a fingerprint sensor and at least one fingerprint enrolled.
     */
    public static boolean isFingerprint() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) MyApplication.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }
}
