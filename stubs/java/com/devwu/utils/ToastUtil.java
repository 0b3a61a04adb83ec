// Stand-in for the com.devwu utils (not served by any registry): a short system toast.
package com.devwu.utils;

import android.widget.Toast;

public class ToastUtil {

    public static void showShort(String message) {
        Toast.makeText(AppUtil.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
