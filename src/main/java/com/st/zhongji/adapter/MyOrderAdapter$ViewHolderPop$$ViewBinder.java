/*
 * Looks up the cancel and confirm buttons, the title and the image of the confirmation popup and
 * stores them in a ViewHolderPop. unbind clears those four fields again. initPop creates a new
 * holder, and so runs this binding, on every call.
 */
package com.st.zhongji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class MyOrderAdapter$ViewHolderPop$$ViewBinder<T extends MyOrderAdapter.ViewHolderPop>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // A missing id or a view of the wrong type throws here, with the quoted field name in the
        // message.
        target.cancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cancel, "field 'cancel'"), R.id.cancel, "field 'cancel'");
        target.sure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sure, "field 'sure'"), R.id.sure, "field 'sure'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.image = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
    }

    @Override
    public void unbind(T target) {
        // Releases all four popup views held by the holder.
        target.cancel = null;
        target.sure = null;
        target.title = null;
        target.image = null;
    }
}
