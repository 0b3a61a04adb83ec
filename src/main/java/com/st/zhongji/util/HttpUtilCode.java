package com.st.zhongji.util;

import android.content.Context;

import com.st.zhongji.bean.HttpResult;
import com.tb.framelibrary.util.ToastUtils;

/**
 * Handles a reply whose status is not success: the server's message is shown.
 */
public class HttpUtilCode {

    public static void handleCode(Context context, HttpResult result) {
        ToastUtils.showToastBottom(result.getMessage());
    }
}
