/*
 * Wraps one SharedPreferences file, chosen by the name given to the constructor. Each call looks
 * the file up again through MyApplication's context, so MyApplication.onCreate must have run
 * first. Writes use apply: the new value can be read in memory at once, and it reaches the disk
 * later.
 */
package com.tb.framelibrary.shareUser;

import android.content.Context;
import android.content.SharedPreferences;

import com.tb.framelibrary.base.MyApplication;

/**
 * One named SharedPreferences file. A missing string reads as null.
 */
public class SPUtils {

    private final String spName;

    public SPUtils(String spName) {
        this.spName = spName;
    }

    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Unlike ShareUserInfoUtil, a missing key returns null here, not an empty string.
        return sp().getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp().getBoolean(key, defaultValue);
    }
}
