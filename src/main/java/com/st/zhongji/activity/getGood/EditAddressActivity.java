package com.st.zhongji.activity.getGood;

import com.tb.framelibrary.base.BaseActivity;

// SKELETON: replaced by the issue that writes this screen.
public class EditAddressActivity extends BaseActivity {
}
