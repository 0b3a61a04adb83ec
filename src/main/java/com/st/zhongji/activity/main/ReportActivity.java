package com.st.zhongji.activity.main;

import com.tb.framelibrary.base.BaseActivity;

// SKELETON: replaced by the issue that writes this screen.
public class ReportActivity extends BaseActivity {
}
