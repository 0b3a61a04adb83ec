/*
 * Takes StartActivity through a first launch. Cancelling the consent dialog finishes the activity,
 * and the dialog's two clickable links open the agreement pages. Agreeing clears the first-launch
 * flag and shows the guide banner, and the guide's last button starts SplashActivity. A later
 * launch in the same test reads the flags the earlier launches stored, so it must go straight to
 * SplashActivity without showing the dialog.
 */
package com.st.zhongji.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.st.zhongji.R;
import com.st.zhongji.TestApp;
import com.st.zhongji.activity.login.PrivacyAgreeActivity;
import com.st.zhongji.activity.login.RegisterAgreeActivity;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /** Consent dialog (cancel closes; links; agree), the guide to its end, then a launch without the dialog. */
    @Test
    public void firstLaunchConsentAndGuide() {
        TestApp.backend();
        StartActivity refused = Robolectric.buildActivity(StartActivity.class).setup().get();
        privacyDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(refused.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = privacyDialog();
        TextView text = (TextView) dialog.findViewById(R.id.tv_1);
        // The dialog text carries its links as ClickableSpan objects. Index 0 must open the
        // privacy page and index 1 the registration agreement, so reordering the spans in the text
        // swaps which assertion fails.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        assertPage(shadowOf(start).getNextStartedActivity(), PrivacyAgreeActivity.class, R.string.privacy_text);
        links[1].onClick(text);
        assertPage(shadowOf(start).getNextStartedActivity(), RegisterAgreeActivity.class, R.string.agreement_text);

        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(new SPUtils("userInfo").getBoolean("SP_IS_FIRST_ENTER_APP", true));
        ConvenientBanner banner = (ConvenientBanner) start.findViewById(R.id.guideConvenientBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Idling the main looper for eleven simulated seconds lets the banner's timed paging
        // advance to index 2, the third guide page, where the go button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(2, banner.getViewPager().getCurrentItem());
        start.findViewById(R.id.tv_guide_go).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShareUserInfoUtil.getInstance(true).getBoolean("first_enter"));

        // This launch comes after agree stored SP_IS_FIRST_ENTER_APP as false. The latest dialog
        // checked below must therefore not be showing, since no new consent dialog is expected to
        // appear.
        final StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestApp.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Both conditions must hold: while there is no dialog yet, or the latest one is not showing,
     * the wait goes on. The dialog returned is the one currently on screen.
     */
    private static Dialog privacyDialog() {
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds the page the intent names, using the intent's extras, and checks that its
     * tv_agree_text view shows the given string resource. asSubclass turns the Class<?> into one
     * buildActivity accepts, and it throws ClassCastException if page is not an Activity.
     */
    private static void assertPage(Intent intent, Class<?> page, int text) {
        TextView shown = (TextView) Robolectric.buildActivity(page.asSubclass(android.app.Activity.class), intent)
                .setup().get().findViewById(R.id.tv_agree_text);
        assertEquals(shown.getContext().getString(text), shown.getText().toString());
    }
}
