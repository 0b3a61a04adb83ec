/*
 * Disables the get-code view and runs a CountDownTimer of the configured seconds. Each tick writes
 * the remaining seconds into the view, and the end of the count restores its text and enables it.
 */
package com.st.zhongji.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code view after a code was sent; the view can't be tapped until the
 * count ends.
 */
public class VerficationCodeUtil {

    private final Activity activity;
    private final TextView codeView;
    private final int seconds;

    public VerficationCodeUtil(Activity activity, TextView codeView, int seconds) {
        this.activity = activity;
        this.codeView = codeView;
        this.seconds = seconds;
    }

    public void getVerficationCode() {
        // The label is saved before the countdown overwrites it, so onFinish can put it back.
        final CharSequence text = codeView.getText();
        codeView.setEnabled(false);
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // While the activity is closing, no text is written, but onFinish still re-enables
                // the view.
                if (!activity.isFinishing()) {
                    // Rounds up to whole seconds: 4,200 ms left shows "5s", and the first tick of
                    // a 60 s count reads "60s", not "59s".
                    codeView.setText((millisUntilFinished + 999) / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                codeView.setEnabled(true);
                codeView.setText(text);
            }
        }.start();
    }
}
