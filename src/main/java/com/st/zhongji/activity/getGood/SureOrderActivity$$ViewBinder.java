/*
 * Connects the order confirmation layout to a SureOrderActivity: it looks up six views, stores
 * them in the activity's fields, and sends taps on the right button and the edit view to onUClick.
 * unbind sets the same six fields back to null.
 */
package com.st.zhongji.activity.getGood;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class SureOrderActivity$$ViewBinder<T extends com.st.zhongji.activity.getGood.SureOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout.
    // A layout change that drops any of these ids breaks the screen as soon as it binds.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.leftBtn, "field 'leftBtn'");
    target.leftBtn = finder.castView(view, R.id.leftBtn, "field 'leftBtn'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn' and method 'onUClick'");
    target.rightBtn = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    // The debouncing listener drops a quick second tap, which keeps a double tap from opening the
    // payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    // The edit view is never stored in a field. It is only wired to onUClick, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.edit, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled, which lets the activity drop its view references. The listeners
    // stay attached to the views themselves.
    target.name = null;
    target.phone = null;
    target.address = null;
    target.leftBtn = null;
    target.rightBtn = null;
    target.myListView = null;
  }
}
