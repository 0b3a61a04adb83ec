/*
 * Attaches debounced click listeners to the business and distributor images of the home screen.
 * Both forward to HomeActivity.onUClick, which tells them apart by view id.
 */
package com.st.zhongji.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class HomeActivity$$ViewBinder<T extends com.st.zhongji.activity.login.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Neither view is kept in a field, which is why unbind is empty.
    view = finder.findRequiredView(source, R.id.iv_business, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_distributor, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
