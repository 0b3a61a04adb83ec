/*
 * Fills the four view fields of ByOtherActivity.ViewHolderPop from an inflated popup view and
 * clears them again in unbind. Lookup is by resource id against the view passed as source, so that
 * view must contain cancel, sure, title and image, or binding fails with an error naming the
 * missing field.
 */
package com.st.zhongji.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class ByOtherActivity$ViewHolderPop$$ViewBinder<T extends ByOtherActivity.ViewHolderPop> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.<TextView>castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
    target.sure = finder.<TextView>castView(view, R.id.sure, "field 'sure'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.<ImageView>castView(view, R.id.image, "field 'image'");
  }

  /**
   * No listeners are attached in this binder, so nothing but the fields needs undoing;
   * ByOtherActivity sets the click handlers itself after binding.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.sure = null;
    target.title = null;
    target.image = null;
  }
}
