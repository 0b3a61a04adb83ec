/*
 * Converts a dimension resource to whole pixels using the application's resources.
 */
package com.tb.framelibrary.util;

import com.tb.framelibrary.base.MyApplication;

/**
 * Dimension resources in pixels.
 */
public class DimensUtil {

    public static int getDimensValue(int dimenId) {
        // getDimensionPixelSize rounds to an integer, and any nonzero size becomes at least 1
        // pixel.
        return MyApplication.getContext().getResources().getDimensionPixelSize(dimenId);
    }
}
