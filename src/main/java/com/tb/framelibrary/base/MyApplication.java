package com.tb.framelibrary.base;

import android.app.Application;
import android.content.Context;

/**
 * The application; it keeps its context for the helpers that run without a screen.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
