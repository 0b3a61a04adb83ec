package com.st.zhongji.activity.me;

import android.annotation.TargetApi;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.lisetener.AppLock;
import com.st.zhongji.util.FingerLock.fingerUtil.SPUtilLocks;
import com.tb.framelibrary.base.BaseActivity;

/**
 * The fingerprint lock: asks the fingerprint service while the screen is in front. With flag
 * "set" a matching finger switches the fingerprint lock on (GestureLockSelectActivity); otherwise
 * it unlocks and goes on to the role's main screen (or, with "resume", back to where the user
 * was). With flag "noBackFinger", Back leaves the app instead of skipping the lock.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintLockActivity extends BaseActivity {

    private TextView hint;
    private CancellationSignal cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fingerprint_lock);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        hint = (TextView) findViewById(R.id.tv_finger_hint);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cancel = new CancellationSignal();
        FingerprintManager manager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        manager.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                unlocked();
            }

            @Override
            public void onAuthenticationFailed() {
                hint.setText(R.string.lock_finger_failed);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                hint.setText(errString);
            }
        }, null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancel.cancel();
    }

    private void unlocked() {
        if ("set".equals(getIntent().getStringExtra("flag"))) {
            SPUtilLocks locks = new SPUtilLocks(this, "ST");
            locks.putBoolean("FP_PWD", true);
            locks.putBoolean("FP_STATUS", true);
        } else if (!getIntent().getBooleanExtra("resume", false)) {
            AppLock.toMain(this);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if ("noBackFinger".equals(getIntent().getStringExtra("flag"))) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
