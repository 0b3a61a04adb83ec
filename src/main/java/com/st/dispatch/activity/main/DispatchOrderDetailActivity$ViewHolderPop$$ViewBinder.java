/*
 * Binds the four views of the single-button notice dialog (title, content text, image and the sure
 * button) into a ViewHolderPop when its constructor calls ButterKnife.bind, and nulls them on
 * unbind. Every lookup is required, so a layout that lacks any of these ids, or holds a view of
 * the wrong type under one, makes bind throw.
 */
package com.st.dispatch.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class DispatchOrderDetailActivity$ViewHolderPop$$ViewBinder<T extends DispatchOrderDetailActivity.ViewHolderPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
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
