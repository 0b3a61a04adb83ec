package com.st.zhongji.util.FingerLock.fingerUtil;

// SKELETON: replaced by the app-lock issue.
public class FingerprintUtils {
    public static boolean isFingerPwd() {
        return false;
    }

    public static boolean isFingerprint() {
        return false;
    }
}
