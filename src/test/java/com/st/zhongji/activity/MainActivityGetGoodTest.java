/*
 * Robolectric tests of the business catalogue screen against the backend replacement. They cover
 * adding, removing and limiting quantities, the cart sheet, the search screen sharing the cart
 * with the catalogue, checkout with the minimum quantity and an address change, and the payment
 * screen. Each test starts in openCatalogue(), which resets and logs in a seed business account
 * and waits for eight rows. The helpers drive rows through the sticky list's wrapped ListView, and
 * each started screen is built by hand from the intent its caller started, passed through a Parcel
 * first. The amounts in comments and assertions follow from the row prices in the class comment.
 */
package com.st.zhongji.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.getGood.EditAddressActivity;
import com.st.zhongji.activity.getGood.PayActivity;
import com.st.zhongji.activity.getGood.PaySuccessActivity;
import com.st.zhongji.activity.getGood.SearchActivity;
import com.st.zhongji.activity.getGood.SureOrderActivity;
import com.st.zhongji.activity.me.UserSettingActivity;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.payUtil.alipay.PayResult;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business catalogue, run from the main screen against the backend replacement.
 * Rows: 0 矿泉水 28.80 (min 2), 1 可乐 54.00, 2 橙汁, 3 薯片 68.00, ...
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGetGoodTest {

    /**
     * Kept so a test can pause and resume the catalogue, which runs its onResume again.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private BackendServer server;

    @Before
    public void openCatalogue() {
        server = TestApp.backend();
        TestApp.login("business", "13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Waits for all eight seed products, so every row() call works on a fully loaded list.
        TestApp.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == 8);
    }

    @Test
    public void catalogueAddsRemovesAndReloads() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("饮料", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        StickyListHeadersAdapter adapter = list().getAdapter();
        // Rows 0 and 2 share a section header and row 3 starts another, matching the first tab's
        // category.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
        // Two taps at 54.00 give a badge of 2 and a total of 108.00; one decrease gives 1 and
        // 54.00.
        tap(1, R.id.btnIncrease, 2);
        assertEquals("2", text(main, R.id.car_badge));
        assertEquals("¥108.00", text(main, R.id.tv_amount));
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.car_limit)).getCurrentTextColor());
        tap(1, R.id.btnDecrease, 1);
        assertEquals("1", text(main, R.id.car_badge));
        assertEquals("¥54.00", text(main, R.id.tv_amount));
        // pull down: the list reloads, which empties the cart
        row(0);
        View spring = main.findViewById(R.id.springView);
        // A drag from y 10 to y 400 is a pull down; the reload empties the cart, which shows as
        // the badge hiding.
        drag(spring, 10, 400);
        TestApp.waitFor(() -> main.findViewById(R.id.car_badge).getVisibility() == View.GONE);
        assertEquals("0", amount(1));
        // 我的 opens the account screen
        main.findViewById(R.id.tabMe).performClick();
        assertEquals(UserSettingActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void quantityStopsAtStock() {
        EditText count = (EditText) row(1).findViewById(R.id.etAmount);
        // Typing 150 is clamped to 99 in the field, and a further increase toasts and leaves the
        // badge at 99.
        count.setText("150");
        assertEquals("99", count.getText().toString());
        tap(1, R.id.btnIncrease, 1);
        assertEquals("不能超出库存!", ShadowToast.getTextOfLatestToast());
        assertEquals("99", text(main, R.id.car_badge));
    }

    @Test
    public void cartSheetChangesDeletesAndClears() {
        tap(1, R.id.btnIncrease, 2);
        // Cart: 2 × 54.00 + 2 × 28.80 = 165.60 for 4 items.
        tap(0, R.id.btnIncrease, 2);
        main.findViewById(R.id.carRL).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottomListView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("共计4件商品", text(sheet.getRootView(), R.id.tv_select_count));
        assertEquals("¥ 165.60", text(sheet.getRootView(), R.id.tv_amount));
        ListView sheetList = (ListView) sheet;
        // The sheet's rows are laid out asynchronously, so the test waits until both exist before
        // tapping them.
        TestApp.waitFor(() -> sheetList.getChildCount() == 2);
        // Raising the first sheet row to 3 gives 3 × 54.00 + 57.60 = 219.60 and 5 items, in the
        // sheet and on the catalogue badge.
        sheetList.getChildAt(0).findViewById(R.id.btnIncrease).performClick();   // 可乐 3
        assertEquals("¥ 219.60", text(sheet.getRootView(), R.id.tv_amount));
        assertEquals("5", text(main, R.id.car_badge));
        assertEquals("共计5件商品", text(sheet.getRootView(), R.id.tv_select_count));
        // Deleting the water row leaves 3 × 54.00 = 162.00; the catalogue row of water drops to 0
        // at the same time.
        sheetList.getChildAt(1).findViewById(R.id.tv_delete).performClick();     // 矿泉水 gone
        assertEquals(1, sheetList.getAdapter().getCount());
        assertEquals("共计3件商品", text(sheet.getRootView(), R.id.tv_select_count));
        assertEquals("¥162.00", text(main, R.id.tv_amount));
        assertEquals("0", amount(0));
        assertEquals("3", amount(1));
        // Clearing from the sheet hides the badge and resets the catalogue rows.
        sheet.getRootView().findViewById(R.id.cleanCar).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.car_badge).getVisibility());
        assertEquals("0", amount(1));
    }

    @Test
    public void searchChoicesJoinTheCart() {
        tap(1, R.id.btnIncrease, 1);
        // The search screen starts with the catalogue's cart, so its badge already shows 1.
        SearchActivity search = search();
        assertEquals("1", text(search, R.id.car_badge));
        find(search, "薯片");
        ListView results = (ListView) search.findViewById(R.id.listView);
        assertEquals(1, results.getAdapter().getCount());
        results.getChildAt(0).findViewById(R.id.btnIncrease).performClick();
        results.getChildAt(0).findViewById(R.id.btnIncrease).performClick();
        // 54.00 + 2 × 68.00 = 190.00; the wait covers the search screen updating its total after
        // the clicks.
        TestApp.waitFor(() -> "¥190.00".equals(text(search, R.id.tv_amount)));
        search.findViewById(R.id.iv_back).performClick();
        // Going back hands the choices to the catalogue, which shows 3 items and 2 chips.
        TestApp.waitFor(() -> "3".equals(text(main, R.id.car_badge)));
        assertEquals("¥190.00", text(main, R.id.tv_amount));
        assertEquals("2", amount(3));
    }

    @Test
    public void searchLoweringAndRemovingReachTheCatalogueAndAnEmptyChoiceClears() {
        tap(1, R.id.btnIncrease, 2);
        tap(3, R.id.btnIncrease, 1);
        // Lowers cola from 2 to 1 in search; lowering chips from 1 removes it, so the catalogue
        // shows 1 and 0 and a total of 54.00.
        lowerInSearch("可乐", "2");
        lowerInSearch("薯片", "1");        // removed in the search
        assertEquals("1", amount(1));
        assertEquals("0", amount(3));
        assertEquals("1", text(main, R.id.car_badge));
        assertEquals("¥54.00", text(main, R.id.tv_amount));
        // Lowering the last item to nothing in search empties the catalogue's cart as well.
        lowerInSearch("可乐", "1");        // nothing chosen any more: the cart empties
        assertEquals(View.GONE, main.findViewById(R.id.car_badge).getVisibility());
        assertEquals("0", amount(1));
    }

    /**
     * Each call opens a fresh search screen, checks the quantity it shows for the first result and
     * lowers it by one before going back.
     */
    private void lowerInSearch(String keyword, String shown) {
        SearchActivity search = search();
        find(search, keyword);
        View row = ((ListView) search.findViewById(R.id.listView)).getChildAt(0);
        assertEquals(shown, text(row, R.id.etAmount));
        row.findViewById(R.id.btnDecrease).performClick();
        search.findViewById(R.id.iv_back).performClick();
    }

    /**
     * A German locale uses a comma as decimal separator; the cart sheet must still open and count
     * items there.
     */
    @Test
    @Config(qualifiers = "de")
    public void cartSheetOpensWhereTheDecimalSeparatorIsAComma() {
        tap(1, R.id.btnIncrease, 1);
        main.findViewById(R.id.carRL).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("共计1件商品", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_select_count));
    }

    @Test
    public void checkoutKeepsTheMinimumAndTheAddressCanChange() {
        tap(0, R.id.btnIncrease, 1);                   // 矿泉水 1, its minimum is 2
        // One bottle is below the minimum of 2, so the checkout button toasts and starts no
        // screen.
        main.findViewById(R.id.car_limit).performClick();
        assertEquals("进货数量不能低于最小进货数量", TestApp.toast());
        assertNull(next(main));
        // Flushes the toast and click handling before the sheet is opened, so the next check
        // starts from a quiet looper.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.carRL).performClick();  // the sheet's 去结算 keeps it too
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_settlement).performClick();
        assertNull(next(main));
        // checkout() adds a second bottle, reaching the minimum: 2 × 28.80 = 57.60 for 2 items in
        // one row.
        SureOrderActivity sure = checkout();
        assertEquals("张三", text(sure, R.id.name));
        assertEquals("广州市天河区体育西路101号", text(sure, R.id.address));
        assertEquals("合计：¥57.60", text(sure, R.id.leftBtn));
        assertEquals("提交订单（共2件）", text(sure, R.id.rightBtn));
        assertEquals(1, ((ListView) sure.findViewById(R.id.myListView)).getAdapter().getCount());
        sure.findViewById(R.id.edit).performClick();
        // The address editor is started from the order screen and opens with the account's phone
        // filled in.
        EditAddressActivity edit = Robolectric.buildActivity(EditAddressActivity.class, overProcess(next(sure))).setup().get();
        assertEquals("13800000001", text(edit, R.id.et_phone));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_address)).setText("深圳市南山区科技园2号");
        edit.findViewById(R.id.tv_save).performClick();
        Intent again = next(edit);
        // Saving returns to the order screen with CLEAR_TOP; a new order screen built from that
        // intent shows the edited name and address and keeps the total.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        sure = Robolectric.buildActivity(SureOrderActivity.class, overProcess(again)).setup().get();
        assertEquals("李四", text(sure, R.id.name));
        assertEquals("深圳市南山区科技园2号", text(sure, R.id.address));
        assertEquals("合计：¥57.60", text(sure, R.id.leftBtn));
    }

    @Test
    public void submitCreatesAnUnpaidOrderThatNeitherWayPays() throws Exception {
        tap(0, R.id.btnIncrease, 1);
        SureOrderActivity sure = checkout();
        // Submitting creates the order on the server and opens the payment screen; the order
        // number appears once the reply arrives.
        sure.findViewById(R.id.rightBtn).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, overProcess(next(sure))).setup().get();
        TextView orderNo = (TextView) pay.findViewById(R.id.orderNo);
        TestApp.waitFor(() -> orderNo.length() > 0);
        String orderSn = orderNo.getText().toString();
        // Status 1 is the unpaid state on the server, and it must still be 1 after both payment
        // attempts fail.
        assertEquals(1, server.purchaseOrderStatus(orderSn));
        assertTrue(sure.isFinishing());
        // Pausing and resuming the catalogue runs its onResume, which shows the cart emptied after
        // submitting.
        controller.pause().resume();                   // back on the catalogue: the cart is empty
        assertEquals(View.GONE, main.findViewById(R.id.car_badge).getVisibility());
        pay.findViewById(R.id.pay).performClick();     // WeChat, the default
        // WeChat payment is not available under the test, which the app reports with its own
        // string resource as a toast.
        TestApp.waitFor(() -> main.getString(R.string.getGood_wxUnable).equals(TestApp.toast()));
        pay.findViewById(R.id.payType02L).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);                            // a second tap on pay within 1 s is dropped
        pay.findViewById(R.id.pay).performClick();
        // The Alipay attempt also fails here and toasts; no screen is started.
        TestApp.waitFor(() -> main.getString(R.string.alipayFalse).equals(TestApp.toast()));
        assertEquals(1, server.purchaseOrderStatus(orderSn));
        assertNull(next(pay));
        // Back asks first
        pay.findViewById(R.id.toolBarLeftLinear).performClick();
        PopupWindow ask = shadowOf(pay.getApplication()).getLatestPopupWindow();
        // The back prompt's stay button closes it and keeps the payment screen; its go button
        // finishes the screen.
        ask.getContentView().findViewById(R.id.tv_after).performClick();
        assertTrue(!ask.isShowing() && !pay.isFinishing());
        pay.findViewById(R.id.toolBarLeftLinear).performClick();
        shadowOf(pay.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_go).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aPaidAlipayResultShowsTheSuccessScreen() {
        tap(0, R.id.btnIncrease, 1);
        SureOrderActivity sure = checkout();
        sure.findViewById(R.id.rightBtn).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, overProcess(next(sure))).setup().get();
        TestApp.waitFor(() -> ((TextView) pay.findViewById(R.id.orderNo)).length() > 0);
        // what Alipay would answer for a paid order; only this test pretends to be paid
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"PO1\",\"total_amount\":\"57.6\",\"timestamp\":\"2024-01-01 10:00:00\"}}");
        Bundle bundle = new Bundle();
        bundle.putString("flag", "AliPayInvoke");
        bundle.putSerializable("payResult", new PayResult(answer));
        // Posted on the default bus, which the payment screen is registered on, so it starts the
        // success screen and finishes.
        EventBus.getDefault().post(new EventBusInfo(bundle));
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, overProcess(next(pay))).setup().get();
        assertTrue(pay.isFinishing());
        assertEquals("订单编号：PO1", text(done, R.id.orderId));
        // The amount 57.6 in the reply is shown with two decimals.
        assertEquals("支付金额：57.60元", text(done, R.id.orderMoney));
    }

    /**
     * Adds one water bottle before checking out, so a test that tapped once already reaches the
     * minimum of 2.
     */
    private SureOrderActivity checkout() {
        tap(0, R.id.btnIncrease, 1);
        main.findViewById(R.id.car_limit).performClick();
        return Robolectric.buildActivity(SureOrderActivity.class, overProcess(next(main))).setup().get();
    }


    // ---------------------------------------------------------------- helpers

    private StickyListHeadersListView list() {
        // Looked up again on each call, so no stale view is held across a reload.
        return (StickyListHeadersListView) main.findViewById(R.id.stickListView);
    }

    /** The shown catalogue row of the product at this position. */
    private View row(int position) {
        ListView wrapped = list().getWrappedList();
        // Scrolls the wrapped list so the row is laid out; the wait covers layout that runs on the
        // looper.
        wrapped.setSelection(position);
        TestApp.waitFor(() -> position >= wrapped.getFirstVisiblePosition()
                && position - wrapped.getFirstVisiblePosition() < wrapped.getChildCount());
        // Child index is the position minus the first visible one: position 3 with first visible 1
        // is child 2.
        return wrapped.getChildAt(position - wrapped.getFirstVisiblePosition());
    }

    private String amount(int position) {
        // The condition holds at once, so the wait only idles the looper, flushing pending updates
        // before the field is read.
        TestApp.waitFor(() -> true);
        return text(row(position), R.id.etAmount);
    }

    /** Taps a button of a catalogue row, then waits for the fly-to-cart animation to end. */
    private void tap(int position, int button, int times) {
        for (int i = 0; i < times; i++) {
            row(position).findViewById(button).performClick();
        }
        // One second of looper time lets the fly-to-cart animation end, so the badge and total are
        // final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SearchActivity search() {
        main.findViewById(R.id.toolBarLeftLinear).performClick();
        // The toolbar's left control on the catalogue is what opens the search screen.
        return Robolectric.buildActivity(SearchActivity.class, overProcess(next(main))).setup().get();
    }

    private static void find(SearchActivity search, String keyword) {
        ListView results = (ListView) search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        // Waits for both the adapter's data and its laid-out children, since callers read
        // getChildAt(0).
        TestApp.waitFor(() -> results.getAdapter().getCount() > 0 && results.getChildCount() > 0);
    }

    /**
     * Down at fromY, two moves and up at toY, 50 ms apart, at a fixed x of 50.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Pops the intent, so a second call for the same start returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent as another screen receives it on a phone: its extras copied, not shared. */
    private static Intent overProcess(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The parcel is read from the start; without rewinding, createFromParcel would read past
        // the written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is returned to the pool only after the copy is made.
        parcel.recycle();
        return copy;
    }
}
