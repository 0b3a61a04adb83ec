/*
 * Stores, reads and clears the gesture pattern under the key "GT_PWD" of the "ST" lock
 * preferences. Each method opens a fresh SPUtilLocks on the application context, so the provider
 * holds no state of its own.
 */
package com.st.zhongji.util.GestureLock.provider.password;

import com.st.zhongji.util.FingerLock.fingerUtil.SPUtilLocks;
import com.tb.framelibrary.base.MyApplication;

/**
 * Keeps the gesture pattern (the cell numbers 1-9 in drawing order) in the "ST" lock preferences.
 */
public class SPPasswordProvider implements PasswordProvider {
    private SPUtilLocks locks() {
        return new SPUtilLocks(MyApplication.getContext(), "ST");
    }

    @Override
    public boolean hasPassword() {
        // A stored empty string counts as no password, and that is what removePassword writes.
        return !getPassword().isEmpty();
    }

    @Override
    public String getPassword() {
        return locks().getString("GT_PWD");
    }

    @Override
    public void setPassword(String password) {
        locks().putString("GT_PWD", password);
    }

    @Override
    public void removePassword() {
        locks().putString("GT_PWD", "");
    }
}
