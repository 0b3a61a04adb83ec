// Stand-in for the com.devwu utils (not served by any registry): the running application's context.
package com.devwu.utils;

import android.content.Context;

import com.tb.framelibrary.base.MyApplication;

public class AppUtil {

    public static Context getApplicationContext() {
        return MyApplication.getContext();
    }
}
