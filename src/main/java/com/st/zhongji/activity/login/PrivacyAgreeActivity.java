/*
 * Shows one static text page under a white title on the main-title colored toolbar. The title and
 * the body come from titleId and textId, so a subclass changes the whole page by overriding just
 * those two methods.
 */
package com.st.zhongji.activity.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.tb.framelibrary.util.SystemBarUtil;

/**
 * The privacy policy, opened from the 《隐私政策》 link of PrivacyDialog. RegisterAgreeActivity
 * shows the user agreement the same way.
 */
public class PrivacyAgreeActivity extends MyBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        // The layout is set before super.onCreate, so anything the base class does with views
        // during its own onCreate already finds them.
        setContentView(R.layout.activity_agree);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        initCenterTextView(getString(titleId())).setTextColor(ContextCompat.getColor(context, R.color.white));
        ((TextView) findViewById(R.id.tv_agree_text)).setText(textId());
    }

    /**
     * Read once in initData for the toolbar title. Subclasses return another string resource here.
     */
    protected int titleId() {
        return R.string.privacy_title;
    }

    /**
     * Gives the string resource put into tv_agree_text as the page body.
     */
    protected int textId() {
        return R.string.privacy_text;
    }
}
