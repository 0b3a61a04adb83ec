/*
 * Binds the name and ID-number text views of RealNamePageActivity to its fields. bind finds both
 * views by id and casts them into the target, and unbind sets both fields to null.
 */
package com.st.zhongji.activity.me;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class RealNamePageActivity$$ViewBinder<T extends RealNamePageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.tvNum = null;
    }
}
