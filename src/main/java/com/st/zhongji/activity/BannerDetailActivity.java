/*
 * The status bar and title bar are coloured with mainTitle before the layout is set, and the back
 * icon and title text are white. The address in the "link" extra is then opened in the layout's
 * WebView.
 */
package com.st.zhongji.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.tb.framelibrary.util.SystemBarUtil;

/**
 * Shows the page a banner links to (extra "link") in a WebView.
 */
public class BannerDetailActivity extends MyBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_banner_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.dispatch_banner_detail)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        WebView webView = (WebView) findViewById(R.id.webView);
        // Setting a plain WebViewClient makes links tapped in the page open inside this WebView
        // instead of being passed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("link"));
    }
}
