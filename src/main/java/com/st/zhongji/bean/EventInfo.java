package com.st.zhongji.bean;

import android.os.Bundle;

/**
 * EventBus event carrying a Bundle (posted after a withdrawal, with the "role").
 */
public class EventInfo {

    private Bundle bundle;

    public EventInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
