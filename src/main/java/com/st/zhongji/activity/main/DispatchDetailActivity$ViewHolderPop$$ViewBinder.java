/*
 * Fills the confirmation popup holder's title, image and two button fields from the inflated popup
 * view, and unbind clears them again. No click listeners are attached here. After binding,
 * initDialog in the activity sets the cancel and sure handlers itself and fills in their text and
 * image.
 */
package com.st.zhongji.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class DispatchDetailActivity$ViewHolderPop$$ViewBinder<T extends com.st.zhongji.activity.main.DispatchDetailActivity.ViewHolderPop> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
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
