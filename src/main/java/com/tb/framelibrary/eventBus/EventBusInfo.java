package com.tb.framelibrary.eventBus;

import android.os.Bundle;

/**
 * An EventBus event; its bundle holds the "flag" that tells the receivers what happened.
 */
public class EventBusInfo {

    private final Bundle bundle;

    public EventBusInfo(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
