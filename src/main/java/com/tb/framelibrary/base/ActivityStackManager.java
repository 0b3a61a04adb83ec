/*
 * Holds every screen registered by BaseActivity in one shared, process-wide stack. Screens are
 * added in onCreate and removed in onDestroy, so the stack lists the screens not yet destroyed.
 */
package com.tb.framelibrary.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The app-wide stack of open screens that BaseActivity keeps.
 */
public class ActivityStackManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no lock and returns the same
     * object every time.
     */
    private static final ActivityStackManager instance = new ActivityStackManager();
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Stack.remove drops the first element equal to the argument; a screen that is not in the
        // stack leaves it unchanged.
        activities.remove(activity);
    }
}
