/*
 * Wires the unbind popup's views to a BindAccountActivity.ViewHolder: bind stores the description
 * TextView and sends taps on both the cancel and confirm buttons to the holder's onUClick, which
 * branches on the view id.
 */
package com.st.zhongji.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class BindAccountActivity$ViewHolder$$ViewBinder<T extends com.st.zhongji.activity.me.BindAccountActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    // Neither button is stored in a field, so unbind has only tv_description to clear.
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_description = null;
  }
}
