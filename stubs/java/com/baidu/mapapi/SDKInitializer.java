// Plain stand-in for the Baidu map SDK (a map renderer, not rebuilt): the SDK start-up call. The
// stand-in needs no set-up, so it does nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
