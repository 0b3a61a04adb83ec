/*
 * Binds the views of a ByOtherActivity to its fields and wires its two clickable views to the
 * activity's click handler, then clears those fields again in unbind. bind looks up each view by
 * resource id in the given source, casts it to the field's declared type and stores it on the
 * target. unbind sets every one of the twelve fields back to null. bind must run after the layout
 * holding these ids is in place, and the fields hold views only between bind and unbind.
 */
package com.st.zhongji.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;
import com.st.zhongji.view.MyListView;

public class ByOtherActivity$$ViewBinder<T extends ByOtherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field if its id is absent
   * from source, so a layout lacking any of these ids cannot be bound; castView likewise reports a
   * view of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.<TextView>castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.<TextView>castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.<MyListView>castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.inputMoney, "field 'inputMoney'");
    target.inputMoney = finder.<EditText>castView(view, R.id.inputMoney, "field 'inputMoney'");
    view = finder.findRequiredView(source, R.id.inputContent, "field 'inputContent'");
    target.inputContent = finder.<EditText>castView(view, R.id.inputContent, "field 'inputContent'");
    view = finder.findRequiredView(source, R.id.wordLimit, "field 'wordLimit'");
    target.wordLimit = finder.<TextView>castView(view, R.id.wordLimit, "field 'wordLimit'");
    // The description string names both the field and the click method, because this view feeds
    // both.
    view = finder.findRequiredView(source, R.id.sureByOther, "field 'sureByOther' and method 'onUClick'");
    target.sureByOther = finder.<TextView>castView(view, R.id.sureByOther, "field 'sureByOther'");
    // Both sureByOther and delete route to the same onUClick, which tells them apart by view id;
    // the debouncing listener ignores clicks that arrive in quick succession, so one tap does not
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.byOtherBoss, "field 'byOtherBoss'");
    target.byOtherBoss = finder.<RelativeLayout>castView(view, R.id.byOtherBoss, "field 'byOtherBoss'");
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.<TextView>castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onUClick'");
    target.delete = finder.<ImageView>castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.orderCreateTime, "field 'orderCreateTime'");
    target.orderCreateTime = finder.<TextView>castView(view, R.id.orderCreateTime, "field 'orderCreateTime'");
    view = finder.findRequiredView(source, R.id.orderPayTime, "field 'orderPayTime'");
    target.orderPayTime = finder.<TextView>castView(view, R.id.orderPayTime, "field 'orderPayTime'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.message = null;
    target.address = null;
    target.myListView = null;
    target.inputMoney = null;
    target.inputContent = null;
    target.wordLimit = null;
    target.sureByOther = null;
    target.byOtherBoss = null;
    target.orderId = null;
    target.delete = null;
    target.orderCreateTime = null;
    target.orderPayTime = null;
  }
}
