package com.st.zhongji.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.getGood.EditAddressActivity;
import com.st.zhongji.activity.getGood.PayActivity;
import com.st.zhongji.activity.getGood.PaySuccessActivity;
import com.st.zhongji.activity.getGood.SearchActivity;
import com.st.zhongji.activity.getGood.SureOrderActivity;
import com.st.zhongji.activity.me.UserSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business catalogue (J7-J11), run from the main screen against the backend replacement.
 * Rows: 0 矿泉水 28.80 (min 2), 1 可乐 54.00, 2 橙汁, 3 薯片 68.00, ...
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGetGoodTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openCatalogue() {
        TestApp.login("business", "13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestApp.waitFor(() -> list().getAdapter() != null && list().getAdapter().getCount() == 8);
    }

    @Test
    public void catalogueAddsRemovesAndReloads() {
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("饮料", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        StickyListHeadersAdapter adapter = list().getAdapter();
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(2));
        assertNotEquals(adapter.getHeaderId(2), adapter.getHeaderId(3));
        tap(1, R.id.btnIncrease, 2);
        assertEquals("2", text(main, R.id.car_badge));
        assertEquals("¥108.00", text(main, R.id.tv_amount));
        tap(1, R.id.btnDecrease, 1);
        assertEquals("1", text(main, R.id.car_badge));
        assertEquals("¥54.00", text(main, R.id.tv_amount));
        // pull down: the list reloads, which empties the cart
        row(0);
        View spring = main.findViewById(R.id.springView);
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
        count.setText("150");
        assertEquals("99", count.getText().toString());
        tap(1, R.id.btnIncrease, 1);
        assertEquals("不能超出库存!", ShadowToast.getTextOfLatestToast());
        assertEquals("99", text(main, R.id.car_badge));
    }

    @Test
    public void cartSheetChangesDeletesAndClears() {
        tap(1, R.id.btnIncrease, 2);
        tap(0, R.id.btnIncrease, 2);
        main.findViewById(R.id.carRL).performClick();
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bottomListView);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("共计4件商品", text(sheet.getRootView(), R.id.tv_select_count));
        assertEquals("¥ 165.60", text(sheet.getRootView(), R.id.tv_amount));
        ListView sheetList = (ListView) sheet;
        TestApp.waitFor(() -> sheetList.getChildCount() == 2);
        sheetList.getChildAt(0).findViewById(R.id.btnIncrease).performClick();   // 可乐 3
        assertEquals("¥ 219.60", text(sheet.getRootView(), R.id.tv_amount));
        assertEquals("5", text(main, R.id.car_badge));
        sheetList.getChildAt(1).findViewById(R.id.tv_delete).performClick();     // 矿泉水 gone
        assertEquals(1, sheetList.getAdapter().getCount());
        assertEquals("¥162.00", text(main, R.id.tv_amount));
        assertEquals("0", amount(0));
        assertEquals("3", amount(1));
        sheet.getRootView().findViewById(R.id.cleanCar).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.car_badge).getVisibility());
        assertEquals("0", amount(1));
    }

    @Test
    public void searchChoicesJoinTheCart() {
        tap(1, R.id.btnIncrease, 1);
        SearchActivity search = search();
        assertEquals("1", text(search, R.id.car_badge));
        find(search, "薯片");
        ListView results = (ListView) search.findViewById(R.id.listView);
        assertEquals(1, results.getAdapter().getCount());
        results.getChildAt(0).findViewById(R.id.btnIncrease).performClick();
        results.getChildAt(0).findViewById(R.id.btnIncrease).performClick();
        TestApp.waitFor(() -> "¥190.00".equals(text(search, R.id.tv_amount)));
        search.findViewById(R.id.iv_back).performClick();
        TestApp.waitFor(() -> "3".equals(text(main, R.id.car_badge)));
        assertEquals("¥190.00", text(main, R.id.tv_amount));
        assertEquals("2", amount(3));
    }

    @Test
    public void searchMergeOnlyRaisesAndAnEmptyChoiceClears() {
        tap(1, R.id.btnIncrease, 2);
        lowerInSearch(1);
        assertEquals("2", amount(1));     // lowered in the search, kept in the catalogue
        assertEquals("2", text(main, R.id.car_badge));
        lowerInSearch(2);                 // nothing chosen any more: the cart empties
        assertEquals(View.GONE, main.findViewById(R.id.car_badge).getVisibility());
        assertEquals("0", amount(1));
    }

    private void lowerInSearch(int times) {
        SearchActivity search = search();
        find(search, "可乐");
        View row = ((ListView) search.findViewById(R.id.listView)).getChildAt(0);
        assertEquals("2", text(row, R.id.etAmount));
        for (int i = 0; i < times; i++) {
            row.findViewById(R.id.btnDecrease).performClick();
        }
        search.findViewById(R.id.iv_back).performClick();
    }

    // ---------------------------------------------------------------- helpers

    private StickyListHeadersListView list() {
        return (StickyListHeadersListView) main.findViewById(R.id.stickListView);
    }

    /** The shown catalogue row of the product at this position. */
    private View row(int position) {
        ListView wrapped = list().getWrappedList();
        wrapped.setSelection(position);
        TestApp.waitFor(() -> position >= wrapped.getFirstVisiblePosition()
                && position - wrapped.getFirstVisiblePosition() < wrapped.getChildCount());
        return wrapped.getChildAt(position - wrapped.getFirstVisiblePosition());
    }

    private String amount(int position) {
        TestApp.waitFor(() -> true);
        return text(row(position), R.id.etAmount);
    }

    /** Taps a button of a catalogue row, then waits for the fly-to-cart animation to end. */
    private void tap(int position, int button, int times) {
        for (int i = 0; i < times; i++) {
            row(position).findViewById(button).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private SearchActivity search() {
        main.findViewById(R.id.toolBarLeftLinear).performClick();
        return Robolectric.buildActivity(SearchActivity.class, overProcess(next(main))).setup().get();
    }

    private static void find(SearchActivity search, String keyword) {
        ListView results = (ListView) search.findViewById(R.id.listView);
        ((EditText) search.findViewById(R.id.et_search)).setText(keyword);
        search.findViewById(R.id.tv_search).performClick();
        TestApp.waitFor(() -> results.getAdapter().getCount() > 0 && results.getChildCount() > 0);
    }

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
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent as another screen receives it on a phone: its extras copied, not shared. */
    private static Intent overProcess(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
