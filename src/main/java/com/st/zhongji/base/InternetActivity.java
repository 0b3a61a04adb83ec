package com.st.zhongji.base;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.st.zhongji.R;
import com.tb.framelibrary.util.SystemBarUtil;

/**
 * Opened by MyDialogProgress when a request fails: flag "noInternet" says there is no network,
 * "weakInternet" that it is too slow. The back arrow returns to the screen that failed.
 */
public class InternetActivity extends MyBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_internet);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        boolean weak = "weakInternet".equals(getIntent().getStringExtra("flag"));
        initCenterTextView(getString(weak ? R.string.internet02 : R.string.internet01))
                .setTextColor(ContextCompat.getColor(context, R.color.white));
        ((TextView) findViewById(R.id.tv_internet)).setText(weak ? R.string.internet04 : R.string.internet03);
    }
}
