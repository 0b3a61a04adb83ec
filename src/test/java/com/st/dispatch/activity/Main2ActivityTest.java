/*
 * Robolectric tests of the deliverer's main screen against the local backend replacement. They
 * cover the order list with its banner and paging, taking and delivering orders from list rows or
 * from the detail screen, the checks on audit state and the order limit, and the prompts for
 * verification and a gesture lock. Each test starts with open(), which resets the backend's seed
 * data and the app's statics through TestApp, logs a seed deliverer in and waits for the first
 * reply. The row helpers find orders by order number rather than by position, because taking an
 * order reorders the list. The fields are set by open() and shared by the helpers within one test;
 * close() tears the screen down after each test.
 */
package com.st.dispatch.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.st.dispatch.activity.main.DispatchOrderDetailActivity;
import com.st.dispatch.bean.MainOrderInfo;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.BannerDetailActivity;
import com.st.zhongji.activity.login.AuditActivity;
import com.st.zhongji.activity.login.RealnameCertificationActivity;
import com.st.zhongji.activity.me.GestureLockSelectActivity;
import com.st.zhongji.activity.me.UserSettingActivity;
import com.st.zhongji.bean.LoginInfo;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The deliverer's main screen and what starts there. */
@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    /**
     * Set by open(); take() and audited() use it to reach seed accounts and server state directly.
     */
    private BackendServer server;
    /**
     * Null when a test never calls open(), which close() checks before tearing down.
     */
    private ActivityController<Main2Activity> controller;
    private Main2Activity main;
    private ListView list;
    /**
     * The banner's inner pager: its adapter is swapped for a new instance on each list reply, so
     * pullAndWait() treats the identity change as the sign that a reply arrived.
     */
    private ViewPager pager;

    /** Logs the deliverer in, opens the main screen with location allowed and waits for the first list. */
    private void open(String phone) {
        // Resets seed data and static leftovers before log-in, so an order taken or audited in an
        // earlier test does not carry over.
        server = TestApp.backend();
        TestApp.login("distributor", phone);
        // Granted before setup(), so the screen finds location allowed as it starts and goes on to
        // request nearby orders.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(Main2Activity.class).setup();
        main = controller.get();
        list = (ListView) main.findViewById(R.id.myListView);
        pager = ((ConvenientBanner) main.findViewById(R.id.banner)).getViewPager();
        // The banner adapter is set only once the first reply has been handled; waiting on it
        // means the list is filled before any assertion.
        TestApp.waitFor(() -> pager.getAdapter() != null);
    }

    /**
     * The screen goes, so that its list no longer answers the events of the next test, and the
     * looper runs what is left (ButterKnife enables clicks again that way).
     */
    @After
    public void close() {
        // Runs queued main-looper work before destroy, so pending callbacks of this test run
        // against a live screen and not a destroyed one.
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private View row(String orderSn) {
        return row(orderSn, null);
    }

    /** The row of the order, drawn into a recycled row when one is given. */
    private View row(String orderSn, View recycled) {
        // Calls the adapter's getView directly, so the row is built even when it is not on screen;
        // passing a recycled view checks that the adapter resets every field it reuses.
        return list.getAdapter().getView(position(orderSn), recycled, list);
    }

    /**
     * Linear search by order number; rows move when an order is taken, so positions are never
     * hard-coded.
     */
    private int position(String orderSn) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MainOrderInfo.OrdersBean) list.getAdapter().getItem(i)).getOrderSn().equals(orderSn)) {
                return i;
            }
        }
        // A missing order fails the test here, before any assertion reads a null row.
        throw new AssertionError("no row " + orderSn);
    }

    /**
     * Reads the status from the adapter's bean rather than from the row, so waitFor() sees the
     * reloaded list's data.
     */
    private int status(String orderSn) {
        return ((MainOrderInfo.OrdersBean) list.getAdapter().getItem(position(orderSn))).getOrderStatus();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }


    /** Drags the list and waits for the reply, which rebuilds the banner. */
    private void pullAndWait(float dy) {
        // Captured before the drag: the wait below compares identity, so a reply that leaves the
        // adapter unchanged would time out after TestApp.waitFor()'s 15 s.
        Object before = pager.getAdapter();
        // Positive dy drags down, which reloads from the first page; negative dy at the bottom of
        // the scroll view loads the next page.
        TestApp.drag(main.findViewById(R.id.springView), dy);
        TestApp.waitFor(() -> pager.getAdapter() != before);
    }

    /** The approved deliverer takes the order elsewhere (another phone of the same account). */
    private void take(String orderSn) {
        // Goes straight to the API with the first seed deliverer's token and blocks on the reply,
        // so the order is taken on the server before the next pull reloads the list.
        RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureGetOrder(RequestBodyUtil.createBody(
                "{\"token\":\"" + server.tokenOf("13900000001", "distributor") + "\",\"orderSn\":\"" + orderSn + "\"}")).blockingFirst();
    }

    /** The audit of 13900000002 ends with the given state, and a new log-in caches it. */
    private void audited(int approved) {
        // Changes only the server record; the app still reads the cached log-in info until the
        // lines below replace it.
        server.setApproved("13900000002", "distributor", approved);
        // A fresh log-in returns LoginInfo carrying the new audit state, which is then written
        // over the cached JSON in the "delivererInfo" store that the app reads.
        LoginInfo info = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).delivererLogin(RequestBodyUtil.createBody(
                "{\"phone\":\"13900000002\",\"password\":\"123456\"}")).blockingFirst().getData();
        new SPUtils("delivererInfo").putString("delivererInfo", new Gson().toJson(info));
    }


    /**
     * The most recent popup shown anywhere in the application, so it must be read right after the
     * click that opens it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Pops the next started intent from the queue, so each call returns a different intent and
     * null once none is left.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void listsNearbyOrdersWithBannersAndPages() {
        open("13900000001");
        // The seed data has two banners; the wait in open() guarantees the adapter exists.
        assertEquals(2, pager.getAdapter().getCount());
        // Five seconds of looper time let the banner turn on its own from the first page to the
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());
        View row = row("D1003");
        assertEquals("取货距离678m，送货距离1.4km", text(row, R.id.location));
        assertEquals("5.00元", text(row, R.id.type));
        assertEquals("广州市天河区体育西路101号", text(row, R.id.get));
        assertEquals("广州市天河区黄埔大道西638号", text(row, R.id.receive));
        assertEquals(7, list.getAdapter().getCount());
        // D1006's row is drawn differently from the others, so redrawing it as D1003, D1008 and
        // D1005 checks that the location line becomes visible again on a reused view.
        assertEquals(View.VISIBLE, row("D1003", row("D1006")).findViewById(R.id.location).getVisibility());
        assertEquals(View.VISIBLE, row("D1008", row("D1006")).findViewById(R.id.location).getVisibility());
        assertEquals(View.VISIBLE, row("D1005", row("D1006")).findViewById(R.id.location).getVisibility());

        // Taking D1004 elsewhere and pulling down checks that the refreshed list marks it with the
        // label.
        take("D1004");
        pullAndWait(400);
        assertEquals(View.VISIBLE, row("D1004").findViewById(R.id.label).getVisibility());
        ((ScrollView) list.getParent()).scrollTo(0, 100000);
        pullAndWait(-400);
        // The count stays at 7 after the next page, so a page with nothing new adds no rows and
        // does not duplicate any.
        assertEquals(7, list.getAdapter().getCount());

        pager.setCurrentItem(0);
        // The first child of the pager is clicked after selecting page 0; the started intent
        // carries the banner's image URL on the backend as "link".
        pager.getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(server.baseUrl() + "img/banner1.png", banner.getStringExtra("link"));
        // The banner screen is built from the same intent, and its web view must load exactly that
        // link.
        BannerDetailActivity detail = Robolectric.buildActivity(BannerDetailActivity.class, banner).setup().get();
        assertEquals(banner.getStringExtra("link"), shadowOf((android.webkit.WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());

        main.findViewById(R.id.main2Me).performClick();
        assertEquals(UserSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noNearbyOrdersShowsTheEmptyView() {
        // The property is set only while the screen opens and is cleared in finally, so a failing
        // open() cannot leave it set for later tests; with it the reply holds no orders.
        System.setProperty("location", "116.397128,39.916527");
        try {
            open("13900000002");
        } finally {
            System.clearProperty("location");
        }
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.emptyView).getVisibility());
        // The empty view and the toast both show when the first page comes back with no rows.
        assertEquals("没有更多数据了", TestApp.toast());
    }

    @Test
    public void anApprovedDelivererTakesANewOrder() {
        open("13900000001");
        ((ScrollView) list.getParent()).scrollTo(0, 100000);
        pullAndWait(-400);
        row("D1003").findViewById(R.id.ByOther).performClick();
        assertEquals("确认接单？", text(popup().getContentView(), R.id.title));
        popup().getContentView().findViewById(R.id.sure).performClick();
        // Taking an order reloads the list, and D1004 moving to the top is the sign that the
        // reload was handled.
        TestApp.waitFor(() -> ((MainOrderInfo.OrdersBean) list.getAdapter().getItem(0)).getOrderSn().equals("D1004"));
        assertEquals("接单成功！", TestApp.toast());
        // The server moves D1003 to status "11" once taken; the row then shows the label and hides
        // view01.
        assertEquals("11", server.orderStatus("D1003"));
        assertEquals(View.VISIBLE, row("D1003").findViewById(R.id.label).getVisibility());
        assertEquals(View.GONE, row("D1003").findViewById(R.id.view01).getVisibility());
        assertEquals(7, list.getAdapter().getCount());
    }

    @Test
    public void onlyAnApprovedDelivererMayTake() {
        // The second seed deliverer starts without real-name certification, so taking opens the
        // certification screen with the phone number.
        open("13900000002");
        row("D1003").findViewById(R.id.ByOther).performClick();
        Intent certify = next();
        assertEquals(RealnameCertificationActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals("13900000002", certify.getStringExtra("phone"));
        row("D1003").findViewById(R.id.clickItem).performClick();
        assertEquals("审核中", TestApp.toast());
        // Tapping the row while certification is pending only shows a toast and starts no screen.
        assertEquals(null, next());

        audited(0);
        row("D1003").findViewById(R.id.ByOther).performClick();
        Intent audit = next();
        assertEquals(AuditActivity.class.getName(), audit.getComponent().getClassName());
        // The default 9 is outside the states used here, so a missing extra fails the assertion
        // instead of passing as 0.
        assertEquals(0, audit.getIntExtra("state", 9));

        // With a rejected audit (-1) the take button still opens the audit screen, and the row tap
        // toasts a failure instead of opening the detail.
        audited(-1);
        row("D1003").findViewById(R.id.ByOther).performClick();
        assertEquals(-1, next().getIntExtra("state", 9));
        row("D1003").findViewById(R.id.clickItem).performClick();
        assertEquals("审核失败", TestApp.toast());
    }

    @Test
    public void pastThreeUnfinishedOrdersTheLimitDialogShows() {
        open("13900000001");
        // After one more order taken elsewhere the confirm popup still shows; it is dismissed so
        // the next popup or dialog read is a fresh one.
        take("D1004");
        pullAndWait(400);
        row("D1003").findViewById(R.id.ByOther).performClick();
        assertEquals("确认接单？", text(popup().getContentView(), R.id.title));
        popup().dismiss();

        take("D1010");
        pullAndWait(400);
        row("D1003").findViewById(R.id.ByOther).performClick();
        // After D1010 is taken too, the limit dialog shows instead of the confirm popup; its title
        // lives in the dialog's content view.
        assertEquals("接单已达上限", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.title));
        ShadowDialog.getLatestDialog().dismiss();

        row("D1003").findViewById(R.id.clickItem).performClick();
        // The detail screen applies the same limit: its bottom button opens the limit dialog and
        // D1003 stays at status "10".
        Robolectric.buildActivity(DispatchOrderDetailActivity.class, next()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomClick).performClick();
        assertEquals("接单已达上限", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.title));
        assertEquals("10", server.orderStatus("D1003"));
    }

    @Test
    public void theDetailShowsTheOrderAndTakesAndDeliversIt() {
        open("13900000001");
        row("D1003").findViewById(R.id.clickItem).performClick();
        ActivityController<DispatchOrderDetailActivity> shown = Robolectric.buildActivity(DispatchOrderDetailActivity.class, next()).setup();
        DispatchOrderDetailActivity detail = shown.get();
        // The order sheet is a dialog opened by the detail screen, so it is read from the latest
        // dialog right after setup().
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("广州市天河区黄埔大道西638号", text(sheet.findViewById(android.R.id.content), R.id.receive));
        ListView products = (ListView) sheet.findViewById(R.id.myListView);
        assertEquals("橙汁", text(products.getAdapter().getView(0, null, products), R.id.goodName));
        View map = detail.findViewById(R.id.map);
        // A click on the map shows the pickup address in an info dialog.
        map.performClick();
        assertEquals("广州市天河区体育西路101号", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_address));
        ShadowDialog.getLatestDialog().dismiss();
        // Map pixels per degree at zoom 15 with 256-pixel tiles: 256 × 32768 / 360 ≈ 23301.7. The
        // tap below treats the view centre as 113.330120, 23.103260, so it lands about 267.5 px
        // right (0.01148° × 23301.7) and about 173.8 px down (0.00746° × 23301.7), where the
        // delivery marker's dialog shows the receive address.
        double scale = 256 * Math.pow(2, 15) / 360;
        long t = SystemClock.uptimeMillis();
        // A bare ACTION_UP is enough for the map to treat the touch as a tap on that point.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, (float) (map.getWidth() / 2f + (113.341600 - 113.330120) * scale),
                (float) (map.getHeight() / 2f - (23.095800 - 23.103260) * scale), 0));
        assertEquals("广州市天河区黄埔大道西638号", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_address));
        ShadowDialog.getLatestDialog().dismiss();

        sheet.findViewById(R.id.bottomClick).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // The detail finishes once the take succeeds; waiting on that comes before reading the
        // toast.
        TestApp.waitFor(detail::isFinishing);
        assertEquals("接单成功！", TestApp.toast());
        TestApp.waitFor(() -> ((MainOrderInfo.OrdersBean) list.getAdapter().getItem(0)).getOrderSn().equals("D1004"));
        assertEquals(View.VISIBLE, row("D1003").findViewById(R.id.label).getVisibility());
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        // After the detail is destroyed, a click on its map must open no dialog, which assertSame
        // checks against the dialog shown before.
        shown.pause().stop().destroy();
        map.performClick();    // the closed screen's map holds no marker
        assertSame(last, ShadowDialog.getLatestDialog());

        // D1006 is already taken by this deliverer, so its detail offers delivery; confirming sets
        // status 3 on the server and, after the list reloads, in the row too.
        row("D1006").findViewById(R.id.clickItem).performClick();
        detail = Robolectric.buildActivity(DispatchOrderDetailActivity.class, next()).setup().get();
        TextView deliver = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bottomClick);
        assertEquals("确认送达", deliver.getText().toString());
        deliver.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestApp.waitFor(detail::isFinishing);
        assertEquals("确认送达！", TestApp.toast());
        assertEquals("3", server.orderStatus("D1006"));
        TestApp.waitFor(() -> status("D1006") == 3);
    }

    @Test
    public void theDetailWithoutAnOrderOpensAndGoesBack() {
        // Built without extras, the detail still opens and back finishes it.
        DispatchOrderDetailActivity detail = Robolectric.buildActivity(DispatchOrderDetailActivity.class).setup().get();
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theListRowMarksATakenOrderDelivered() {
        open("13900000001");
        // On a taken order the row's button asks to confirm delivery; after confirming, status 3
        // reaches both the server and the reloaded list.
        row("D1006").findViewById(R.id.ByOther).performClick();
        assertEquals("确认送达？", text(popup().getContentView(), R.id.title));
        popup().getContentView().findViewById(R.id.sure).performClick();
        TestApp.waitFor(() -> status("D1006") == 3);
        assertEquals("确认送达！", TestApp.toast());
        assertEquals("3", server.orderStatus("D1006"));
    }

    @Test
    public void promptsToVerifyAndToSetALock() {
        // Called before the flag is written so statics are reset first; open() resets seed data
        // again but leaves the preference set.
        server = TestApp.backend();
        ShareUserInfoUtil.getInstance(false).putBoolean("B_Lock", true);
        open("13900000002");
        // With B_Lock set, the unverified deliverer sees the verify prompt on open; its go button
        // opens certification with role "distributor" and closes the prompt.
        popup().getContentView().findViewById(R.id.tv_go).performClick();
        Intent certify = next();
        assertEquals(RealnameCertificationActivity.class.getName(), certify.getComponent().getClassName());
        assertEquals("distributor", certify.getStringExtra("role"));
        assertFalse(popup().isShowing());

        audited(0);
        row("D1003").findViewById(R.id.ByOther).performClick();
        AuditActivity audit = Robolectric.buildActivity(AuditActivity.class, next()).setup().get();
        // Closing the audit screen shows the gesture lock prompt and clears B_Lock; its go button
        // opens the lock selection screen.
        audit.findViewById(R.id.tv_know).performClick();
        assertEquals("设置手势锁，保护账户安全", text(popup().getContentView(), R.id.content));
        assertFalse(ShareUserInfoUtil.getInstance(false).getBoolean("B_Lock"));
        popup().getContentView().findViewById(R.id.tv_go).performClick();
        assertEquals(GestureLockSelectActivity.class.getName(), next().getComponent().getClassName());
    }
}
