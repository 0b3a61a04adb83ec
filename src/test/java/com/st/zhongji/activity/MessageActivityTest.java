/*
 * Runs MessageActivity for a logged-in distributor whose approval state is set on the backend. It
 * checks that the adapter, the first laid-out row and the empty view agree with the server's
 * message titles. It then asks for another page and expects no new rows. Finally it flips the
 * approval to -1 and refreshes, expecting a third message at the head of the list.
 */
package com.st.zhongji.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.bean.MessageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Reads each adapter item as a MessageInfo.MessagesBean and collects the titles in adapter
     * order, so the list can be compared directly with the ordering the backend reports.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MessageInfo.MessagesBean) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void listsTheServersMessagesNewestFirstAndRefreshes() {
        BackendServer backend = TestApp.backend();
        TestApp.login("distributor", "13900000002");
        backend.setApproved("13900000002", "distributor", 1);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(backend.messageTitles("13900000002", "distributor"), titles(list));
        assertEquals("实名认证通过", titles(list).get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        // The ListView has no child row views until it is measured and laid out. Measuring at an
        // exact 720-pixel width and laying out into 720x1280 makes it build its rows, so
        // getChildAt(0) returns a real row rather than null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 1280);
        assertEquals("实名认证通过", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Nothing past the last page: the list keeps its rows and says so.
        activity.onLoadmore();
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        // Setting the approval to -1 on the server is expected to add one message. The refresh
        // therefore has to replace the two rows with three, and the newest title must come first.
        backend.setApproved("13900000002", "distributor", -1);
        activity.onRefresh();
        TestApp.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("实名认证未通过", titles(list).get(0));
    }
}
