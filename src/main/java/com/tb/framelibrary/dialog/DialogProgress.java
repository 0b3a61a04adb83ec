/*
 * A titleless dialog with the MyDialog style and the dialog_progress layout, which a tap outside
 * does not close. ProgressSubscriber shows it while a request runs and calls requestError when the
 * request fails.
 */
package com.tb.framelibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.tb.framelibrary.R;
import com.tb.framelibrary.util.ToastUtils;

/**
 * The loading dialog shown while a request runs; requestError reports a failed request.
 */
public class DialogProgress extends Dialog {

    protected View viewDialog;

    public DialogProgress(Context context) {
        super(context, R.style.MyDialog);
        initDialog();
    }

    protected void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_progress, null);
        setContentView(viewDialog);
        setCanceledOnTouchOutside(false);
    }

    public void requestError(Context context, DialogProgress progress, Throwable e) {
        // A toast of the throwable's message, shown at the bottom of the screen; the dialog is
        // then closed.
        ToastUtils.showToastBottom(e.getMessage());
        progress.dismiss();
    }
}
