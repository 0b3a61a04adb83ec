/*
 * Keeps two switches in step with the stored lock state. onResume shows a switch as on only when
 * both its secret and its status flag hold. onClick starts the setting screen for a switch being
 * turned on, and clears the state at once for a switch turned off. A switch being turned on is
 * first reset to off, so the next onResume, after the setting screen returns, decides what the
 * switch shows.
 */
package com.st.zhongji.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.util.FingerLock.fingerUtil.FingerprintUtils;
import com.st.zhongji.util.FingerLock.fingerUtil.SPUtilLocks;
import com.st.zhongji.util.GestureLock.GestureLockViewGroup;
import com.st.zhongji.util.GestureLock.provider.password.PasswordProvider;
import com.tb.framelibrary.util.SystemBarUtil;

/**
 * Switches the app locks. Turning the gesture lock on draws a new pattern (GestureActivity
 * code_state 1); turning the fingerprint lock on, shown only where the device has one, confirms a
 * finger (FingerprintLockActivity flag "set"). Turning either off takes effect at once.
 */
public class GestureLockSelectActivity extends MyBaseTitleActivity {

    /**
     * The pattern store that GestureLockViewGroup hands out; this screen only asks whether a
     * pattern exists and removes it.
     */
    private final PasswordProvider provider = GestureLockViewGroup.getPasswordProvider();
    private SwitchCompat swGesture, swFinger;
    private SPUtilLocks locks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes after setContentView, so views that are looked up later, as in
        // initData, already exist.
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_gesture_lock_select);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.lock_title)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        // Preferences file "ST", which holds the GT_STATUS and FP_STATUS flags that onResume
        // reads.
        locks = new SPUtilLocks(this, "ST");
        swGesture = (SwitchCompat) findViewById(R.id.sw_gesture);
        swFinger = (SwitchCompat) findViewById(R.id.sw_finger);
        swGesture.setOnClickListener(this);
        swFinger.setOnClickListener(this);
        // Devices that FingerprintUtils reports as having no fingerprint hide the whole row;
        // swFinger still exists, so onResume can set it in every case.
        findViewById(R.id.ll_finger).setVisibility(FingerprintUtils.isFingerprint() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: a flag left true after the pattern is gone, or a pattern
        // saved with the flag false, shows the switch as off.
        swGesture.setChecked(provider.hasPassword() && locks.getBoolean("GT_STATUS"));
        swFinger.setChecked(FingerprintUtils.isFingerPwd() && locks.getBoolean("FP_STATUS"));
    }

    @Override
    public void onClick(View v) {
        if (v == swGesture) {
            if (swGesture.isChecked()) {
                // On only once the new pattern is saved; onResume shows the outcome.
                swGesture.setChecked(false);
                startActivity(new Intent(this, GestureActivity.class).putExtra("code_state", 1));
            } else {
                // Turning off removes the pattern itself as well as the flag, so hasPassword is
                // false afterwards too.
                provider.removePassword();
                locks.putBoolean("GT_STATUS", false);
            }
        } else if (v == swFinger) {
            if (swFinger.isChecked()) {
                swFinger.setChecked(false);
                startActivity(new Intent(this, FingerprintLockActivity.class).putExtra("flag", "set"));
            } else {
                // The fingerprint setting itself is left as it is; only the flag goes false, which
                // is enough for onResume to show off.
                locks.putBoolean("FP_STATUS", false);
            }
        } else {
            // Any other view goes to the base class's click handler.
            super.onClick(v);
        }
    }
}
