/*
 * Both methods skip a null dialog and act only when the call would change the showing state and
 * the owner activity is not finishing.
 */
package com.st.zhongji.versionupate.util;

import android.app.Activity;
import android.app.Dialog;

/**
 * Shows and dismisses dialogs only while their activity is still alive.
 */
public class SafeDialogHandle {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && alive(dialog)) {
            dialog.show();
        }
    }

    public static void safeDismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && alive(dialog)) {
            dialog.dismiss();
        }
    }

    private static boolean alive(Dialog dialog) {
        Activity activity = dialog.getOwnerActivity();
        // A dialog with no owner activity set counts as alive, so it is still shown or dismissed.
        return activity == null || !activity.isFinishing();
    }
}
