package com.st.zhongji.lisetener;

import android.app.Activity;
import android.content.Intent;

import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.activity.MainActivity;
import com.st.zhongji.activity.me.FingerprintLockActivity;
import com.st.zhongji.activity.me.GestureActivity;
import com.st.zhongji.util.FingerLock.fingerUtil.FingerprintUtils;
import com.st.zhongji.util.FingerLock.fingerUtil.SPUtilLocks;
import com.st.zhongji.util.GestureLock.GestureLockViewGroup;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

/**
 * The app lock while the app runs. A main screen calls AppLock.begin(this) in onCreate and
 * AppLock.end(this) in onDestroy. When the screen goes off the shared "lock" flag is set; when the
 * user comes back (screen on, or the phone unlocked) with the flag set, the lock screen that is
 * switched on shows over the app, in the order SplashActivity checks them, and unlocking returns
 * to where the user was.
 */
public class AppLock implements ScreenListener.ScreenStateListener {

    private static ScreenListener screenListener;
    private static Activity owner;

    public static void begin(Activity activity) {
        if (owner != null) {
            end(owner);
        }
        // The main screen shows only after the start's lock (if any), so nothing is pending.
        ShareUserInfoUtil.getInstance(false).putBoolean("lock", false);
        owner = activity;
        screenListener = new ScreenListener(activity);
        screenListener.begin(new AppLock());
    }

    public static void end(Activity activity) {
        if (owner == activity) {
            screenListener.unregisterListener();
            screenListener = null;
            owner = null;
        }
    }

    /**
     * Where an unlock at the start leads: the role's main screen, as SplashActivity routes it.
     */
    public static void toMain(Activity activity) {
        boolean business = "business".equals(ShareUserInfoUtil.getInstance(true).getString("role"));
        activity.startActivity(new Intent(activity, business ? MainActivity.class : Main2Activity.class));
    }

    @Override
    public void onScreenOn() {
        showLock();
    }

    @Override
    public void onScreenOff() {
        ShareUserInfoUtil.getInstance(false).putBoolean("lock", true);
    }

    @Override
    public void onUserPresent() {
        showLock();
    }

    private void showLock() {
        ShareUserInfoUtil flags = ShareUserInfoUtil.getInstance(false);
        if (owner == null || !flags.getBoolean("lock")) {
            return;
        }
        flags.putBoolean("lock", false);
        SPUtilLocks locks = new SPUtilLocks(owner, "ST");
        Intent intent;
        if (FingerprintUtils.isFingerPwd() && FingerprintUtils.isFingerprint() && locks.getBoolean("FP_STATUS")) {
            intent = new Intent(owner, FingerprintLockActivity.class).putExtra("flag", "noBackFinger");
        } else if (GestureLockViewGroup.getPasswordProvider().hasPassword() && locks.getBoolean("GT_STATUS")) {
            intent = new Intent(owner, GestureActivity.class).putExtra("code_state", 0).putExtra("flag", "noBack");
        } else {
            return;
        }
        owner.startActivity(intent.putExtra("resume", true).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
