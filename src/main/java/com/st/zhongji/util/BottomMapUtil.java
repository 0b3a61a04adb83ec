/*
 * Builds a bottom-anchored, full-width dialog once, in the constructor. setAddr fills its address
 * line, showDialog opens it, and its close view dismisses it.
 */
package com.st.zhongji.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.st.zhongji.R;

/**
 * A dialog at the bottom of the screen that shows a map marker's address.
 */
public class BottomMapUtil {

    private final Dialog dialog;
    private final TextView addressView;

    /**
     * findViewById returns null for a missing id, so the layout must contain tv_address and
     * tv_close, or the listener line below throws.
     */
    public BottomMapUtil(Activity activity, int layoutId, int styleId) {
        dialog = new Dialog(activity, styleId);
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        dialog.setContentView(view);
        addressView = (TextView) view.findViewById(R.id.tv_address);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        // getWindow can return null for a dialog, so gravity and size are set only when a window
        // exists.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setAddr(String address) {
        addressView.setText(address);
    }

    public void showDialog() {
        dialog.show();
    }
}
