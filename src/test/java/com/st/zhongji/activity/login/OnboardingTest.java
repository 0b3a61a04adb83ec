/*
 * Covers sign-in end to end against the backend replacement: the role choice, phone validation,
 * log-in or registration, real-name certification, the audit screen, an expired token and an
 * unreachable server. Each step builds the next screen from the intent the previous screen
 * started, using the open, next and click helpers at the end. The test therefore follows the app's
 * own navigation instead of opening screens directly. Backend state set before a step, such as an
 * approval value or a sent code, decides which screen that step must lead to.
 */
package com.st.zhongji.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.st.dispatch.activity.Main2Activity;
import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.MainActivity;
import com.st.zhongji.base.InternetActivity;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.Constant;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** Choose a role; an empty or malformed phone is refused; registered goes to log in, new to register. */
    @Test
    public void roleAndPhoneCheck() {
        TestApp.backend();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_distributor).performClick();
        // The distributor tap must start BusinessInputPhoneActivity. The role travels in that
        // intent and later reappears as the role extra of the login intent.
        BusinessInputPhoneActivity input = open(shadowOf(home).getNextStartedActivity(), BusinessInputPhoneActivity.class);
        EditText phone = (EditText) input.findViewById(R.id.et_phone);
        // With the phone field empty, the refusal comes as a toast. A seven-digit value is refused
        // differently, through the TextInputLayout error.
        click(input, R.id.tv_next);
        assertEquals(input.getString(R.string.login09), TestApp.toast());
        phone.setText("1234567");
        click(input, R.id.tv_next);
        assertEquals(input.getString(R.string.login10), ((TextInputLayout) input.findViewById(R.id.til_phone)).getError().toString());
        // 13900000001 exists on the backend as a distributor, so it leads to LoginActivity.
        // 13700000009 does not exist, so it leads to RegisterActivity with the phone passed on.
        phone.setText("13900000001");
        click(input, R.id.tv_next);
        Intent login = next(input, LoginActivity.class);
        assertEquals("distributor", login.getStringExtra("role"));
        assertEquals("13900000001", login.getStringExtra("phone"));
        phone.setText("13700000009");
        click(input, R.id.tv_next);
        assertEquals("13700000009", next(input, RegisterActivity.class).getStringExtra("phone"));
    }

    /** A wrong password shows the server's message and stays; the right one stores the session and goes on. */
    @Test
    public void logIn() {
        TestApp.backend();
        LoginActivity login = open(new Intent().putExtra("role", "business").putExtra("phone", "13800000001"), LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        click(login, R.id.tv_login);
        // The login request answers asynchronously, so the toast is polled for before its text is
        // compared.
        TestApp.waitFor(() -> TestApp.toast() != null);
        assertEquals("密码错误", TestApp.toast());
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.tv_login);
        // After the right password the session has to be in three stores: role and token in the
        // getInstance(true) store, the user JSON under userInfo in SPUtils, and B_Lock in the
        // getInstance(false) store.
        next(login, MainActivity.class);
        ShareUserInfoUtil user = ShareUserInfoUtil.getInstance(true);
        assertEquals("business", user.getString("role"));
        assertEquals("agent-token-1", user.getString("user_token"));
        assertTrue(new SPUtils("userInfo").getString("userInfo").contains("agent-token-1"));
        assertTrue(ShareUserInfoUtil.getInstance(false).getBoolean("B_Lock"));
    }

    /** After a log-in the approval decides: certification, audit (-1, 0 submitted, or a verify push), or the main screen. */
    @Test
    public void logInRoutesByApproval() {
        BackendServer backend = TestApp.backend();
        String phone = "13900000002";
        // With no approval set yet, the distributor must land on RealnameCertificationActivity.
        // This case has to run before setApproved is called for the account.
        assertEquals(RealnameCertificationActivity.class.getName(), logInAs(phone, false).getComponent().getClassName());
        // States -1 and 0 both lead to AuditActivity, with the state passed on as an int extra.
        // The default of 9 in getIntExtra makes a missing extra fail the comparison instead of
        // matching.
        for (int state : new int[]{-1, 0}) {
            backend.setApproved(phone, "distributor", state);
            Intent audit = logInAs(phone, false);
            assertEquals(AuditActivity.class.getName(), audit.getComponent().getClassName());
            assertEquals(state, audit.getIntExtra("state", 9));
        }
        backend.setApproved(phone, "distributor", 1);
        // Approval 1 leads to Main2Activity after a plain log-in. When LoginActivity was opened
        // with state 1, the intent it starts must instead carry state 1; its class is not checked.
        assertEquals(Main2Activity.class.getName(), logInAs(phone, false).getComponent().getClassName());
        assertEquals(1, logInAs(phone, true).getIntExtra("state", 9));
    }

    /** A wrong code is refused; the sent code creates the account, logged in, on to certification. */
    @Test
    public void registerWithSentCode() {
        BackendServer backend = TestApp.backend();
        String phone = "13700000009";
        RegisterActivity register = open(new Intent().putExtra("role", "business").putExtra("phone", phone), RegisterActivity.class);
        TextView getCode = (TextView) register.findViewById(R.id.tv_get_code);
        click(register, R.id.tv_get_code);
        TestApp.waitFor(() -> !getCode.isEnabled());
        // The code is read back from the backend once the button has disabled. The wrong code is
        // whichever of 111111 and 222222 differs from it, so the first attempt can never match by
        // chance.
        String code = backend.lastCode(phone);
        ((EditText) register.findViewById(R.id.et_code)).setText(code.equals("111111") ? "222222" : "111111");
        ((EditText) register.findViewById(R.id.et_password)).setText("abc123");
        click(register, R.id.tv_register);
        TestApp.waitFor(() -> TestApp.toast() != null);
        assertEquals("验证码错误", TestApp.toast());
        // A refused code must not create the account, so the backend still holds no token for this
        // phone and role.
        assertNull(backend.tokenOf(phone, "business"));
        ((EditText) register.findViewById(R.id.et_code)).setText(code);
        click(register, R.id.tv_register);
        assertEquals(phone, next(register, RealnameCertificationActivity.class).getStringExtra("phone"));
        // The stored token must equal the one the backend issued for the new account, which shows
        // that registering also logged the user in.
        assertEquals(backend.tokenOf(phone, "business"), ShareUserInfoUtil.getInstance(true).getString("user_token"));
    }

    /** The submitted certification shows the audit pending; each role and state shows as AuditActivity says. */
    @Test
    public void certificationThenAudit() {
        BackendServer backend = TestApp.backend();
        TestApp.login("distributor", "13900000002");
        RealnameCertificationActivity cert = open(new Intent().putExtra("role", "distributor").putExtra("phone", "13900000002"),
                RealnameCertificationActivity.class);
        submit(cert);
        assertEquals(0, next(cert, AuditActivity.class).getIntExtra("state", 9));
        assertTrue(backend.account("13900000002", "distributor").get("submit").getAsBoolean());
        // role, state, status, know (0: hidden), exit shown (1)
        int[][] shown = {{0, -1, R.string.login47, R.string.login49, 1}, {0, 0, R.string.login43, R.string.login46, 0},
                {0, 1, R.string.login50, R.string.login46, 0}, {1, -1, R.string.login47, R.string.login49, 1},
                {1, 0, R.string.login43, 0, 1}, {1, 1, R.string.login50, R.string.login46, 0}};
        // A hidden know button is read as the empty string, so a table value of 0 matches only
        // when the button is not visible. Exit visibility is compared as a boolean against the 1
        // flag.
        for (int[] s : shown) {
            AuditActivity page = open(new Intent().putExtra("role", s[0] == 1 ? "business" : "distributor").putExtra("state", s[1]), AuditActivity.class);
            TextView know = (TextView) page.findViewById(R.id.tv_know);
            assertEquals(page.getString(s[2]), text(page, R.id.tv_status));
            assertEquals(s[3] == 0 ? "" : page.getString(s[3]), know.getVisibility() == View.VISIBLE ? know.getText().toString() : "");
            assertEquals(s[4] == 1, page.findViewById(R.id.tv_exit).getVisibility() == View.VISIBLE);
        }
    }

    /** A 4001 reply (token no longer valid) ends the session and goes back to the role choice. */
    @Test
    public void invalidTokenEndsSession() {
        TestApp.login("distributor", "13900000002");
        // Replacing the token after TestApp.login keeps the stored role but makes the next request
        // carry a token the backend does not recognise.
        ShareUserInfoUtil.getInstance(true).putString("user_token", "stale");
        RealnameCertificationActivity cert = open(new Intent().putExtra("role", "distributor"), RealnameCertificationActivity.class);
        submit(cert);
        next(cert, HomeActivity.class);
        assertEquals("登录已失效", TestApp.toast());
        // Ending the session sets user_token to the empty string and removes the deliverer JSON,
        // which SPUtils then reads back as null.
        assertEquals("", ShareUserInfoUtil.getInstance(true).getString("user_token"));
        assertNull(new SPUtils("delivererInfo").getString("delivererInfo"));
    }

    /** With no server at the address, a request opens InternetActivity saying there is no network. */
    @Test
    public void noServerOpensNoNetworkPage() throws Exception {
        // Starting a server and stopping it at once gives a base URL with nothing listening behind
        // it.
        BackendServer gone = BackendServer.start(0);
        gone.stop();
        // The real backend's base URL is kept so the finally block can restore Constant.baseUrl.
        String baseUrl = TestApp.backend().baseUrl();
        // RetrofitApi keeps its client in the static field instance. Clearing it by reflection
        // makes the client get created again with the changed Constant.baseUrl. The finally block
        // clears it once more, so later tests rebuild against the working backend.
        Field instance = RetrofitApi.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Constant.baseUrl = gone.baseUrl();
        instance.set(null, null);
        try {
            BusinessInputPhoneActivity input = open(new Intent().putExtra("role", "business"), BusinessInputPhoneActivity.class);
            ((EditText) input.findViewById(R.id.et_phone)).setText("13800000001");
            click(input, R.id.tv_next);
            // The failed connection must start InternetActivity with flag noInternet. The page
            // built from that intent then shows the internet03 text.
            Intent page = next(input, InternetActivity.class);
            assertEquals("noInternet", page.getStringExtra("flag"));
            InternetActivity shown = open(page, InternetActivity.class);
            assertEquals(shown.getString(R.string.internet03), text(shown, R.id.tv_internet));
        } finally {
            Constant.baseUrl = baseUrl;
            instance.set(null, null);
        }
    }

    /**
     * Fills a name and an 18-character ID number, then taps submit. The caller checks which screen
     * the reply leads to.
     */
    private static void submit(RealnameCertificationActivity cert) {
        ((EditText) cert.findViewById(R.id.et_name)).setText("王五");
        ((EditText) cert.findViewById(R.id.et_id_card)).setText("11010119900101123X");
        click(cert, R.id.tv_submit);
    }

    /**
     * Opens LoginActivity as a distributor with the shared test password; verifyPush adds state 1
     * to the opening intent. The method returns whatever intent the log-in started and leaves the
     * class check to the caller.
     */
    private static Intent logInAs(String phone, boolean verifyPush) {
        Intent extras = new Intent().putExtra("role", "distributor").putExtra("phone", phone);
        LoginActivity login = open(verifyPush ? extras.putExtra("state", 1) : extras, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.tv_login);
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * setup() runs the activity through create, start and resume, with the given intent as its
     * starting intent.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Idling the main looper before the click runs pending posted work first, such as a click
     * listener's reset or a queued UI update, so the click is not swallowed.
     */
    private static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    /**
     * getNextStartedActivity consumes the intent from the shadow. Each started intent is therefore
     * checked once, and a second call waits for a new start.
     */
    private static Intent next(Activity activity, Class<?> screen) {
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

}
