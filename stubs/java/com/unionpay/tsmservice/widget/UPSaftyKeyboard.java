// Plain stand-in for the UnionPay TSM SDK's safety keyboard (a vendor SDK that no registry serves):
// only the listener fields and the method that UPSaftyKeyboardCallback uses, so that it compiles.
// Nothing in the app shows the keyboard.
package com.unionpay.tsmservice.widget;

public class UPSaftyKeyboard {

    public interface OnShowListener {
        void onShow();
    }

    public interface OnHideListener {
        void onHide();
    }

    public interface OnEditorChangedListener {
        void onEditorChanged(int editor);
    }

    OnShowListener showListener;
    OnHideListener hideListener;
    OnEditorChangedListener editorChangedListener;
    int currentEditor;

    /** Called by the callback after the keyboard is hidden; the stand-in has nothing to clean up. */
    void afterHide() {
    }
}
