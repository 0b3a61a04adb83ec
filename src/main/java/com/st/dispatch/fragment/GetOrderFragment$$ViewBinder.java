/*
 * Connects GetOrderFragment's five view fields to the inflated layout. bind looks up each id and
 * casts the view to the field's type, and unbind nulls the same fields.
 */
package com.st.dispatch.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;
import com.st.zhongji.view.MyListView;

public class GetOrderFragment$$ViewBinder<T extends GetOrderFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched. The quoted field name is only the text used in
   * the failure when a required id is missing, and each view is found before it is cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.mainBoss, "field 'mainBoss'");
    target.mainBoss = finder.castView(view, R.id.mainBoss, "field 'mainBoss'");
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
  }

  /**
   * Clears every field set in bind, so the fragment holds no view references after teardown.
   */
  @Override public void unbind(T target) {
    target.myListView = null;
    target.banner = null;
    target.mainBoss = null;
    target.springView = null;
    target.emptyView = null;
  }
}
