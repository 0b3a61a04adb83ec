/*
 * Wires ModifyPhoneActivity's views to its fields and its two click targets to onUClick. bind
 * looks up each view by id, casts it into the matching field of the target, and puts debounced
 * click listeners on the get-code text and the confirm button. unbind clears the four fields that
 * bind filled, so it only undoes work that bind has done.
 */
package com.st.zhongji.activity.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class ModifyPhoneActivity$$ViewBinder<T extends ModifyPhoneActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The get-code view is both stored in tvCode and made clickable, so onUClick receives this
        // same view and tells it apart by its id.
        view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvCode' and method 'onUClick'");
        target.tvCode = finder.castView(view, R.id.tv_get_code, "field 'tvCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
        target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.et_login_password, "field 'et_login_password'");
        target.et_login_password = finder.castView(view, R.id.et_login_password, "field 'et_login_password'");
        view = finder.findRequiredView(source, R.id.et_new_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_new_phone, "field 'etPhone'");
        // The confirm button is bound for its click only and gets no field, which is why unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_confirm_modify, "method 'onUClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUClick(p0);
            }
        });
    }

    /**
     * Only the fields are set to null; the click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.tvCode = null;
        target.etCode = null;
        target.et_login_password = null;
        target.etPhone = null;
    }
}
