/*
 * Drives the account screens from UserSettingActivity: withdrawals to a chosen card or social
 * account, binding and unbinding, phone change, the masked real-name page, the outlet page with
 * its share board and map, and the rows each role sees. Screens are chained by building each one
 * from the intent its caller started. Results are handed back with returnResult, so refreshes that
 * depend on a result run as on a device. Backend state is arranged through the app's own Retrofit
 * interface and checked afterwards through the backend's account JSON.
 */
package com.st.zhongji.activity.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.MessageActivity;
import com.tb.framelibrary.HttpUtil.RetrofitApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens as a user runs them: from the "me" page, UserSettingActivity, through
 * the screens it starts, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * A card number not among the seeded ones. addCard adds it, and the bind form types it. It has
     * 19 digits, so the withdraw receipt shows 16 stars and then 223, and the bank list shows its
     * last four digits, 2223.
     */
    private static final String CARD2 = "6228480000111122223";

    /**
     * Waits until the balance text is non-empty, which marks the account reply as arrived, so
     * callers read fields only after they are filled.
     */
    private static UserSettingActivity settings() {
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        TestApp.waitFor(() -> text(settings, R.id.tv_balance).length() > 0);
        return settings;
    }

    /**
     * Consumes the next started intent, checks its target class and builds that screen from it, so
     * the screen runs with the extras its caller supplied.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T tap(Activity from, int id, Class<T> screen) {
        click(from.findViewById(id));
        return follow(from, screen);
    }

    /**
     * Idling after the click runs what the listener posted to the main looper before the test
     * looks for a dialog, popup or started activity.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands the child's result code and intent to the parent, using the child's starting intent to
     * match the original request. The child must already have set its result, so callers wait for
     * it to finish first.
     */
    private static void returnResult(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes the toolbar title as the first child of toolBarCenterLinear. A change in that layout's
     * child order changes what this returns.
     */
    private static String title(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.toolBarCenterLinear)).getChildAt(0)).getText().toString();
    }


    /**
     * Depth-first search in child index order for the first TextView whose text equals the given
     * string exactly. It returns null when nothing matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns null both when no dialog exists and when the latest dialog lacks the text, so it
     * works directly as a wait condition.
     */
    private static View dialogWith(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : withText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Posts CARD2 through the app's Retrofit interface and blocks on the first reply, so the card
     * exists on the backend before any screen loads.
     */
    private static void addCard(String token) {
        RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).addCard(RequestBodyUtil.createBody(
                "{\"token\":\"" + token + "\",\"bankNo\":\"" + CARD2 + "\",\"bankName\":\"中国农业银行\"}")).blockingFirst();
    }

    /**
     * Available money is userMoney minus frozenMoney. After withdrawing 100 from the business's
     * 900 available, this must come to 800.
     */
    private static double available(BackendServer backend, String phone, String role) {
        JsonObject account = backend.account(phone, role);
        return account.get("userMoney").getAsDouble() - account.get("frozenMoney").getAsDouble();
    }

    @Test
    public void businessWithdrawsToTheCardItChooses() {
        BackendServer backend = TestApp.backend();
        addCard(TestApp.login("business", "13800000001").getToken());
        UserSettingActivity settings = settings();
        // The business starts with 900.00 available, the same figure the withdraw page then shows
        // as its limit.
        assertEquals("900.00", text(settings, R.id.tv_balance));
        WithdrawActivity withdraw = tap(settings, R.id.ll_withdraw, WithdrawActivity.class);
        assertEquals("可提现金额900.00", text(withdraw, R.id.tv_total_balance));
        assertEquals("银行卡", text(withdraw, R.id.tv_title));
        assertEquals("6222020200112233445", text(withdraw, R.id.tv_card_num));

        // The business's select page has four rows: the third is marked current and the fourth,
        // the added card, is not. Tapping the fourth row returns position 1, which the withdraw
        // page turns into CARD2.
        SelectAccountActivity select = tap(withdraw, R.id.ll_select, SelectAccountActivity.class);
        LinearLayout rows = (LinearLayout) select.findViewById(R.id.ll_accounts);
        assertEquals(4, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tv_current).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(3).findViewById(R.id.tv_current).getVisibility());
        click(rows.getChildAt(3));
        assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("position", -1));
        returnResult(withdraw, select);
        assertEquals(CARD2, text(withdraw, R.id.tv_card_num));

        // 900.01 is one cent over the 900.00 available and is refused with a toast. The 100 that
        // follows succeeds and finishes the page.
        type(withdraw, R.id.et_banlance, "900.01");
        click(withdraw.findViewById(R.id.tv_withdrawal));
        assertEquals("余额不足", TestApp.toast());
        type(withdraw, R.id.et_banlance, "100");
        click(withdraw.findViewById(R.id.tv_withdrawal));
        TestApp.waitFor(withdraw::isFinishing);
        WithdrawSuccessActivity done = follow(withdraw, WithdrawSuccessActivity.class);
        // The receipt hides all but the last three digits of the card, one star per hidden digit,
        // and shows the amount with two decimals.
        assertEquals("银行卡号 ****************223", text(done, R.id.tv_account));
        assertEquals("100.00元", text(done, R.id.tv_money));
        // Available money falls from 900 to 800. The settings screen is still alive and must
        // refresh its balance to 800.00 without being rebuilt.
        assertEquals(800, available(backend, "13800000001", "business"), 1e-9);
        TestApp.waitFor(() -> "800.00".equals(text(settings, R.id.tv_balance)));
    }

    @Test
    public void delivererWithdrawsAllOfItsMoneyToWechat() {
        BackendServer backend = TestApp.backend();
        String token = TestApp.login("distributor", "13900000001").getToken();
        // An earlier withdrawal leaves 0.10, which as a float is more than the balance.
        RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).dispatchRequestFetchMoney(RequestBodyUtil.createBody(
                "{\"token\":\"" + token + "\",\"accountType\":\"1\",\"money\":\"300.40\",\"acoutNo\":\"wx_lisi\"}")).blockingFirst();
        // The 300.40 withdrawal made through the interface leaves 0.10 available before the
        // screens open.
        WithdrawActivity withdraw = tap(settings(), R.id.ll_withdraw, WithdrawActivity.class);
        assertEquals("可提现金额0.10", text(withdraw, R.id.tv_total_balance));
        // With an empty amount the withdraw button is not clickable, and a lone decimal point does
        // not make it clickable either.
        assertFalse(withdraw.findViewById(R.id.tv_withdrawal).isClickable());
        ((EditText) withdraw.findViewById(R.id.et_banlance)).setText(".");
        assertFalse(withdraw.findViewById(R.id.tv_withdrawal).isClickable());
        assertEquals("微信", text(withdraw, R.id.tv_title));
        // Only what is bound is offered: this deliverer has WeChat alone.
        SelectAccountActivity select = tap(withdraw, R.id.ll_select, SelectAccountActivity.class);
        LinearLayout rows = (LinearLayout) select.findViewById(R.id.ll_accounts);
        assertEquals(1, rows.getChildCount());
        click(rows.getChildAt(0));
        // For a social account the result carries a type extra, 1 here, instead of a card
        // position.
        assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("type", 0));
        returnResult(withdraw, select);

        // Withdraw-all copies the whole available amount into the field as 0.10. Withdrawing it
        // must leave exactly 0 available, within 1e-9.
        click(withdraw.findViewById(R.id.tv_withdrawal_all));
        assertEquals("0.10", text(withdraw, R.id.et_banlance));
        click(withdraw.findViewById(R.id.tv_withdrawal));
        TestApp.waitFor(withdraw::isFinishing);
        WithdrawSuccessActivity done = follow(withdraw, WithdrawSuccessActivity.class);
        // The social account is masked as four stars followed by its last three characters.
        assertEquals("微信号 ****isi", text(done, R.id.tv_account));
        assertEquals(0, available(backend, "13900000001", "distributor"), 1e-9);
    }

    @Test
    public void businessWithoutACardBindsOneBeforeWithdrawing() {
        // Deleting card id 1 leaves the business with no card. The withdraw row therefore opens
        // BindAccountActivity with withdraw set to true instead of WithdrawActivity.
        String token = TestApp.login("business", "13800000001").getToken();
        RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).deleteCards(RequestBodyUtil.createBody(
                "{\"token\":\"" + token + "\",\"id\":\"1\"}")).blockingFirst();
        BindAccountActivity bind = tap(settings(), R.id.ll_withdraw, BindAccountActivity.class);
        assertTrue(bind.getIntent().getBooleanExtra("withdraw", false));
        assertEquals("未绑定", text(bind, R.id.tv_bank_account));
    }

    @Test
    public void businessAddsACardAndDeletesOne() {
        BackendServer backend = TestApp.backend();
        TestApp.login("business", "13800000001");
        BindAccountActivity bind = tap(settings(), R.id.tv_bind_account, BindAccountActivity.class);
        // For a business the social section is hidden, and the bank list starts with the one
        // seeded card.
        assertEquals(View.GONE, bind.findViewById(R.id.ll_social).getVisibility());
        ListView list = (ListView) bind.findViewById(R.id.lv);
        assertEquals(1, list.getAdapter().getCount());

        BindUIActivity form = tap(bind, R.id.tv_add_bank_card, BindUIActivity.class);
        assertEquals("添加银行卡", title(form));
        assertEquals("张三", text(form, R.id.tv_name));
        type(form, R.id.et_bank_no, CARD2);
        type(form, R.id.et_bank_name, "中国农业银行");
        click(form.findViewById(R.id.tv_submit));
        TestApp.waitFor(form::isFinishing);
        returnResult(bind, form);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // getView is called directly, without a convertView, to read row 1, which masks the new
        // card to its last four digits.
        assertEquals("**** 2223", text(list.getAdapter().getView(1, null, list), R.id.tv_bank_no));

        // Row 0 is the seeded card. Confirming its unbind popup must leave CARD2 as the only card
        // on the backend.
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确认要解绑银行卡账号吗？", text(pop.getContentView(), R.id.tv_description));
        click(pop.getContentView().findViewById(R.id.tv_confirm));
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals(CARD2, backend.account("13800000001", "business").getAsJsonArray("cards")
                .get(0).getAsJsonObject().get("bankNo").getAsString());
    }

    @Test
    public void delivererBindsAlipayAndUnbindsWechat() {
        TestApp.login("distributor", "13900000001");
        BindAccountActivity bind = tap(settings(), R.id.tv_bind_account, BindAccountActivity.class);
        // For a deliverer the bank section is hidden, and the seeded account has one social
        // account bound and the other unbound.
        assertEquals(View.GONE, bind.findViewById(R.id.layout_bank).getVisibility());
        assertEquals("wx_lisi", text(bind, R.id.tv_wechat_account));
        assertEquals("未绑定", text(bind, R.id.tv_alipay_account));

        BindUIActivity form = tap(bind, R.id.ll_alipay, BindUIActivity.class);
        assertEquals("绑定支付宝", title(form));
        type(form, R.id.et_account, "lisi@alipay.com");
        click(form.findViewById(R.id.tv_submit));
        TestApp.waitFor(form::isFinishing);
        returnResult(bind, form);
        TestApp.waitFor(() -> "lisi@alipay.com".equals(text(bind, R.id.tv_alipay_account)));

        // Tapping a bound account opens the unbind popup instead of the form. Once it is unbound,
        // the same row opens BindUIActivity in bind mode.
        click(bind.findViewById(R.id.ll_wechat));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确认要解绑微信账号吗？", text(pop.getContentView(), R.id.tv_description));
        click(pop.getContentView().findViewById(R.id.tv_confirm));
        TestApp.waitFor(() -> "未绑定".equals(text(bind, R.id.tv_wechat_account)));
        assertEquals("绑定微信", title(tap(bind, R.id.ll_wechat, BindUIActivity.class)));
    }

    @Test
    public void changesThePhoneNumberInBothRoles() {
        // Each row holds the role, the current phone and the new phone. The backend is obtained
        // again and the role logged in on each pass.
        String[][] users = {{"business", "13800000001", "13800000009"}, {"distributor", "13900000001", "13900000009"}};
        for (String[] user : users) {
            BackendServer backend = TestApp.backend();
            TestApp.login(user[0], user[1]);
            UserSettingActivity settings = settings();
            assertEquals(user[1], text(settings, R.id.tv_phone));
            ModifyPhoneActivity modify = tap(settings, R.id.ll_phone, ModifyPhoneActivity.class);
            TextView getCode = (TextView) modify.findViewById(R.id.tv_get_code);
            type(modify, R.id.et_new_phone, user[2]);
            click(getCode);
            // Once the code is sent, the button shows a countdown of digits followed by s and
            // stays disabled while it runs.
            TestApp.waitFor(() -> getCode.getText().toString().matches("\\d+s"));
            assertFalse(getCode.isEnabled());
            // The code is read from the backend for the new number. The confirm that follows has
            // no password and is refused by toast.
            String code = backend.lastCode(user[2]);

            click(modify.findViewById(R.id.tv_confirm_modify));
            assertEquals("请输入登录密码", TestApp.toast());
            type(modify, R.id.et_login_password, "123456");
            // The wrong code is whichever of 000000 and 111111 differs from the sent one.
            type(modify, R.id.et_code, code.equals("000000") ? "111111" : "000000");
            click(modify.findViewById(R.id.tv_confirm_modify));
            TestApp.waitFor(() -> "验证码错误".equals(TestApp.toast()));
            // Idling 61 simulated seconds lets the countdown run out, so the code button can be
            // tapped for a new code.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            click(getCode);     // a new code after the failed confirm is not taken as the change
            TestApp.waitFor(() -> getCode.getText().toString().matches("\\d+s"));
            assertFalse(modify.isFinishing());
            type(modify, R.id.et_code, backend.lastCode(user[2]));
            click(modify.findViewById(R.id.tv_confirm_modify));
            TestApp.waitFor(modify::isFinishing);
            // The finished ModifyPhoneActivity's result makes settings show the new number, and
            // the backend account is then found under the new phone.
            returnResult(settings, modify);
            assertEquals(user[2], text(settings, R.id.tv_phone));
            assertEquals(user[2], backend.account(user[2], user[0]).get("phone").getAsString());

            // Another 61 seconds end the second countdown, after which the button is enabled again
            // with its default label.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertTrue(getCode.isEnabled());
            assertEquals("获取验证码", getCode.getText().toString());
        }
    }

    @Test
    public void realNamePageShowsTheMaskedNameAndIdNumber() {
        TestApp.login("business", "13800000001");
        RealNamePageActivity page = tap(settings(), R.id.tv_real_name, RealNamePageActivity.class);
        assertEquals("张*", text(page, R.id.tv_name));
        // The name keeps only its first character, and the ID number keeps its first and last,
        // with one star per hidden character.
        assertEquals("4****************4", text(page, R.id.tv_num));
    }

    @Test
    public void myOutletShowsItsInfoAndMarkerAndSharingReportsTheOutcome() {
        BackendServer backend = TestApp.backend();
        TestApp.login("business", "13800000001");
        UserSettingActivity settings = settings();
        MyNetWorkActivity net;
        ActivityController<MyNetWorkActivity> shown;
        // The share control is found by the literal id 10, not an R.id constant. The lock on
        // backend is released before the wait below, so the outlet reply can then arrive.
        synchronized (backend) {    // the share icon is tapped before the outlet's info arrives
            click(settings.findViewById(R.id.tv_net_work));
            shown = Robolectric.buildActivity(MyNetWorkActivity.class, shadowOf(settings).getNextStartedActivity()).setup();
            net = shown.get();
            click(net.findViewById(10));
        }
        // The outlet name and the share board dialog must both appear, even though the board was
        // opened before the outlet data arrived.
        TestApp.waitFor(() -> text(net, R.id.tv_send_net).length() > 0 && dialogWith("朋友圈") != null);
        Dialog board = ShadowDialog.getLatestDialog();
        // Choosing a share target must close the board, and the test expects the failure toast.
        click(dialogWith("微信"));
        assertFalse(board.isShowing());
        assertEquals("分享失败", TestApp.toast());
        JsonObject outlet = backend.account("13800000001", "business").getAsJsonObject("outlet");
        assertEquals("天河体育西网点", text(net, R.id.tv_send_net));
        assertEquals("张三", text(net, R.id.tv_name));
        assertEquals("020-38880001", text(net, R.id.tv_phone));
        assertEquals("广州市天河区体育西路101号", text(net, R.id.tv_address));
        assertEquals(4, ((RatingBar) net.findViewById(R.id.ratingBar)).getRating(), 0);
        // The expected date comes from the backend's createDate in epoch milliseconds, formatted
        // as yyyy-MM-dd in the JVM's default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(outlet.get("createDate").getAsLong())),
                text(net, R.id.tv_create_time));
        click(net.findViewById(R.id.mapView));
        assertEquals("广州市天河区体育西路101号", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_address));
        Dialog last = ShadowDialog.getLatestDialog();
        // After the controller pauses, stops and destroys the screen, a map tap must open no
        // dialog, so the latest dialog stays the same object.
        shown.pause().stop().destroy();
        click(net.findViewById(R.id.mapView));    // a closed screen's map holds no marker
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rowsFollowTheRole() {
        TestApp.login("distributor", "13900000001");
        UserSettingActivity settings = settings();
        // A deliverer does not see the outlet and order rows, while the lock and message rows
        // still open their screens.
        assertEquals(View.GONE, settings.findViewById(R.id.tv_net_work).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.tv_get_good_order).getVisibility());
        tap(settings, R.id.tv_lock, GestureLockSelectActivity.class);
        tap(settings, R.id.tv_message, MessageActivity.class);
    }
}
