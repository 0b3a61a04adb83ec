package com.st.zhongji.util.FingerLock.fingerUtil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app-lock settings in their own preferences file ("ST"): the switches GT_STATUS (gesture
 * lock on) and FP_STATUS (fingerprint lock on), FP_PWD (a fingerprint was confirmed for the app)
 * and GT_PWD (the gesture pattern).
 */
public class SPUtilLocks {
    private final SharedPreferences sp;

    public SPUtilLocks(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
