/*
 * Binds the content, sure, title and image views of GetGoodAdapter.ViewHolderPopX from the dialog
 * view, and unbind nulls all four.
 */
package com.st.dispatch.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class GetGoodAdapter$ViewHolderPopX$$ViewBinder<T extends GetGoodAdapter.ViewHolderPopX> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // sure, title and image share ids with ViewHolderPopT. They resolve separately because each
    // holder is bound against its own inflated view.
    view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.content = null;
    target.sure = null;
    target.title = null;
    target.image = null;
  }
}
