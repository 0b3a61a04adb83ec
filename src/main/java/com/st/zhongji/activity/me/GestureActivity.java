package com.st.zhongji.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.activity.login.HomeActivity;
import com.st.zhongji.lisetener.AppLock;
import com.st.zhongji.util.FingerLock.fingerUtil.SPUtilLocks;
import com.st.zhongji.util.GestureLock.GestureLockViewGroup;
import com.st.zhongji.util.GestureLock.provider.password.PasswordProvider;
import com.tb.framelibrary.base.BaseActivity;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.ToastUtils;

/**
 * The gesture lock. code_state 0 checks the pattern: the right one goes on to the role's main
 * screen (or, with "resume", back to where the user was); a wrong one counts down the tries, and
 * when none are left the pattern is dropped and the user logs in again. code_state 1 sets a new
 * pattern, drawn twice, and switches the gesture lock on. With flag "noBack", Back leaves the
 * app instead of skipping the lock.
 */
public class GestureActivity extends BaseActivity implements GestureLockViewGroup.OnGestureListener {

    private static final int TRIES = 5;
    private final PasswordProvider provider = GestureLockViewGroup.getPasswordProvider();
    private TextView hint;
    private int codeState, tries = TRIES;
    private String first;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gesture);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        hint = (TextView) findViewById(R.id.tv_gesture_hint);
        ((GestureLockViewGroup) findViewById(R.id.gesture_lock)).setOnGestureListener(this);
        codeState = getIntent().getIntExtra("code_state", 0);
        hint.setText(codeState == 0 ? R.string.lock_gesture_draw : R.string.lock_gesture_new);
    }

    @Override
    public boolean onGesture(String password) {
        if (codeState != 0) {
            return setPattern(password);
        }
        if (password.equals(provider.getPassword())) {
            if (!getIntent().getBooleanExtra("resume", false)) {
                AppLock.toMain(this);
            }
            finish();
            return true;
        }
        tries--;
        if (tries > 0) {
            hint.setText(getString(R.string.lock_gesture_wrong, tries));
            return false;
        }
        provider.removePassword();
        new SPUtilLocks(this, "ST").putBoolean("GT_STATUS", false);
        ShareUserInfoUtil.getInstance(true).putString("role", "");
        ShareUserInfoUtil.getInstance(true).putString("user_token", "");
        ToastUtils.showToastBottom(getString(R.string.lock_gesture_out));
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
        return false;
    }

    private boolean setPattern(String password) {
        if (first == null) {
            first = password;
            hint.setText(R.string.lock_gesture_again);
            return true;
        }
        if (!first.equals(password)) {
            first = null;
            hint.setText(R.string.lock_gesture_differ);
            return false;
        }
        provider.setPassword(password);
        new SPUtilLocks(this, "ST").putBoolean("GT_STATUS", true);
        ToastUtils.showToastBottom(getString(R.string.lock_gesture_set));
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if ("noBack".equals(getIntent().getStringExtra("flag"))) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
