package com.st.zhongji;

import android.os.Looper;

import com.google.gson.Gson;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LoginInfo;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.Constant;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend replacement, started once and pointed at by the app, and a
 * wait that runs the main looper while requests finish on their own threads.
 */
public final class TestApp {

    private static BackendServer server;

    private TestApp() {
    }

    /**
     * The running backend replacement, with its seed data loaded afresh. Also forgets what
     * earlier tests left in the app's statics: screens still registered for events or holding the
     * app lock, and a click debounce that their looper never re-enabled.
     */
    public static BackendServer backend() {
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            java.lang.reflect.Field lockOwner = com.st.zhongji.lisetener.AppLock.class.getDeclaredField("owner");
            lockOwner.setAccessible(true);
            lockOwner.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            Constant.baseUrl = server.baseUrl();
        }
        server.reset();
        return server;
    }

    /**
     * Starts the session of a seed account (password 123456) as a finished log-in leaves it:
     * role "business" or "distributor". The log-in screen's own test covers how it gets there.
     */
    public static LoginInfo login(String role, String phone) {
        backend();
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        okhttp3.RequestBody body = RequestBodyUtil.createBody("{\"phone\":\"" + phone + "\",\"password\":\"123456\"}");
        boolean business = "business".equals(role);
        HttpResult<LoginInfo> reply = (business ? api.login(body) : api.delivererLogin(body)).blockingFirst();
        LoginInfo info = reply.getData();
        ShareUserInfoUtil user = ShareUserInfoUtil.getInstance(true);
        user.putString("role", role);
        user.putString("user_token", info.getToken());
        user.putString("phone", info.getPhone());
        user.putString("headUrl", info.getHeadUrl());
        String store = business ? "userInfo" : "delivererInfo";
        new SPUtils(store).putString(store, new Gson().toJson(info));
        return info;
    }

    /**
     * The text of the latest toast: the app's own toasts carry it in their toast_text view.
     */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        android.view.View label = toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_text);
        return label != null ? ((android.widget.TextView) label).getText().toString()
                : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /**
     * A finger drag over the view by dy pixels (down when positive).
     */
    public static void drag(android.view.View v, float dy) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, 50, y + dy / 2, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, 50, y + dy, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper, moving its clock on in small steps, until the condition holds.
     */
    public static void waitFor(Condition condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            looper.idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        looper.idle();
    }
}
