package com.st.zhongji.activity;

import com.tb.framelibrary.base.BaseActivity;

// SKELETON: replaced by the issue that writes this screen.
public class MainActivity extends BaseActivity {
}
