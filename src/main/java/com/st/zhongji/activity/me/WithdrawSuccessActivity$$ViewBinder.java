/*
 * Binds the success screen's account and amount text views into its fields and sends taps on the
 * acknowledge view to onUClick; unbind clears both fields. Each lookup is required, so a missing
 * id in the layout fails the bind.
 */
package com.st.zhongji.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class WithdrawSuccessActivity$$ViewBinder<T extends com.st.zhongji.activity.me.WithdrawSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tv_account'");
    target.tv_account = finder.castView(view, R.id.tv_account, "field 'tv_account'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    // tv_know has no field, only a debounced click listener.
    view = finder.findRequiredView(source, R.id.tv_know, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_account = null;
    target.tv_money = null;
  }
}
