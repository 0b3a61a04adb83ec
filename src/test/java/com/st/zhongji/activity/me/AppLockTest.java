/*
 * Drives the app lock end to end under Robolectric. A logged-in user turns on a gesture or
 * fingerprint lock through GestureLockSelectActivity, and each test then starts SplashActivity and
 * walks the chain of started screens to see which lock appears, how it handles back presses, wrong
 * input and success, and where it leads. The helpers keep no state between calls. setGesture draws
 * one pattern twice on the set screen, splash waits for the splash to finish, follow builds
 * whatever a screen started last, and draw turns cell numbers into a touch drag across the lock
 * view's children.
 */
package com.st.zhongji.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.MainActivity;
import com.st.zhongji.activity.SplashActivity;
import com.st.zhongji.activity.login.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    @Test
    public void gestureLockAtStartAndOnReturn() {
        TestApp.login("distributor", "13900000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        setGesture(1, 2, 3, 6);

        Activity lock = follow(splash());
        assertTrue(lock instanceof GestureActivity);
        // A back press on the lock screen must not dismiss it; the next line checks it is not
        // finishing.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        draw(lock, 1, 2, 3);
        // One wrong three-cell drawing leaves the hint built with 4. The second test shows that
        // five wrong drawings use up the lock.
        assertEquals(lock.getString(R.string.lock_gesture_wrong, 4), hint(lock, R.id.tv_gesture_hint));
        assertFalse(lock.isFinishing());
        draw(lock, 1, 2, 3, 6);
        Activity main = follow(lock);
        assertTrue(main instanceof Main2Activity);

        // The main screen begins the listener; screen off and back on brings the lock over it.
        main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        main.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Runs the queued broadcast work on the main looper so the lock screen's start is recorded
        // before follow reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Activity again = follow(main);
        assertTrue(again instanceof GestureActivity);
        draw(again, 1, 2, 3, 6);
        // Unlocking over the running main screen only finishes the lock and starts nothing,
        // whereas at startup it started Main2Activity.
        assertTrue(again.isFinishing());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void gestureSetNeedsTwoSameDrawingsAndRunsOutOfTries() {
        TestApp.login("distributor", "13900000001");
        GestureLockSelectActivity select = Robolectric.buildActivity(GestureLockSelectActivity.class).setup().get();
        // Turning on the gesture switch opens the screen where the pattern is drawn.
        select.findViewById(R.id.sw_gesture).performClick();
        Activity set = follow(select);
        // Two different drawings in a row show the mismatch hint and keep the set screen open; two
        // equal ones then finish it.
        draw(set, 1, 5, 9);
        draw(set, 1, 5, 7);
        assertEquals(set.getString(R.string.lock_gesture_differ), hint(set, R.id.tv_gesture_hint));
        assertFalse(set.isFinishing());
        draw(set, 1, 5, 9);
        draw(set, 1, 5, 9);
        assertTrue(set.isFinishing());

        Activity lock = follow(splash());
        // Five wrong drawings use up the tries, and the lock sends the user to HomeActivity.
        for (int i = 0; i < 5; i++) {
            draw(lock, 2, 5, 8);
        }
        assertTrue(follow(lock) instanceof HomeActivity);
        // The pattern is gone and the user logs in again.
        assertTrue(follow(splash()) instanceof HomeActivity);
    }

    @Test
    public void fingerprintLockAtStartAndTurnedOff() {
        TestApp.login("business", "13800000001");
        // The shadow lets the test set what the fingerprint hardware reports and fire success or
        // failure callbacks itself.
        ShadowFingerprintManager fp = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        fp.setIsHardwareDetected(true);
        fp.setHasEnrolledFingerprints(true);
        // A gesture is also set, so the startup check below shows the fingerprint lock wins when
        // both are on.
        setGesture(1, 2, 3);
        GestureLockSelectActivity select = Robolectric.buildActivity(GestureLockSelectActivity.class).setup().get();
        select.findViewById(R.id.sw_finger).performClick();
        Activity confirm = follow(select);
        // A successful scan on the confirm screen finishes it, which is how the fingerprint lock
        // gets switched on.
        fp.authenticationSucceeds();
        assertTrue(confirm.isFinishing());

        // The fingerprint lock goes before the gesture lock.
        Activity lock = follow(splash());
        assertTrue(lock instanceof FingerprintLockActivity);
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        fp.authenticationFails();
        assertEquals(lock.getString(R.string.lock_finger_failed), hint(lock, R.id.tv_finger_hint));
        fp.authenticationSucceeds();
        // A business login leads to MainActivity, while the distributor in the first test reaches
        // Main2Activity.
        assertTrue(follow(lock) instanceof MainActivity);

        select = Robolectric.buildActivity(GestureLockSelectActivity.class).setup().get();
        assertTrue(((SwitchCompat) select.findViewById(R.id.sw_finger)).isChecked());
        // With both switches turned off again, startup goes straight to the main screen with no
        // lock.
        select.findViewById(R.id.sw_finger).performClick();
        select.findViewById(R.id.sw_gesture).performClick();
        assertTrue(follow(splash()) instanceof MainActivity);
    }

    /**
     * The set screen needs two equal drawings, so the same cells are drawn twice.
     */
    private static void setGesture(int... cells) {
        GestureLockSelectActivity select = Robolectric.buildActivity(GestureLockSelectActivity.class).setup().get();
        select.findViewById(R.id.sw_gesture).performClick();
        Activity set = follow(select);
        draw(set, cells);
        draw(set, cells);
    }

    private static Activity splash() {
        // The splash is built and the helper waits until it is finishing, so the screen it started
        // is already recorded.
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.waitFor(new TestApp.Condition() {
            @Override
            public boolean holds() {
                return splash.isFinishing();
            }
        });
        return splash;
    }

    /** Builds the screen the given one started last. */
    private static Activity follow(Activity from) {
        // Robolectric removes the intent it returns from the queue, so each started screen can be
        // followed only once; with nothing started this is null and the next line throws
        // NullPointerException.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class named in the intent's component is loaded by reflection; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built from the intent itself, so any extras it carries reach the new
            // activity.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drags a finger over the pattern's cells (1-9, row by row). */
    private static void draw(Activity screen, int... cells) {
        View lock = screen.findViewById(R.id.gesture_lock);
        for (int i = 0; i < cells.length; i++) {
            // Cell numbers start at 1 and child indexes at 0, so cell 6 is child 5, which is the
            // third cell of the second row.
            View cell = ((android.view.ViewGroup) lock).getChildAt(cells[i] - 1);
            // The touch point is the cell's centre in the lock view's coordinates: a cell spanning
            // left 100 to right 200 gives x = 150.
            float x = (cell.getLeft() + cell.getRight()) / 2f, y = (cell.getTop() + cell.getBottom()) / 2f;
            // The first cell gets ACTION_DOWN and the rest get ACTION_MOVE, with event time i so
            // the times rise along the path.
            lock.dispatchTouchEvent(MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // ACTION_UP is sent at the last cell's centre. For a single cell this means DOWN
            // followed directly by UP.
            if (i == cells.length - 1) {
                lock.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    private static String hint(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
