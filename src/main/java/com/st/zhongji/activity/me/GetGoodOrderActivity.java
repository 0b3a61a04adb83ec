/*
 * Sets up a tabbed pager of purchase-order lists. initData builds a title array and creates one
 * FragmentGetGoodOrder per title, with the index as its status key. It wraps the fragments in a
 * PageFragmentAdapter that takes its titles from the same array, then links a TabLayout to the
 * pager. Tab order, tab labels and status keys all come from the index in titles, so they stay
 * matched only as long as the array order does.
 */
package com.st.zhongji.activity.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.st.zhongji.R;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.fragment.me.FragmentGetGoodOrder;
import com.tb.framelibrary.base.PageFragmentAdapter;
import com.tb.framelibrary.util.SystemBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 进货订单: the business's purchase orders in five tabs, each a FragmentGetGoodOrder: "0" all, then
 * "1" to "4" for the statuses unpaid, paid, shipped and done. myOrderBoss anchors their popups.
 */
public class GetGoodOrderActivity extends MyBaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_get_good_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getString(R.string.me_get_good_order)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        // Index i is both the tab's label and, through String.valueOf(i), its fragment's key; for
        // example, index 2 is user27 with key "2".
        final String[] titles = {getString(R.string.myOrder01), getString(R.string.user26), getString(R.string.user27),
                getString(R.string.user28), getString(R.string.user29)};
        RelativeLayout myOrderBoss = (RelativeLayout) findViewById(R.id.myOrderBoss);
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(new FragmentGetGoodOrder(String.valueOf(i), myOrderBoss));
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Every page stays built: a page whose view is made again would not load again.
        viewPager.setOffscreenPageLimit(titles.length - 1);
        // getPageTitle reads the final titles array, which TabLayout takes as its tab labels
        // during setupWithViewPager.
        viewPager.setAdapter(new PageFragmentAdapter(getSupportFragmentManager(), fragments) {
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }
}
