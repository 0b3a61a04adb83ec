/*
 * Binds four fields of a FragmentMyOrder to views found by id in the source, and clears them again
 * in unbind. findRequiredView fails, naming the quoted field, when an id is absent, and castView
 * gives the found view the field's type.
 */
package com.st.zhongji.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.st.zhongji.R;
import com.tb.framelibrary.view.NoScrollViewPager;

public class FragmentMyOrder$$ViewBinder<T extends FragmentMyOrder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myOrderBoss, "field 'myOrderBoss'");
    target.myOrderBoss = finder.<RelativeLayout>castView(view, R.id.myOrderBoss, "field 'myOrderBoss'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.<XTabLayout>castView(view, R.id.tabLayout, "field 'tabLayout'");
    // The field viewPager is bound to the id tabPager, so the id and field names differ here.
    view = finder.findRequiredView(source, R.id.tabPager, "field 'viewPager'");
    target.viewPager = finder.<NoScrollViewPager>castView(view, R.id.tabPager, "field 'viewPager'");
    // bgView is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.bgView, "field 'bgView'");
    target.bgView = view;
  }
  @Override
  public void unbind(T target) {
    target.myOrderBoss = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.bgView = null;
  }
}
