/*
 * Binds GetOrderFragment.ViewHolderLock's message text and its two buttons from the lock popup
 * view, casting each by id, and unbind clears all three. It looks up the same tv_after and tv_go
 * ids as the ViewHolder binder, so both popup layouts need those ids for bind to succeed.
 */
package com.st.dispatch.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class GetOrderFragment$ViewHolderLock$$ViewBinder<T extends GetOrderFragment.ViewHolderLock> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_after, "field 'tvAfter'");
    target.tvAfter = finder.castView(view, R.id.tv_after, "field 'tvAfter'");
    view = finder.findRequiredView(source, R.id.tv_go, "field 'tvGo'");
    target.tvGo = finder.castView(view, R.id.tv_go, "field 'tvGo'");
  }

  @Override public void unbind(T target) {
    target.content = null;
    target.tvAfter = null;
    target.tvGo = null;
  }
}
