// Plain stand-in for the UnionPay TSM SDK's safety keyboard (a vendor SDK that no registry serves):
// only the listener fields and the accessor that UPSaftyKeyboardCallback uses, so that it compiles.
// No job uses the keyboard.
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
    static void access$4200(UPSaftyKeyboard keyboard) {
    }
}
