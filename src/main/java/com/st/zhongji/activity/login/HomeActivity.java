/*
 * Entry screen for choosing a role. It hides the toolbar's back icon, sets the title, and opens
 * BusinessInputPhoneActivity with role business or distributor depending on which image was
 * tapped.
 */
package com.st.zhongji.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.tb.framelibrary.util.SystemBarUtil;

/**
 * 首页
 */
public class HomeActivity extends MyBaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();

        // Other login screens start this activity to go back, so it offers no back icon of its
        // own.
        toolBarLeftIcon.setVisibility(View.GONE);
        initCenterTextView(getResources().getString(R.string.login58));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    @Override
    public void onUClick(View v) {
        switch (v.getId()) {
            case R.id.iv_business:
                // BusinessInputPhoneActivity compares its role against business. The distributor
                // value reaches its else branches.
                startActivity(new Intent(context, BusinessInputPhoneActivity.class).putExtra("role", "business"));
                break;
            case R.id.iv_distributor:
                startActivity(new Intent(context, BusinessInputPhoneActivity.class).putExtra("role", "distributor"));
                break;
        }
    }
}
