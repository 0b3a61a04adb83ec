package com.st.zhongji.view;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;

/**
 * The cart sheet of the catalogue.
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    public MyBottomSheetDialog(Context context) {
        super(context);
    }
}
