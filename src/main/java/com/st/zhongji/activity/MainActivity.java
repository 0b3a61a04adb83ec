/*
 * Three page fragments go into a pager with swiping switched off, so pages change only through the
 * bottom entries. select moves the pager and recolours the entries. The "me" entry is not part of
 * the pager and only starts the account screen. The app lock is begun in onCreate and ended in
 * onDestroy, so the two calls are paired over the activity's life. A version check also runs at
 * start.
 */
package com.st.zhongji.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.st.zhongji.R;
import com.st.zhongji.activity.me.UserSettingActivity;
import com.st.zhongji.fragment.FragmentGetGood;
import com.st.zhongji.fragment.FragmentMain;
import com.st.zhongji.fragment.FragmentMyOrder;
import com.st.zhongji.lisetener.AppLock;
import com.st.zhongji.versionupate.VersionUtils;
import com.tb.framelibrary.base.BaseActivity;
import com.tb.framelibrary.base.PageFragmentAdapter;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The business main screen: the pages of the bottom bar ("进货" the catalogue, "主页" the new
 * orders, then the orders) in a pager that doesn't swipe, and "我的", which opens the account
 * screen. It checks for a newer version and keeps the app lock while it runs.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private NoScrollViewPager viewPager;
    /**
     * Kept in the same order as fragments: entry i shows page i. Adding a page needs a matching
     * entry at the same index.
     */
    private TextView[] tabs;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.white, this);
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        AppLock.begin(this);
        VersionUtils.initUpdateVersion();
        VersionUtils.check(false, this);
    }

    @Override
    protected void onDestroy() {
        AppLock.end(this);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        // A bottom entry shows the page of its index.
        tabs = new TextView[]{(TextView) findViewById(R.id.tabGetGood), (TextView) findViewById(R.id.tabMain),
                (TextView) findViewById(R.id.tabOrder)};
        fragments.add(new FragmentGetGood());
        fragments.add(new FragmentMain());
        fragments.add(new FragmentMyOrder());
        viewPager.setNoScroll(true);
        // With three pages, a limit of 2 on each side keeps all of them alive, so switching never
        // rebuilds a page or drops what it has loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new PageFragmentAdapter(getSupportFragmentManager(), fragments));
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        findViewById(R.id.tabMe).setOnClickListener(this);
        // Opens on page 0 and colours the entries to match.
        select(0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tabMe) {
            startActivity(new Intent(this, UserSettingActivity.class));
            return;
        }
        // The clicked view is matched by identity against each entry. At most one can match, so
        // the loop needs no break.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
    }

    private void select(int position) {
        // false switches to the page at once, without a scroll animation.
        viewPager.setCurrentItem(position, false);
        for (int i = 0; i < tabs.length; i++) {
            // The chosen entry takes mainTypeLine and every other entry darkGray; for example,
            // select(1) colours only the middle entry.
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.mainTypeLine : R.color.darkGray));
        }
    }
}
