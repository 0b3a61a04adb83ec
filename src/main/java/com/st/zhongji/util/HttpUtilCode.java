package com.st.zhongji.util;

import android.content.Context;
import android.content.Intent;

import com.st.zhongji.activity.login.HomeActivity;
import com.st.zhongji.bean.HttpResult;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.ToastUtils;

/**
 * Handles a reply whose status is not success: the server's message is shown. An invalid token
 * (4001) also ends the session, and the user picks a role and logs in again.
 */
public class HttpUtilCode {

    public static void handleCode(Context context, HttpResult result) {
        ToastUtils.showToastBottom(result.getMessage());
        if (result.getStatus() == 4001) {
            // Role and phone stay, so a push tapped later still opens the right log-in.
            ShareUserInfoUtil.getInstance(true).putString("user_token", "");
            new SPUtils("userInfo").putString("userInfo", null);
            new SPUtils("delivererInfo").putString("delivererInfo", null);
            context.startActivity(new Intent(context, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
    }
}
