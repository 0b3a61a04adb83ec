/*
 * Connects DispatchDetailActivity to its layout. bind finds the map view and the sTClick container
 * in source, stores them in the activity's fields, and sends debounced taps on sTClick to
 * onUClick. unbind clears both fields so the activity stops holding the views.
 */
package com.st.zhongji.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class DispatchDetailActivity$$ViewBinder<T extends com.st.zhongji.activity.main.DispatchDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain both
    // ids.
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.castView(view, R.id.map, "field 'map'");
    view = finder.findRequiredView(source, R.id.sTClick, "field 'sTClick' and method 'onUClick'");
    target.sTClick = finder.castView(view, R.id.sTClick, "field 'sTClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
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
