/*
 * Offers two lazily created shared instances, one over the "shareUserInfo" preferences file and
 * one over "shareAppFlag". getInstance is synchronized, so both threads get the same object for
 * the same argument. Reads use fixed defaults: an empty string for a missing string and false for
 * a missing boolean. Writes are applied asynchronously, and every access goes through
 * MyApplication's context.
 */
package com.tb.framelibrary.shareUser;

import android.content.Context;
import android.content.SharedPreferences;

import com.tb.framelibrary.base.MyApplication;

/**
 * The user's session (getInstance(true): role, user_token, phone, headUrl, first_enter) and the
 * app's flags (getInstance(false): B_Lock, lock), each in its own preferences file.
 */
public class ShareUserInfoUtil {

    private static ShareUserInfoUtil userInstance;
    private static ShareUserInfoUtil flagInstance;
    private final String name;

    private ShareUserInfoUtil(String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * true selects the user file and false the flag file; each instance is created on its first
     * request.
     */
    public static synchronized ShareUserInfoUtil getInstance(boolean user) {
        if (user) {
            if (userInstance == null) {
                userInstance = new ShareUserInfoUtil("shareUserInfo");
            }
            return userInstance;
        }
        if (flagInstance == null) {
            flagInstance = new ShareUserInfoUtil("shareAppFlag");
        }
        return flagInstance;
    }

    public String getString(String key) {
        // A missing key returns "" here, so callers test for emptiness, not for null.
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
