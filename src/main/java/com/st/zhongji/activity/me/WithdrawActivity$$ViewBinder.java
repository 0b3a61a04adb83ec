/*
 * Binds the withdraw screen's views into the activity's fields and sends taps on three of them to
 * the activity's onUClick handler; unbind clears the fields again. Every lookup uses
 * findRequiredView, so the inflated layout must contain each listed id, and the description string
 * names the field or method in any failure. castView converts each found view to the declared type
 * of the field it fills.
 */
package com.st.zhongji.activity.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class WithdrawActivity$$ViewBinder<T extends com.st.zhongji.activity.me.WithdrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_banlance, "field 'etBalance'");
    target.etBalance = finder.castView(view, R.id.et_banlance, "field 'etBalance'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_total_balance, "field 'totalBalance'");
    target.totalBalance = finder.castView(view, R.id.tv_total_balance, "field 'totalBalance'");
    view = finder.findRequiredView(source, R.id.tv_withdrawal, "field 'tvWithdrawal' and method 'onUClick'");
    target.tvWithdrawal = finder.castView(view, R.id.tv_withdrawal, "field 'tvWithdrawal'");
    // DebouncingOnClickListener drops a click that comes right after an accepted one, so a fast
    // double tap on submit reaches onUClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_card_num, "field 'tvCardNum'");
    target.tvCardNum = finder.castView(view, R.id.tv_card_num, "field 'tvCardNum'");
    // This view and ll_select have no field, only a click listener, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.tv_withdrawal_all, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_select, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUClick(clicked);
      }
    });
  }

  /**
   * Only the six fields are nulled; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.etBalance = null;
    target.ivIcon = null;
    target.totalBalance = null;
    target.tvWithdrawal = null;
    target.tvCardNum = null;
  }
}
