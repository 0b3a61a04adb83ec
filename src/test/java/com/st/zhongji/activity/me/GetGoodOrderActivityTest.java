/*
 * Tests the purchase order list a business user reaches from the settings screen. The list's state
 * is read through the ExpandableListView adapter and not through drawn rows. Every screen goes
 * through build, which records its controller, and after each test the screens are torn down
 * newest first. tab selects a status tab and finds its ViewPager page by fragment tag. row builds
 * the view of an order's last product row. Tests add orders through the Retrofit API and move
 * order status on the backend replacement, then poll with TestApp.waitFor, because the list loads
 * asynchronously.
 */
package com.st.zhongji.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.getGood.PayActivity;
import com.st.zhongji.bean.GetGoodOrderInfo;
import com.st.zhongji.fragment.me.FragmentGetGoodOrder;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The purchase orders as the business runs them: from the "me" page into 进货订单, its
 * status tabs, and the screens a row opens, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class GetGoodOrderActivityTest {

    /**
     * Holds the newest controller first, so destroy closes later screens before the screens that
     * opened them.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<?> screen : built) {
            // The pause, stop, destroy order follows the activity lifecycle, so each screen runs
            // its normal teardown.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T build(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Inserting at index 0 keeps the newest screen first;
        // aTabKeepsItsStatusWhenTheScreenIsBuiltAgain relies on this to get the order list.
        built.add(0, controller);
        return controller.get();
    }

    /** The order list as the "me" page opens it, with its first tab loaded. */
    private GetGoodOrderActivity open() {
        TestApp.login("business", "13800000001");
        UserSettingActivity settings = build(UserSettingActivity.class, null);
        settings.findViewById(R.id.tv_get_good_order).performClick();
        GetGoodOrderActivity orders = follow(settings, GetGoodOrderActivity.class);
        // Waits until the first tab holds at least one order, so every test starts from a loaded
        // list.
        TestApp.waitFor(() -> orders(tab(orders, 0)).size() > 0);
        return orders;
    }

    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Checks the started screen's class before building it, so a wrong navigation fails here
        // and names both classes.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return build(screen, intent);
    }

    /** Selects tab i and gives its page. */
    private static FragmentGetGoodOrder tab(GetGoodOrderActivity a, int i) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(i).select();
        // Idling lets the tab selection switch the pager and create the page's fragment before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the tag FragmentPagerAdapter gives its pages, "android:switcher:" plus the pager
        // id and the position; for a page not yet created the lookup returns null.
        return (FragmentGetGoodOrder) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + i);
    }

    private static ExpandableListView list(FragmentGetGoodOrder f) {
        return (ExpandableListView) f.getView().findViewById(R.id.myExpandableListView);
    }

    private static List<String> orders(FragmentGetGoodOrder f) {
        ExpandableListAdapter adapter = list(f).getExpandableListAdapter();
        List<String> sns = new ArrayList<>();
        // Gives order numbers in adapter group order, which is the order shown on screen.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            sns.add(((GetGoodOrderInfo.OrdersBean) adapter.getGroup(g)).getOrder_sn());
        }
        return sns;
    }

    /** The last product row of an order: the one with its total and buttons. */
    private static View row(FragmentGetGoodOrder f, String orderSn) {
        ExpandableListAdapter adapter = list(f).getExpandableListAdapter();
        // The row is built fresh through the adapter with no view to reuse, so it reflects current
        // data even for an order that has scrolled off. An order with two products gives child
        // index 1.
        int g = orders(f).indexOf(orderSn);
        return adapter.getChildView(g, adapter.getChildrenCount(g) - 1, true, null, list(f));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as starting a screen or showing a popup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }


    @Test
    public void tabsListEachStatusPageReloadAndShowEmpty() {
        BackendServer backend = TestApp.backend();
        GetGoodOrderActivity activity = open();
        // The all-orders tab lists the five seeded orders in this order.
        assertEquals(Arrays.asList("PO1001", "PO1005", "PO1002", "PO1003", "PO1004"), orders(tab(activity, 0)));
        FragmentGetGoodOrder paid = tab(activity, 2);
        TestApp.waitFor(() -> orders(paid).size() == 2);
        assertEquals(Arrays.asList("PO1005", "PO1002"), orders(paid));

        // Eleven unpaid orders: a pull up brings the one past the first page of ten.
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        // Each blockingFirst waits for the server's reply, so all ten orders exist before the
        // unpaid tab loads.
        for (int i = 0; i < 10; i++) {
            api.sureOrder(RequestBodyUtil.createBody("{\"token\":\"" + ShareUserInfoUtil.getInstance(true).getString("user_token")
                    + "\",\"products\":[{\"product_id\":101,\"quantity\":2}]}")).blockingFirst();
        }
        FragmentGetGoodOrder unpaid = tab(activity, 1);
        // The first page holds ten, and the load-more call adds the eleventh. The ten new orders
        // come first, which puts PO1001 at index 10.
        TestApp.waitFor(() -> orders(unpaid).size() == 10);
        unpaid.onLoadmore();
        TestApp.waitFor(() -> orders(unpaid).size() == 11);
        assertEquals("PO1001", orders(unpaid).get(10));

        // Pull down reloads; a status with no orders shows the empty view.
        backend.shipPurchaseOrder("PO1002");
        backend.shipPurchaseOrder("PO1005");
        paid.onRefresh();
        View empty = paid.getView().findViewById(R.id.emptyLinear);
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("没有更多数据了", TestApp.toast());
        FragmentGetGoodOrder shipped = tab(activity, 3);
        // The shipped tab now holds PO1003 plus the two orders just shipped.
        TestApp.waitFor(() -> orders(shipped).size() == 3);
    }

    @Test
    public void payOnAnUnpaidOrderOpensPayAndEndsUnpaid() {
        BackendServer backend = TestApp.backend();
        GetGoodOrderActivity activity = open();
        View row = row(tab(activity, 0), "PO1001");
        assertEquals("去支付", text(row, R.id.pay));
        click(row, R.id.pay);
        PayActivity pay = follow(activity, PayActivity.class);
        // The pay screen receives the order number through the intent follow built it with.
        assertEquals("PO1001", text(pay.getWindow().getDecorView(), R.id.orderNo));
        click(pay.getWindow().getDecorView(), R.id.pay);
        // No WeChat here: the pay screen says so and the order stays unpaid.
        TestApp.waitFor(() -> pay.getString(R.string.getGood_wxUnable).equals(TestApp.toast()));
        // The backend still holds status 1 for the order, because no payment went through.
        assertEquals(1, backend.purchaseOrderStatus("PO1001"));
    }

    @Test
    public void confirmReceiptAsksThenMovesTheOrderToDone() {
        BackendServer backend = TestApp.backend();
        GetGoodOrderActivity activity = open();
        FragmentGetGoodOrder shipped = tab(activity, 3);
        // Before any change, only PO1003 is in the shipped tab.
        TestApp.waitFor(() -> orders(shipped).size() == 1);
        View row = row(shipped, "PO1003");
        assertEquals("确认收货", text(row, R.id.pay));

        // Cancel sends nothing.
        click(row, R.id.pay);
        PopupWindow popup = popup();
        assertEquals("确认收货？", text(popup.getContentView(), R.id.title));
        click(popup.getContentView(), R.id.cancel);
        assertFalse(popup.isShowing());
        // Cancelling leaves the backend status at 3.
        assertEquals(3, backend.purchaseOrderStatus("PO1003"));

        // Only the tab on screen confirms, though the first tab is loaded too.
        click(row, R.id.pay);
        click(popup().getContentView(), R.id.sure);
        TestApp.waitFor(() -> shipped.getView().findViewById(R.id.emptyLinear).getVisibility() == View.VISIBLE);
        // The list is laid out again so its child count matches the now-empty adapter and no stale
        // rows remain.
        list(shipped).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list(shipped).getChildCount());
        assertEquals(5, backend.purchaseOrderStatus("PO1003"));
        List<String> toasts = new ArrayList<>();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each toast uses a custom view, so its text is read from R.id.toast_text.
            toasts.add(text(t.getView(), R.id.toast_text));
        }
        // Exactly two toasts appear: one success message and one empty reload.
        assertEquals(Arrays.asList("确认收货成功！", "没有更多数据了"), toasts);
        FragmentGetGoodOrder done = tab(activity, 4);
        // After confirmation the order appears in the done tab next to PO1004.
        TestApp.waitFor(() -> orders(done).size() == 2);
        assertEquals(Arrays.asList("PO1003", "PO1004"), orders(done));
    }

    @Test
    public void logisticsAndDetailOfAnOrder() {
        TestApp.backend();
        GetGoodOrderActivity activity = open();
        View row = row(tab(activity, 0), "PO1003");
        click(row, R.id.lookDetail);
        TransportInfoActivity transport = follow(activity, TransportInfoActivity.class);
        ListView records = (ListView) transport.findViewById(R.id.listView);
        // Waits for the two tracking records to load before reading the company and the first
        // record.
        TestApp.waitFor(() -> records.getAdapter().getCount() == 2);
        assertEquals("物流公司：顺丰速运", text(transport.getWindow().getDecorView(), R.id.tv_company));
        assertEquals("快件已到达广州天河集散中心", text(records.getAdapter().getView(0, null, records), R.id.tv_context));

        // Clicking the same row's body opens the detail screen, which shows name and spec, and
        // price and quantity, on two lines each.
        click(row, R.id.itemClick);
        GetGoodDetailActivity detail = follow(activity, GetGoodDetailActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("待收货", text(screen, R.id.tv_status));
        assertEquals("订单编号：PO1003", text(screen, R.id.tv_order_sn));
        assertEquals("坚果礼盒\n1kg", text(screen, R.id.tv_name));
        assertEquals("¥128.00\nx1", text(screen, R.id.tv_amount));
        assertEquals("合计：¥128.00", text(screen, R.id.tv_total));
    }

    @Test
    public void eachStatusShowsItsButtons() {
        TestApp.backend();
        GetGoodOrderActivity activity = open();
        FragmentGetGoodOrder all = tab(activity, 0);
        // Per order: the pay button's text ("" when not shown) and whether logistics shows.
        String[][] expected = {{"PO1001", "去支付", "false"}, {"PO1002", "", "false"}, {"PO1003", "确认收货", "true"}, {"PO1004", "", "true"}};
        for (String[] e : expected) {
            View row = row(all, e[0]);
            // view02 holds the row's buttons. A button counts only when both the container and the
            // button itself are visible.
            boolean buttons = row.findViewById(R.id.view02).getVisibility() == View.VISIBLE;
            // The order number is the assertion message, so a failure names the row.
            assertEquals(e[0], e[1], buttons && row.findViewById(R.id.pay).getVisibility() == View.VISIBLE ? text(row, R.id.pay) : "");
            assertEquals(e[0], Boolean.parseBoolean(e[2]), buttons && row.findViewById(R.id.lookDetail).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void confirmReceiptAfterAPullUpListsEachOrderOnce() {
        TestApp.backend();
        GetGoodOrderActivity activity = open();
        RxJavaInterface api = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class);
        for (int i = 0; i < 10; i++) {
            api.sureOrder(RequestBodyUtil.createBody("{\"token\":\"" + ShareUserInfoUtil.getInstance(true).getString("user_token")
                    + "\",\"products\":[{\"product_id\":101,\"quantity\":2}]}")).blockingFirst();
        }
        // A refresh is needed because the first tab loaded before the ten orders were added; ten
        // new plus five seeded gives 15 after load more.
        FragmentGetGoodOrder all = tab(activity, 0);
        all.onRefresh();
        TestApp.waitFor(() -> orders(all).size() == 10);
        all.onLoadmore();
        TestApp.waitFor(() -> orders(all).size() == 15);
        click(row(all, "PO1003"), R.id.pay);
        click(popup().getContentView(), R.id.sure);
        // Confirming receipt reloads the list from its first page, so it must drop back to one
        // page of ten and not append duplicates.
        TestApp.waitFor(() -> orders(all).size() != 15);
        assertEquals(10, orders(all).size());
    }

    @Test
    public void aTabKeepsItsStatusWhenTheScreenIsBuiltAgain() {
        TestApp.backend();
        open();
        // The newest controller is the order list, because it was built after the settings screen.
        ActivityController<?> screen = built.get(0);
        // recreate rebuilds the activity. The rebuilt tab 3 must still show only the shipped order
        // and offer the confirm-receipt popup.
        screen.recreate();
        FragmentGetGoodOrder shipped = tab((GetGoodOrderActivity) screen.get(), 3);
        TestApp.waitFor(() -> orders(shipped).size() > 0);
        assertEquals(Arrays.asList("PO1003"), orders(shipped));
        click(row(shipped, "PO1003"), R.id.pay);
        assertEquals("确认收货？", text(popup().getContentView(), R.id.title));
    }
}
