package com.st.zhongji.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.ViewGroup;

/**
 * The order-detail sheet over the map. The map above it stays visible and the sheet keeps the
 * height of its content.
 */
public class MySTBottomSheetDialog extends BottomSheetDialog {

    public MySTBottomSheetDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setDimAmount(0f);
        }
    }
}
