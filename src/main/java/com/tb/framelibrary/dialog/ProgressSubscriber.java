/*
 * Ties one request to one listener and one loading dialog. onStart shows the dialog if showDialog
 * is set, and each item goes to the listener's onNext. A failure goes to
 * DialogProgress.requestError, which toasts the message and dismisses the dialog, while completion
 * just dismisses it. Several subscribers can share one dialog through the four-argument
 * constructor; the isShowing checks keep one from showing it twice.
 */
package com.tb.framelibrary.dialog;

import android.content.Context;

import com.tb.framelibrary.listenerInterface.SubscriberOnNextListener;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Shows the progress dialog while a request runs, hands each result to the screen's onNext and
 * a failure to the dialog's requestError.
 */
public class ProgressSubscriber<T> extends DisposableSubscriber<T> {

    private final SubscriberOnNextListener listener;
    private final Context context;
    private final DialogProgress dialog;
    private final boolean showDialog;

    public ProgressSubscriber(SubscriberOnNextListener listener, Context context, DialogProgress dialog, boolean showDialog) {
        this.listener = listener;
        this.context = context;
        this.dialog = dialog;
        this.showDialog = showDialog;
    }

    public ProgressSubscriber(SubscriberOnNextListener listener, Context context, boolean showDialog) {
        // Creates a new dialog for this subscriber, built with the same context.
        this(listener, context, new DialogProgress(context), showDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With showDialog false the dialog is never shown, and onComplete then finds it not
        // showing.
        if (showDialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        listener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dialog.requestError(context, dialog, e);
    }

    @Override
    public void onComplete() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
