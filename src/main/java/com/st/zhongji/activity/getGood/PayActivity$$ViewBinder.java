/*
 * Wires PayActivity's views to its fields and its click handler. bind finds each required view in
 * source by id, casts it to the field's type and assigns it. It then attaches debounced listeners
 * that forward clicks on the three payment rows and on the pay button to target.onUClick. unbind
 * clears the six view fields.
 */
package com.st.zhongji.activity.getGood;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;
import com.st.zhongji.view.MyListView;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted description names
    // the field in that error; castView reports a type mismatch for the same field in the same
    // way.
    view = finder.findRequiredView(source, R.id.payRoot, "field 'payRoot'");
    target.payRoot = (RelativeLayout) finder.castView(view, R.id.payRoot, "field 'payRoot'");
    view = finder.findRequiredView(source, R.id.orderNo, "field 'orderNo'");
    target.orderNo = (TextView) finder.castView(view, R.id.orderNo, "field 'orderNo'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = (MyListView) finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.payType01, "field 'payType01'");
    target.payType01 = (CheckBox) finder.castView(view, R.id.payType01, "field 'payType01'");
    view = finder.findRequiredView(source, R.id.payType02, "field 'payType02'");
    target.payType02 = (CheckBox) finder.castView(view, R.id.payType02, "field 'payType02'");
    view = finder.findRequiredView(source, R.id.payType03, "field 'payType03'");
    target.payType03 = (CheckBox) finder.castView(view, R.id.payType03, "field 'payType03'");
    // The listener goes on the row containers payType01L, payType02L and payType03L, not on the
    // CheckBoxes, so onUClick receives the row id and checks the boxes itself.
    view = finder.findRequiredView(source, R.id.payType01L, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payType02L, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.payType03L, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.payRoot = null;
    target.orderNo = null;
    target.myListView = null;
    target.payType01 = null;
    target.payType02 = null;
    target.payType03 = null;
  }
}
