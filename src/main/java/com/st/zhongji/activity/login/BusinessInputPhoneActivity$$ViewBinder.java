/*
 * Binds the phone entry screen: it fills seven BusinessInputPhoneActivity fields from the layout,
 * sends taps on the next and switch views to onUClick, and clears those seven fields in unbind.
 */
package com.st.zhongji.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class BusinessInputPhoneActivity$$ViewBinder<T extends com.st.zhongji.activity.login.BusinessInputPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // til_phone wraps et_phone. The activity toggles its hint and error state as the text changes,
    // so both must come from the same layout.
    view = finder.findRequiredView(source, R.id.til_phone, "field 'til_phone'");
    target.til_phone = finder.castView(view, R.id.til_phone, "field 'til_phone'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.iv_role, "field 'ivRole'");
    target.ivRole = finder.castView(view, R.id.iv_role, "field 'ivRole'");
    // tv_next is kept as a field because the activity swaps its background as input appears. Its
    // click starts validation and the registration check.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onUClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    // Debouncing drops a rapid second tap, so one press of next does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    // tv_switch only needs a click handler, so it is looked up but not stored, and unbind has
    // nothing to reset for it.
    view = finder.findRequiredView(source, R.id.tv_switch, "method 'onUClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references. The listeners stay on the
    // views.
    target.til_phone = null;
    target.et_phone = null;
    target.tvError = null;
    target.tvRole = null;
    target.tvDescription = null;
    target.ivRole = null;
    target.tvNext = null;
  }
}
