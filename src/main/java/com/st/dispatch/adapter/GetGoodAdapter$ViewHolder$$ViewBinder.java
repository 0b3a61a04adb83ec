/*
 * Wires the row views of GetGoodAdapter.ViewHolder: bind looks up each view by its R.id inside the
 * row and stores it in the matching holder field, and unbind clears those same twelve fields.
 */
package com.st.dispatch.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class GetGoodAdapter$ViewHolder$$ViewBinder<T extends GetGoodAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source and puts the quoted field name in
    // the message, so a row layout missing any of these ids fails here. castView then casts to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.get, "field 'get'");
    target.get = finder.castView(view, R.id.get, "field 'get'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = finder.castView(view, R.id.view, "field 'view'");
    view = finder.findRequiredView(source, R.id.receive, "field 'receive'");
    target.receive = finder.castView(view, R.id.receive, "field 'receive'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.ByOther, "field 'ByOther'");
    target.ByOther = finder.castView(view, R.id.ByOther, "field 'ByOther'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    // view01, view02 and view10 are declared as plain View, so the found view is stored without
    // castView.
    view = finder.findRequiredView(source, R.id.view01, "field 'view01'");
    target.view01 = view;
    view = finder.findRequiredView(source, R.id.view02, "field 'view02'");
    target.view02 = view;
    view = finder.findRequiredView(source, R.id.view10, "field 'view10'");
    target.view10 = view;
    view = finder.findRequiredView(source, R.id.clickItem, "field 'clickItem'");
    target.clickItem = finder.castView(view, R.id.clickItem, "field 'clickItem'");
  }

  /**
   * Nulls every field that bind set, so the holder no longer references the row's views.
   */
  @Override
  public void unbind(T target) {
    target.orderId = null;
    target.type = null;
    target.get = null;
    target.view = null;
    target.receive = null;
    target.location = null;
    target.ByOther = null;
    target.label = null;
    target.view01 = null;
    target.view02 = null;
    target.view10 = null;
    target.clickItem = null;
  }
}
