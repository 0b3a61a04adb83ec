package com.st.zhongji.util.GestureLock;

import com.st.zhongji.util.GestureLock.provider.password.PasswordProvider;

// SKELETON: replaced by the app-lock issue.
public class GestureLockViewGroup {
    public static PasswordProvider getPasswordProvider() {
        return null;
    }
}
