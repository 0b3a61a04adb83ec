/*
 * Binds tvAfter and tvGo, the two TextViews of the leave-confirmation popup holder, from the
 * inflated popup view. It fails with an error naming the field if either id is missing, and unbind
 * nulls both.
 */
package com.st.zhongji.activity.getGood;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class PayActivity$ViewHolder$$ViewBinder<T extends PayActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'");
    target.tvAfter = (TextView) finder.castView(view, R.id.tv_after, "field 'tvAfter'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'");
    target.tvGo = (TextView) finder.castView(view, R.id.tv_go, "field 'tvGo'");
  }

  @Override public void unbind(T target) {
    target.tvAfter = null;
    target.tvGo = null;
  }
}
