/*
 * Binds the two-button confirm dialog's views (title, image, cancel and sure) into a
 * ViewHolderPopN when its constructor calls ButterKnife.bind, and nulls them on unbind. No click
 * listeners are attached here, because the activity sets both button handlers itself after
 * binding. A layout lacking any of the four ids makes bind throw.
 */
package com.st.dispatch.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class DispatchOrderDetailActivity$ViewHolderPopN$$ViewBinder<T extends DispatchOrderDetailActivity.ViewHolderPopN> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override
  public void unbind(T target) {
    target.cancel = null;
    target.sure = null;
    target.title = null;
    target.image = null;
  }
}
