/*
 * Binds LookMapActivity's single map field to the MapView with id map in the given source and sets
 * it back to null in unbind; binding fails, naming the field, if that view is missing or has
 * another type.
 */
package com.st.zhongji.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.st.zhongji.R;

public class LookMapActivity$$ViewBinder<T extends LookMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'map'");
    target.map = finder.<MapView>castView(view, R.id.map, "field 'map'");
  }

  @Override public void unbind(T target) {
    target.map = null;
  }
}
