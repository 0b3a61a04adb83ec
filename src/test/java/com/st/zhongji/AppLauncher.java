/*
 * Command-line entry that runs one Robolectric test as an app start. It starts the backend
 * replacement, opens the launcher activity of the app's own package and, for a set time, moves the
 * main looper and real threads on together while following each screen the current one starts. At
 * the end it prints the shown screen and any showing dialog and draws both into a PNG. The system
 * properties launch.seconds (default 8) and launch.png (default target/screen.png) change the time
 * and the output file.
 */
package com.st.zhongji;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the app's launcher screen under Robolectric with the
 * backend replacement running, lets its timers run, follows the screens it opens, prints which
 * screen shows and saves it as target/screen.png.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Runs the nested class through JUnitCore, so the Robolectric runner sets up the Android
        // environment as it would for any test.
        Result result = new JUnitCore().run(Start.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The backend replacement and the app's own threads would keep the JVM alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw() render real pixels; the qualifiers fix a 360×640 dp screen
     * at xhdpi, which is 720×1280 px.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {

        @Test
        public void start() throws Exception {
            System.out.println("backend replacement at " + TestApp.backend().baseUrl());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Takes the first activity matching the launcher intent in this package; the lookup
            // throws if the manifest declares none.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
            Activity activity = open(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
            long seconds = Long.getLong("launch.seconds", 8);
            // With the default 8 seconds this loop runs 80 steps of 100 ms each, about 8 s of
            // looper time and at least 8 s of real time.
            for (long t = 0; t < seconds * 10; t++) {
                // The app's timers run on the looper's clock and on real threads alike.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                // Only the latest screen is polled; a screen started by an earlier one after it
                // was left is not followed.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = open(next);
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dialog counts only if it is still showing, so a dismissed one is left out of both
            // the printout and the picture.
            boolean dialogShows = dialog != null && dialog.isShowing();
            System.out.println("screen: " + activity.getClass().getName()
                    + (dialogShows ? " with " + dialog.getClass().getName() : ""));
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialogShows) {
                View top = dialog.getWindow().getDecorView();
                // Centres the dialog's window over the screen: for a 720 px wide root and a 600 px
                // wide dialog the shift is 60 px.
                canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
                top.draw(canvas);
            }
            File png = new File(System.getProperty("launch.png", "target/screen.png"));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getAbsolutePath());
        }

        private static Activity open(Intent intent) throws ClassNotFoundException {
            // The intent must name an explicit component; the class is loaded by name and
            // asSubclass throws if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        }
    }
}
