/*
 * Fills GetOrderFragment.ViewHolder's two popup buttons, tvAfter and tvGo, from the popup view by
 * id, and unbind sets them back to null. ButterKnife.bind in ViewHolder's constructor is what runs
 * bind.
 */
package com.st.dispatch.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class GetOrderFragment$ViewHolder$$ViewBinder<T extends GetOrderFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'");
    target.tvAfter = finder.castView(view, R.id.tv_after, "field 'tvAfter'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
  }

  @Override public void unbind(T target) {
    target.tvAfter = null;
    target.tvGo = null;
  }
}
