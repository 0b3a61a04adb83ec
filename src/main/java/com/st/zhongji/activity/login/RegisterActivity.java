package com.st.zhongji.activity.login;

import com.tb.framelibrary.base.BaseActivity;

// SKELETON: replaced by the issue that writes this screen.
public class RegisterActivity extends BaseActivity {
}
