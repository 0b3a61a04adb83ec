/*
 * Reads the screen size in pixels from the application context's display metrics.
 */
package com.tb.framelibrary.util;

import com.tb.framelibrary.base.MyApplication;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        // Needs MyApplication.onCreate to have run, because it goes through the stored context.
        return MyApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }
}
