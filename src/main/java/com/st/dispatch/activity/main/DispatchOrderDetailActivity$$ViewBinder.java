/*
 * Binds the activity's map view and its floating sTClick layout to their fields when ButterKnife
 * binds the activity, sends taps on sTClick to the activity's onUClick, and clears both fields on
 * unbind.
 */
package com.st.dispatch.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class DispatchOrderDetailActivity$$ViewBinder<T extends DispatchOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.sTClick, "field 'sTClick' and method 'onUClick'");
    target.sTClick = finder.castView(view, R.id.sTClick, "field 'sTClick'");
    // The debouncing listener ignores further taps until a task it posts to the view turns clicks
    // back on.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.map = null;
    target.sTClick = null;
  }
}
