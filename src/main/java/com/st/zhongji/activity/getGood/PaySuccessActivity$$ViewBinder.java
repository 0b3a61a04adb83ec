/*
 * Binds PaySuccessActivity's three result TextViews and routes clicks on the lookOrder and
 * getGoodAgain buttons to onUClick through ButterKnife's debounced listener. Every view is
 * required, so a missing id fails with an error naming the field.
 */
package com.st.zhongji.activity.getGood;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = (TextView) finder.castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.orderMoney, "field 'orderMoney'");
    target.orderMoney = (TextView) finder.castView(view, R.id.orderMoney, "field 'orderMoney'");
    view = finder.findRequiredView(source, R.id.orderTime, "field 'orderTime'");
    target.orderTime = (TextView) finder.castView(view, R.id.orderTime, "field 'orderTime'");
    // The two buttons are not stored in fields; they serve only as click sources for onUClick.
    view = finder.findRequiredView(source, R.id.lookOrder, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.getGoodAgain, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  /**
   * Clears the three text fields; the button listeners stay in place.
   */
  @Override public void unbind(T target) {
    target.orderId = null;
    target.orderMoney = null;
    target.orderTime = null;
  }
}
