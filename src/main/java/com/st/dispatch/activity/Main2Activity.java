package com.st.dispatch.activity;

import com.tb.framelibrary.base.BaseActivity;

// SKELETON: replaced by the issue that writes this screen.
public class Main2Activity extends BaseActivity {
}
