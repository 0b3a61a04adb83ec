/*
 * Sends the notification broadcasts a JPush receiver handles and checks two effects. A received
 * notification with a verification code updates the cached login profile kept in
 * SharedPreferences. An opened notification starts the screen its code maps to, or the login
 * screen when the token is empty. push builds the intent, idles the main looper so the receiver
 * runs, and returns the screen it started. cached reads a profile from the store whose name is
 * also its key.
 */
package com.st.zhongji.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.Manifest;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.MainActivity;
import com.st.zhongji.activity.MessageActivity;
import com.st.zhongji.activity.login.LoginActivity;
import com.st.zhongji.bean.LoginInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a push as the push service does and returns the screen it started, if any. */
    private Intent push(String action, String code) {
        // The category, package and permission limit delivery to this app's receiver holding the
        // JPush permission. A missing code is sent as "{}".
        app.sendBroadcast(new Intent(action).addCategory("com.st.zhongji").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", code == null ? "{}" : "{\"code\":\"" + code + "\"}")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7)
                .putExtra("cn.jpush.android.ALERT", "通知"), Manifest.permission.JPUSH_MESSAGE);
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the receiver started no screen.
        return shadowOf(app).getNextStartedActivity();
    }

    private static LoginInfo cached(String store) {
        return new Gson().fromJson(new SPUtils(store).getString(store), LoginInfo.class);
    }

    @Test
    public void verifyResultIsCachedAndItsTapOpensLoginOnce() {
        TestApp.login("business", "13800000001");
        // A received notification starts no screen. The failure code sets approved to -1 and marks
        // the business profile as submitted.
        assertNull(push(RECEIVED, "AGENT_VERIFY_FAIL"));
        assertEquals(-1, cached("userInfo").getApproved());
        assertTrue(cached("userInfo").isSubmit());

        // The distributor's profile sits in the delivererInfo store, and the pass code moves
        // approved from 0 to 1.
        TestApp.login("distributor", "13900000002");
        assertEquals(0, cached("delivererInfo").getApproved());
        assertNull(push(RECEIVED, "DELIVERER_VERIFY_PASS"));
        assertEquals(1, cached("delivererInfo").getApproved());

        Intent login = push(OPENED, "DELIVERER_VERIFY_PASS");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("distributor", login.getStringExtra("role"));
        assertEquals(1, login.getIntExtra("state", 0));
        assertEquals("13900000002", login.getStringExtra("phone"));
        // The queue is empty after the login intent was taken, so the tap started exactly one
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushWithoutCodeOrCachedProfileIsHandled() {
        TestApp.login("business", "13800000001");
        assertNull(push(RECEIVED, null));
        assertEquals(MessageActivity.class.getName(), push(OPENED, null).getComponent().getClassName());
        // With the cached profile cleared, a verification code must neither crash the receiver nor
        // write a profile back.
        new SPUtils("userInfo").putString("userInfo", null);
        assertNull(push(RECEIVED, "AGENT_VERIFY_PASS"));
        assertNull(cached("userInfo"));
    }

    @Test
    public void tapOpensTheScreenOfItsCodeOrLoginWhenLoggedOut() {
        TestApp.login("business", "13800000001");
        // Each code opens its own screen: Main2Activity, MainActivity, or MessageActivity for a
        // notice.
        assertEquals(Main2Activity.class.getName(), push(OPENED, "AGENT_DELIVER_RECEVIE").getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), push(OPENED, "DELIV_ACCEPT_ORDER").getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), push(OPENED, "SYSTEM_NOTICE").getComponent().getClassName());

        // An empty token counts as logged out, so the tap opens login with the stored role and
        // phone.
        ShareUserInfoUtil.getInstance(true).putString("user_token", "");
        Intent login = push(OPENED, "DELIV_ACCEPT_ORDER");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("business", login.getStringExtra("role"));
        assertEquals("13800000001", login.getStringExtra("phone"));
    }
}
