/*
 * Binds the two text buttons of GetGoodAdapter.ViewHolderPop, tv_after and tv_go, from the popup
 * view by id and fails if either is missing. unbind clears both fields.
 */
package com.st.dispatch.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class GetGoodAdapter$ViewHolderPop$$ViewBinder<T extends GetGoodAdapter.ViewHolderPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tv_after'");
    target.tv_after = finder.castView(view, R.id.tv_after, "field 'tv_after'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tv_go'");
    target.tv_go = finder.castView(view, R.id.tv_go, "field 'tv_go'");
  }

  @Override
  public void unbind(T target) {
    target.tv_after = null;
    target.tv_go = null;
  }
}
