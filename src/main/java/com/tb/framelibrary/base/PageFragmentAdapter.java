/*
 * Hands a ViewPager the fragments from the given list in order, so the list index is the page
 * position and the list size is the page count.
 */
package com.tb.framelibrary.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments for a ViewPager.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only for a position that has no attached fragment yet,
        // and reuses the fragment afterwards.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
