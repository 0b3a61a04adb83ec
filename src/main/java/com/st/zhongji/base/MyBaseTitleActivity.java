package com.st.zhongji.base;

import com.tb.framelibrary.base.TitleBaseActivity;

/**
 * The app's screens with the shared toolbar.
 */
public class MyBaseTitleActivity extends TitleBaseActivity {
}
