/*
 * Connects BindAccountActivity's view fields and click handling to its layout. bind looks up each
 * id in source with findRequiredView, casts the view into the matching field on target, and for
 * ll_bank, tv_add_bank_card, ll_wechat and ll_alipay attaches a DebouncingOnClickListener that
 * passes the tapped view to target.onUClick, which tells them apart by id. unbind clears the nine
 * fields, which stay null until bind has run.
 */
package com.st.zhongji.activity.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class BindAccountActivity$$ViewBinder<T extends com.st.zhongji.activity.me.BindAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each message string names the member, so a layout
    // without that id yields a readable failure from findRequiredView.
    View view;
    view = finder.findRequiredView(source, R.id.tv_wechat_account, "field 'wechat_account'");
    target.wechat_account = finder.castView(view, R.id.tv_wechat_account, "field 'wechat_account'");
    view = finder.findRequiredView(source, R.id.tv_alipay_account, "field 'alipay_account'");
    target.alipay_account = finder.castView(view, R.id.tv_alipay_account, "field 'alipay_account'");
    view = finder.findRequiredView(source, R.id.lv, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_bank_account, "field 'bank_account'");
    target.bank_account = finder.castView(view, R.id.tv_bank_account, "field 'bank_account'");
    // ll_bank is both stored in layoutBank and made clickable, so the listener sits on the same
    // view the field holds.
    view = finder.findRequiredView(source, R.id.ll_bank, "field 'layoutBank' and method 'onUClick'");
    target.layoutBank = finder.castView(view, R.id.ll_bank, "field 'layoutBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_bank_card, "field 'addBank' and method 'onUClick'");
    target.addBank = finder.castView(view, R.id.tv_add_bank_card, "field 'addBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.ll_social, "field 'll_social'");
    target.ll_social = finder.castView(view, R.id.ll_social, "field 'll_social'");
    view = finder.findRequiredView(source, R.id.layout_bank, "field 'layout_bank'");
    target.layout_bank = finder.castView(view, R.id.layout_bank, "field 'layout_bank'");
    // The WeChat and Alipay rows get no field; they are looked up only so their clicks reach
    // onUClick.
    view = finder.findRequiredView(source, R.id.ll_wechat, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_alipay, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views and still hold
   * target.
   */
  @Override
  public void unbind(T target) {
    target.wechat_account = null;
    target.alipay_account = null;
    target.listView = null;
    target.bank_account = null;
    target.layoutBank = null;
    target.addBank = null;
    target.layout = null;
    target.ll_social = null;
    target.layout_bank = null;
  }
}
