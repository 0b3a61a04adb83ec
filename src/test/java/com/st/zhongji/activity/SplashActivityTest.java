package com.st.zhongji.activity;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.login.HomeActivity;
import com.st.zhongji.bean.BannerBean;
import com.st.zhongji.bean.HttpResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The advert shows, the skip label counts down, and with nobody logged in HomeActivity follows. */
    @Test
    public void advertCountdownThenHome() {
        TestApp.backend();
        // Frames (the fade) follow the clock instead of running to their end at once.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView image = (ImageView) splash.findViewById(R.id.image);
        TextView skip = (TextView) splash.findViewById(R.id.startUpTime);
        char count = skip.getText().charAt(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(count - 1, skip.getText().charAt(3));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        TestApp.waitFor(() -> image.getDrawable() != null && shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals("跳过 0", skip.getText().toString());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** A logged-in user goes on to the main screen of the stored role (here by the skip label). */
    @Test
    public void loggedInGoesToRoleMainScreen() {
        TestApp.login("distributor", "13900000001");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.startUpTime).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        TestApp.login("business", "13800000001");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.startUpTime).performClick();
        // ButterKnife's click listener takes clicks again only once its posted reset has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** An advert reply without banners keeps the splash image, and the skip label still routes on. */
    @Test
    public void advertWithoutBannersKeepsTheSplash() {
        TestApp.backend();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onNext(new Gson().fromJson("{\"status\":1,\"message\":\"\",\"data\":{\"img_domain\":\"\",\"banners\":[]}}",
                new TypeToken<HttpResult<BannerBean>>() {}.getType()));
        splash.findViewById(R.id.startUpTime).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
