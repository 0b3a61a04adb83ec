/*
 * Looks up the four TextViews of the audit screen and assigns them to the AuditActivity fields. It
 * wires exit and know to onUClick, and unbind sets all four fields back to null.
 */
package com.st.zhongji.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class AuditActivity$$ViewBinder<T extends com.st.zhongji.activity.login.AuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Exit and know are both fields and click targets. Each is cast and given a debounced listener
    // that forwards the tapped view to onUClick, which branches on the view id.
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'exit' and method 'onUClick'");
    target.exit = finder.castView(view, R.id.tv_exit, "field 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_know, "field 'know' and method 'onUClick'");
    target.know = finder.castView(view, R.id.tv_know, "field 'know'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    // Status and description only display text, so they get no listener.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = finder.castView(view, R.id.tv_status, "field 'status'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'description'");
    target.description = finder.castView(view, R.id.tv_description, "field 'description'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listeners stay on the views.
    target.exit = null;
    target.know = null;
    target.status = null;
    target.description = null;
  }
}
