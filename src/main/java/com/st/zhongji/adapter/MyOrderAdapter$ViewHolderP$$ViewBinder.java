/*
 * Fills a ViewHolderP with the ten views of an order header row and clears them again. bind looks
 * up each view by its resource id in the inflated row and stores it in the matching holder field.
 * ButterKnife.bind in the ViewHolderP constructor reaches this class through the holder's class.
 * unbind later nulls the same ten fields.
 */
package com.st.zhongji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.st.zhongji.R;

public class MyOrderAdapter$ViewHolderP$$ViewBinder<T extends MyOrderAdapter.ViewHolderP>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup goes through findRequiredView, so a layout lacking one of these ids fails at
        // bind time instead of leaving a null field. castView then checks the view against the
        // field's declared type. The quoted field name is the text used in either error message.
        target.image = (RoundedImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.price, "field 'price'"), R.id.price, "field 'price'");
        target.timeS = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeS, "field 'timeS'"), R.id.timeS, "field 'timeS'");
        target.timeE = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeE, "field 'timeE'"), R.id.timeE, "field 'timeE'");
        target.view01 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view01, "field 'view01'"), R.id.view01, "field 'view01'");
        target.view02 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view02, "field 'view02'"), R.id.view02, "field 'view02'");
        target.label = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.label, "field 'label'"), R.id.label, "field 'label'");
    }

    @Override
    public void unbind(T target) {
        // Drops every view reference so the holder no longer keeps the row's views alive. A holder
        // must be bound again before getGroupView reads its fields.
        target.image = null;
        target.name = null;
        target.content = null;
        target.time = null;
        target.price = null;
        target.timeS = null;
        target.timeE = null;
        target.view01 = null;
        target.view02 = null;
        target.label = null;
    }
}
