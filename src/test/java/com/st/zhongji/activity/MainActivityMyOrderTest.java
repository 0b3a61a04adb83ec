/*
 * Exercises the business's 订单 page. FragmentMyOrder holds child fragments with expandable lists
 * behind a tab strip. open finds the page and its tabs, list picks the child whose user-visible
 * hint is set, and orders, head and foot read an order's group and its last child row. Buttons on
 * the rows and in the DispatchDetailActivity sheet lead to confirm pop-ups or dialogs, reward, map
 * and report screens. The tests check both toasts and the records BackendServer keeps. Activities
 * built by open and start go into opened so close can destroy them, and one test removes entries
 * to destroy screens early.
 */
package com.st.zhongji.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.main.ByOtherActivity;
import com.st.zhongji.activity.main.DispatchDetailActivity;
import com.st.zhongji.activity.main.LookMapActivity;
import com.st.zhongji.activity.main.ReportActivity;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.fragment.FragmentMyOrder;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The business's delivery orders on the main screen's 订单 page and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMyOrderTest {

    private BackendServer server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    private FragmentMyOrder page;
    private ViewGroup tabs;

    /** Logs the business in, opens the main screen, taps its 订单 entry and waits for the list. */
    private void open() {
        server = TestApp.backend();
        TestApp.login("business", "13800000001");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        main = c.get();
        main.findViewById(R.id.tabOrder).performClick();
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof FragmentMyOrder ? (FragmentMyOrder) f : page;
        }
        // The tab layout's first child is the strip that holds one view per tab, so
        // tabs.getChildAt(i) is the i-th tab.
        tabs = (ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        TestApp.waitFor(() -> list().getExpandableListAdapter().getGroupCount() > 0);
    }

    @After
    public void close() {
        idle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    /** The list of the order page on show. */
    private ExpandableListView list() {
        // Only the child whose user-visible hint is true counts as shown, and switching tabs
        // changes which one that is, so callers look the list up again instead of caching it; if
        // no child matches, an AssertionError is thrown.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return (ExpandableListView) f.getView().findViewById(R.id.myExpandableListView);
            }
        }
        throw new AssertionError("no order page");
    }

    private List<String> orders() {
        List<String> sns = new ArrayList<>();
        ExpandableListAdapter a = list().getExpandableListAdapter();
        for (int i = 0; i < a.getGroupCount(); i++) {
            sns.add(((MainInfo.OrdersBean) a.getGroup(i)).getOrderSn());
        }
        return sns;
    }

    /** The header (status, reward, deliverer) of an order. */
    private View head(String orderSn) {
        // getGroupView with a null convertView builds a fresh header, so it reflects the adapter's
        // current data but is never the view on screen.
        return list().getExpandableListAdapter().getGroupView(orders().indexOf(orderSn), true, null, list());
    }

    /** The last product row of an order, with its address, totals and buttons. */
    private View foot(String orderSn) {
        int g = orders().indexOf(orderSn);
        ExpandableListAdapter a = list().getExpandableListAdapter();
        // getChildrenCount(g) - 1 picks the last child row; an order that is not listed gives g =
        // -1 and the lookup fails.
        return a.getChildView(g, a.getChildrenCount(g) - 1, true, null, list());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shown(View parent, int id) {
        return parent.findViewById(id).getVisibility() == View.VISIBLE;
    }


    private static PopupWindow popup() {
        // Idles first so a pop-up posted by the last click exists before the latest one is read;
        // the result can be null when none has been shown.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps sure in the confirm pop-up with this title and waits for the toast. */
    private static void confirm(String title, String toast) {
        View pop = popup().getContentView();
        assertEquals(title, text(pop, R.id.title));
        // The reset makes the wait below see only the toast this tap causes, not one left over
        // from an earlier step.
        ShadowToast.reset();
        pop.findViewById(R.id.sure).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(toast, TestApp.toast());
    }


    /** Opens the detail screen of an order from its row; the sheet is the latest dialog. */
    private DispatchDetailActivity detail(String orderSn) {
        // The itemClick view in the last child row opens the detail, and main is the activity that
        // starts it.
        foot(orderSn).findViewById(R.id.itemClick).performClick();
        return start(main, DispatchDetailActivity.class);
    }

    private static View sheet() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.scrollView).getRootView();
    }

    @Test
    public void tabsFilterAndPages() {
        open();
        // The first page holds ten orders, and D1001 is not among them.
        assertEquals(10, orders().size());
        assertFalse(orders().contains("D1001"));
        ExpandableListView all = list();
        // Scrolls to the bottom, capped at 99 steps so a list that keeps reporting it can scroll
        // cannot loop forever.
        for (int i = 0; i < 99 && all.canScrollVertically(1); i++) {
            all.scrollListBy(all.getHeight());
            idle();
        }
        // A drag of -400 on the list's parent at the bottom loads one more order, 10 becoming 11.
        TestApp.drag((View) all.getParent(), -400);
        TestApp.waitFor(() -> orders().size() == 11);
        // Back at the top, a drag of +400 reloads the first page, so the count returns to 10.
        all.setSelection(0);
        idle();
        TestApp.drag((View) all.getParent(), 400);
        TestApp.waitFor(() -> orders().size() == 10);

        tabs.getChildAt(2).performClick();
        // list() != all proves the visible child fragment changed; that tab holds 7 orders.
        TestApp.waitFor(() -> list() != all && list().getExpandableListAdapter().getGroupCount() == 7);
        // Tapping the selected tab again opens its filter pop-up, which has five entries.
        tabs.getChildAt(2).performClick();
        ListView filter = (ListView) popup().getContentView().findViewById(R.id.listViewPoP);
        assertEquals(5, filter.getAdapter().getCount());
        // Entry 2 leaves only D1005.
        filter.performItemClick(null, 2, 2);
        TestApp.waitFor(() -> orders().size() == 1);
        assertEquals("D1005", orders().get(0));
        // Its last order picked up, the filtered list draws no rows.
        foot("D1005").findViewById(R.id.ByOther).performClick();
        popup().getContentView().findViewById(R.id.sure).performClick();
        TestApp.waitFor(() -> orders().isEmpty());
        // Forcing a layout after the data change proves that no stale row stays drawn: the list
        // has zero children.
        list().requestLayout();
        idle();
        assertEquals(0, list().getChildCount());
        tabs.getChildAt(2).performClick();
        // In the reopened filter, entry 2 reads 待取货 and is drawn in the mainTypeLine colour.
        View row = ((ListView) popup().getContentView().findViewById(R.id.listViewPoP)).getAdapter().getView(2, null, filter);
        assertEquals("待取货", ((TextView) row).getText().toString());
        assertEquals(main.getResources().getColor(R.color.mainTypeLine), ((TextView) row).getCurrentTextColor());
    }

    @Test
    public void eachButtonAsksCallsAndTheListShowsTheNewStatus() {
        open();
        // Views from foot are fresh copies that never update, so each check below builds foot
        // again.
        View d1010 = foot("D1010");
        assertEquals("接单自送", text(d1010, R.id.ByMe));
        d1010.findViewById(R.id.ByMe).performClick();
        confirm("接单自送", "接单自送成功!");
        assertEquals("2", server.orderStatus("D1010"));
        // After self-delivery, ByMe hides and ByOther turns into 确认送达.
        TestApp.waitFor(() -> shown(foot("D1010"), R.id.ByOther) && !shown(foot("D1010"), R.id.ByMe));
        assertEquals("确认送达", text(foot("D1010"), R.id.ByOther));

        foot("D1005").findViewById(R.id.ByOther).performClick();
        confirm("确认取货？", "确认取货成功!");
        assertEquals("2", server.orderStatus("D1005"));
        TestApp.waitFor(() -> text(foot("D1005"), R.id.ByOther).equals("确认送达"));

        foot("D1010").findViewById(R.id.ByOther).performClick();
        confirm("确认送达？", "商品送达成功!");
        // Confirming delivery takes D1010 to status 3; ByOther then hides and the header reads
        // 订单已送达.
        assertEquals("3", server.orderStatus("D1010"));
        TestApp.waitFor(() -> !shown(foot("D1010"), R.id.ByOther));
        assertEquals("订单已送达", text(head("D1010"), R.id.content));
    }

    @Test
    public void detailShowsTheOrderOnTheMapActsAndReports() {
        open();
        DispatchDetailActivity detail = detail("D1005");
        View sheet = sheet();
        assertEquals("待取货", text(sheet, R.id.type));
        assertEquals("广州市天河区中山大道西89号", text(sheet, R.id.address));
        assertEquals("备注：送到前台", text(sheet, R.id.textStr));
        ListView products = (ListView) sheet.findViewById(R.id.myListView);
        assertEquals(2, products.getAdapter().getCount());
        // Of the two product rows, row 1 is the last and carries the total.
        assertEquals("合计：¥79.80", text(products.getAdapter().getView(1, null, products), R.id.tv_total));
        assertEquals("D1005", text(sheet, R.id.orderId));
        assertEquals("李师傅", text(sheet, R.id.serviceName));

        detail.findViewById(R.id.map).performClick();
        // The map tap on the detail opens a dialog showing the order's address.
        assertEquals("广州市天河区中山大道西89号", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_address));

        sheet.findViewById(R.id.rightClick).performClick();
        // rightClick starts ReportActivity from the detail; the submitted text is stored first in
        // the order's reports array.
        ReportActivity report = start(detail, ReportActivity.class);
        ((EditText) report.findViewById(R.id.et_content)).setText("配送员迟迟未到");
        report.findViewById(R.id.tv_submit).performClick();
        TestApp.waitFor(report::isFinishing);
        assertEquals("举报成功!", TestApp.toast());
        assertEquals("配送员迟迟未到", server.deliveryOrderRecord("D1005").getAsJsonArray("reports").get(0).getAsString());

        // The detail's bottom action confirms through a dialog; on success the detail finishes and
        // the list row changes its button.
        sheet.findViewById(R.id.bottomClick).performClick();
        idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("确认取货？", text(dialog, R.id.title));
        dialog.findViewById(R.id.sure).performClick();
        TestApp.waitFor(detail::isFinishing);
        assertEquals("确认取货成功!", TestApp.toast());
        assertEquals("2", server.orderStatus("D1005"));
        TestApp.waitFor(() -> text(foot("D1005"), R.id.ByOther).equals("确认送达"));
    }

    @Test
    public void theOrderAddressOpensItsPlaceOnTheMap() {
        open();
        DispatchDetailActivity detail = detail("D1008");
        sheet().findViewById(R.id.address).performClick();
        // Tapping the address starts LookMapActivity from the detail, and its own map tap shows
        // the same kind of address dialog.
        LookMapActivity map = start(detail, LookMapActivity.class);
        map.findViewById(R.id.map).performClick();
        assertEquals("广州市越秀区环市东路339号", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_address));
    }

    /** Types the amount and taps the confirm button of the reward screen. */
    private static void reward(ByOtherActivity screen, String amount) {
        // Idles first so work queued by the previous step has run before new input is typed.
        idle();
        ((EditText) screen.findViewById(R.id.inputMoney)).setText(amount);
        screen.findViewById(R.id.sureByOther).performClick();
    }

    @Test
    public void raiseARewardFromTheListAndPublishOneFromTheDetail() {
        open();
        foot("D1003").findViewById(R.id.ByOther).performClick();
        ByOtherActivity raise = start(main, ByOtherActivity.class);
        reward(raise, "2");
        confirm("确认加价悬赏？", "加价悬赏成功!");
        assertTrue(raise.isFinishing());
        // The raise is added to the brokerage: 5.00 before, as the limits test shows, plus 2 gives
        // 7.00.
        assertEquals("7.00", server.deliveryOrderRecord("D1003").getAsJsonObject("reward").get("brokerage").getAsString());
        TestApp.waitFor(() -> text(head("D1003"), R.id.price).equals("7.00元"));

        DispatchDetailActivity detail = detail("D1004");
        sheet().findViewById(R.id.ByOther).performClick();
        ByOtherActivity publish = start(detail, ByOtherActivity.class);
        ((EditText) publish.findViewById(R.id.inputContent)).setText("请尽快");
        reward(publish, "20");
        confirm("确认发布悬赏？", "发布悬赏成功!");
        assertTrue(publish.isFinishing());
        // The amount is stored with two decimals, so "20" becomes 20.00, and the remark is saved
        // with it.
        assertEquals("20.00", server.deliveryOrderRecord("D1004").getAsJsonObject("reward").get("brokerage").getAsString());
        assertEquals("请尽快", server.deliveryOrderRecord("D1004").getAsJsonObject("reward").get("remark").getAsString());
    }

    @Test
    public void rewardAmountIsFromOneToHalfTheTotalAndTheRemarkAtMost100() {
        open();
        foot("D1003").findViewById(R.id.ByOther).performClick();
        ByOtherActivity screen = start(main, ByOtherActivity.class);
        // Empty input and a lone "." both count as no amount.
        reward(screen, "");
        assertEquals("请输入悬赏金额", TestApp.toast());
        reward(screen, ".");
        assertEquals("请输入悬赏金额", TestApp.toast());
        // 0.5 is below the 1 yuan minimum, and 33.01 is above half the order total while 33
        // passes, so 33 sits on the edge.
        reward(screen, "0.5");
        assertEquals("悬赏金额不能少于1元", TestApp.toast());
        reward(screen, "33.01");
        assertEquals("悬赏金额不能超过订单金额的50%", TestApp.toast());
        // A rejected amount shows no confirm pop-up.
        assertFalse(popup() != null && popup().isShowing());

        EditText remark = (EditText) screen.findViewById(R.id.inputContent);
        // 120 copies of 字 are typed; the field keeps 100, shows the toast and sets the limit
        // label.
        remark.setText(new String(new char[120]).replace('\0', '字'));
        assertEquals(100, remark.length());
        assertEquals("最多输入100字", TestApp.toast());
        assertEquals("超出字数限制", text(screen.getWindow().getDecorView(), R.id.wordLimit));

        reward(screen, "33");
        assertEquals("确认加价悬赏？", text(popup().getContentView(), R.id.title));
        // The pop-up is only asking for confirmation, so the stored brokerage is still 5.00.
        assertEquals("5.00", server.deliveryOrderRecord("D1003").getAsJsonObject("reward").get("brokerage").getAsString());
    }

    @Test
    public void theButtonsOfARowFollowItsStatusAndMethod() {
        open();
        // Each row holds an order, the expected ByMe text and the expected ByOther text; null
        // means the button is hidden.
        String[][] rows = {{"D1003", "接单自送", "加价悬赏"}, {"D1005", null, "确认取货"}, {"D1006", null, "确认送达"},
                {"D1007", null, "确认送达"}, {"D1008", null, null}, {"D1009", null, null}};
        for (String[] row : rows) {
            View foot = foot(row[0]);
            // row[0] is the assertion message, so a failure names the order.
            assertEquals(row[0], row[1], shown(foot, R.id.ByMe) ? text(foot, R.id.ByMe) : null);
            assertEquals(row[0], row[2], shown(foot, R.id.ByOther) ? text(foot, R.id.ByOther) : null);
        }
    }

    @Test
    public void theDetailOffersWhatTheStatusAllows() {
        open();
        // Each call builds another detail activity; sheet always reads the latest dialog, so it
        // belongs to the order just opened.
        detail("D1007");
        assertEquals("确认送达", text(sheet(), R.id.bottomClick));
        assertFalse(shown(sheet(), R.id.serviceInfo));
        detail("D1008");
        assertFalse(shown(sheet(), R.id.bottomClick));
        assertFalse(shown(sheet(), R.id.contact_info));
        assertEquals("李师傅", text(sheet(), R.id.serviceName));

        // From 等待派单 the sheet offers 改为自送; taking it sets status 2 and method 1 on the record.
        DispatchDetailActivity detail = detail("D1004");
        assertEquals("等待派单", text(sheet(), R.id.type));
        assertEquals("改为自送", text(sheet(), R.id.byMe));
        sheet().findViewById(R.id.byMe).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestApp.waitFor(detail::isFinishing);
        assertEquals("接单自送成功!", TestApp.toast());
        assertEquals("2", server.orderStatus("D1004"));
        assertEquals(1, server.deliveryOrderRecord("D1004").get("method").getAsInt());
    }

    @Test
    public void aRefusedActionShowsTheServersMessageAndKeepsTheDetailOpen() {
        open();
        DispatchDetailActivity detail = detail("D1005");
        // Confirms the pickup straight through the API with the business's token before the UI
        // tap; blockingFirst waits for the reply, so the later tap is refused.
        RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureGetGood(RequestBodyUtil.createBody(
                "{\"token\":\"" + server.tokenOf("13800000001", "business") + "\",\"orderNo\":\"D1005\"}")).blockingFirst();
        sheet().findViewById(R.id.bottomClick).performClick();
        idle();
        // Reset so the wait sees the refusal toast, not an earlier one.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("订单尚未被配送员接单", TestApp.toast());
        assertFalse(detail.isFinishing());
    }

    /** Closing the detail and the map screen releases their maps: a tap on either then finds no marker. */
    @Test
    public void closedMapScreensReleaseTheirMaps() {
        open();
        DispatchDetailActivity detail = detail("D1008");
        sheet().findViewById(R.id.address).performClick();
        LookMapActivity look = start(detail, LookMapActivity.class);
        // Both map views are captured before their screens go; opened holds main, detail and
        // LookMapActivity in build order, so removing index 2 and then 1 destroys the map screen
        // and then the detail.
        View[] maps = {look.findViewById(R.id.map), detail.findViewById(R.id.map)};
        opened.remove(2).pause().stop().destroy();
        detail.onBackPressed();
        idle();
        opened.remove(1).pause().stop().destroy();
        Dialog last = ShadowDialog.getLatestDialog();
        for (View map : maps) {
            map.performClick();
        }
        // Neither tap opened a new dialog, so the latest dialog is still the one captured before
        // them.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void afterAPullUpConfirmingAPickupListsEachOrderOnceWithTheTimeTheOrderWasTaken() {
        open();
        // A deliverer with no picture takes D1003.
        server.setApproved("13900000002", "distributor", 1);
        // The distributor's own token takes D1003 through the API, outside the business's screen.
        RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureGetOrder(RequestBodyUtil.createBody(
                "{\"token\":\"" + server.tokenOf("13900000002", "distributor") + "\",\"orderSn\":\"D1003\"}")).blockingFirst();
        ExpandableListView all = list();
        // A downward drag reloads the first page, which then shows D1003 waiting for pickup.
        TestApp.drag((View) all.getParent(), 400);
        TestApp.waitFor(() -> text(foot("D1003"), R.id.ByOther).equals("确认取货"));
        for (int i = 0; i < 99 && all.canScrollVertically(1); i++) {
            all.scrollListBy(all.getHeight());
            idle();
        }
        // At the bottom, a drag of -400 loads the second page, giving 11 orders.
        TestApp.drag((View) all.getParent(), -400);
        TestApp.waitFor(() -> orders().size() == 11);
        foot("D1003").findViewById(R.id.ByOther).performClick();
        confirm("确认取货？", "确认取货成功!");
        // Confirming reloads the list; it settles at 10, with no order listed twice.
        TestApp.waitFor(() -> orders().size() != 11);
        assertEquals(10, orders().size());
        String taken = server.deliveryOrderRecord("D1003").getAsJsonObject("reward").get("receiveTime").getAsString();
        assertTrue(shown(head("D1003"), R.id.time));
        // The header shows the record's receiveTime as formatted by TimeUtil.stampToDate.
        assertEquals(TimeUtil.stampToDate(taken), text(head("D1003"), R.id.time));
    }

    @Test
    public void aTabKeepsItsMethodWhenTheScreenIsBuiltAgain() {
        open();
        // recreate builds a new MainActivity, so main, page and tabs must be found again; the old
        // ones belong to the destroyed instance.
        opened.get(0).recreate();
        main = (MainActivity) opened.get(0).get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            page = f instanceof FragmentMyOrder ? (FragmentMyOrder) f : page;
        }
        tabs = (ViewGroup) ((ViewGroup) page.getView().findViewById(R.id.tabLayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        TestApp.waitFor(() -> orders().size() > 0);
        // Tab 1 lists four orders, and D1007's button still asks 确认送达？ after the rebuild.
        assertEquals(4, orders().size());
        foot("D1007").findViewById(R.id.ByOther).performClick();
        assertEquals("确认送达？", text(popup().getContentView(), R.id.title));
    }
}
