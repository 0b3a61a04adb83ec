/*
 * Drives the business's home order list with Robolectric against the BackendServer that TestApp
 * supplies. open logs in, builds MainActivity, switches to the home tab and finds the FragmentMain
 * list. Each test then taps a row to open DispatchDetailActivity and acts through its bottom
 * sheet. Every activity built by open or start is recorded in opened, so close can tear them all
 * down after each test. The tests assert the toast, the order status stored on the server, and
 * that the order leaves the list once it has been acted on.
 */
package com.st.zhongji.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.main.ByOtherActivity;
import com.st.zhongji.activity.main.DispatchDetailActivity;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.fragment.FragmentMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new orders on the main screen's 主页 page, taken or offered for a reward from their detail. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHomeTest {

    /**
     * Set only in open, so a test must call open before it reads the server.
     */
    private BackendServer server;
    /**
     * Controllers in the order they were built; close tears down each one, so an activity built
     * outside open or start would stay alive.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private MainActivity main;
    private ListView list;

    /** Logs the business in, opens the main screen, taps its 主页 entry and waits for the list. */
    private void open() {
        server = TestApp.backend();
        TestApp.login("business", "13800000001");
        // setup takes the activity through create, start and resume before the tab is clicked.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(c);
        main = c.get();
        main.findViewById(R.id.tabMain).performClick();
        // Runs the posted main-looper work so the tab's fragment transaction is committed before
        // the fragments are listed.
        idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Keeps the list of the last FragmentMain found; if there is none, list stays null and
            // the wait below throws.
            list = f instanceof FragmentMain ? (ListView) f.getView().findViewById(R.id.listView) : list;
        }
        // The adapter fills from the backend asynchronously, so the test waits for at least one
        // row instead of reading an empty list.
        TestApp.waitFor(() -> list.getAdapter().getCount() > 0);
    }

    @After
    public void close() {
        // Drains queued main-looper work first, so callbacks from the last step run while the
        // activities are still alive.
        idle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the intent that from launched, checks its target class and builds that activity from
     * the same intent, so the extras reach it; with no started intent, next is null and the call
     * throws.
     */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        opened.add(c);
        idle();
        return c.get();
    }

    private List<String> orders() {
        List<String> sns = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A cast failure here means the adapter held something other than an OrdersBean.
            sns.add(((MainInfo.OrdersBean) list.getAdapter().getItem(i)).getOrderSn());
        }
        return sns;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps an order's row and opens its detail; the sheet is the latest dialog. */
    private DispatchDetailActivity detail(String orderSn) {
        // indexOf gives -1 for an order that is not listed, which makes getView fail rather than
        // click the wrong row; a null convertView inflates a fresh row.
        list.getAdapter().getView(orders().indexOf(orderSn), null, list).performClick();
        return start(main, DispatchDetailActivity.class);
    }

    private static View sheet() {
        // getRootView climbs from the scroll view to the dialog's root, so lookups cover the whole
        // sheet.
        return ShadowDialog.getLatestDialog().findViewById(R.id.scrollView).getRootView();
    }

    @Test
    public void publishARewardOnANewOrder() {
        open();
        assertEquals(Arrays.asList("D1002", "D1001"), orders());
        // Position 1 is D1001, given the order checked just above.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(text(row, R.id.location).startsWith("王小明   13600000001\n广州市天河区天河路385号\n预计送达："));
        assertEquals("合计：¥57.60配送服务费：¥6.00", text(row, R.id.goodTotalPrice) + text(row, R.id.shipping_fee));

        DispatchDetailActivity detail = detail("D1001");
        assertEquals("接单自送", text(sheet(), R.id.byMe));
        assertEquals("发布悬赏", text(sheet(), R.id.ByOther));
        sheet().findViewById(R.id.ByOther).performClick();
        // The reward screen is started by the detail screen, not by main.
        ByOtherActivity publish = start(detail, ByOtherActivity.class);
        ((EditText) publish.findViewById(R.id.inputMoney)).setText("10");
        publish.findViewById(R.id.sureByOther).performClick();
        idle();
        // This confirm step is a PopupWindow, not a dialog, so it is fetched through the
        // application's shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("确认发布悬赏？", text(pop, R.id.title));
        pop.findViewById(R.id.sure).performClick();
        TestApp.waitFor(publish::isFinishing);
        assertEquals("发布悬赏成功!", TestApp.toast());
        assertEquals("10", server.orderStatus("D1001"));
        // The list refreshes asynchronously; D1001 drops out once the server holds its new status
        // of 10.
        TestApp.waitFor(() -> orders().equals(Arrays.asList("D1002")));
    }

    @Test
    public void deliverANewOrderOneself() {
        open();
        DispatchDetailActivity detail = detail("D1002");
        sheet().findViewById(R.id.byMe).performClick();
        idle();
        // Self-delivery confirms through a dialog, unlike the pop-up on the reward path.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        TestApp.waitFor(detail::isFinishing);
        assertEquals("接单自送成功!", TestApp.toast());
        assertEquals("2", server.orderStatus("D1002"));
        TestApp.waitFor(() -> orders().equals(Arrays.asList("D1001")));
    }
}
