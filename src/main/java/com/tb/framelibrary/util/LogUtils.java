/*
 * Sends info messages to Android's log under the tag "framelibrary".
 */
package com.tb.framelibrary.util;

import android.util.Log;

/**
 * Logging under one tag.
 */
public class LogUtils {

    private static final String TAG = "framelibrary";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
