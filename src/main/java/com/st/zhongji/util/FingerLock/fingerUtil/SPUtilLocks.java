package com.st.zhongji.util.FingerLock.fingerUtil;

import android.content.Context;

// SKELETON: replaced by the app-lock issue.
public class SPUtilLocks {
    public SPUtilLocks(Context context, String name) {
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
