/*
 * Binds the two text views of an order group row, found by the ids orderId and type, into the
 * holder's fields of the same names when ButterKnife.bind runs, and unbind clears both;
 * findRequiredView fails if the row lacks either id.
 */
package com.st.zhongji.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class MyGetOrderAdapter$ViewHolderP$$ViewBinder<T extends MyGetOrderAdapter.ViewHolderP> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
  }

  @Override public void unbind(T target) {
    target.orderId = null;
    target.type = null;
  }
}
