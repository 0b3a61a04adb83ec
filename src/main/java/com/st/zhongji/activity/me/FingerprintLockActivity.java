package com.st.zhongji.activity.me;

import com.tb.framelibrary.base.BaseActivity;

// SKELETON: replaced by the issue that writes this screen.
public class FingerprintLockActivity extends BaseActivity {
}
