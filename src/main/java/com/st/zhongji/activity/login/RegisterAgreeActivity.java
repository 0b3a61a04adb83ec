package com.st.zhongji.activity.login;

import com.st.zhongji.R;

/**
 * The user agreement, opened from the 《用户协议》 link of PrivacyDialog.
 */
public class RegisterAgreeActivity extends PrivacyAgreeActivity {

    @Override
    protected int titleId() {
        return R.string.agreement_title;
    }

    @Override
    protected int textId() {
        return R.string.agreement_text;
    }
}
