/*
 * Fills a ViewHolderS with the sixteen views of a product row and clears them again. bind stores
 * each view, found by resource id, in the field of the same name. The one exception is
 * shippingFee, whose id is shipping_fee. unbind nulls the same sixteen fields. getChildView reads
 * these fields to fill each product and, on the last row of an order, the order summary.
 */
package com.st.zhongji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class MyOrderAdapter$ViewHolderS$$ViewBinder<T extends MyOrderAdapter.ViewHolderS>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView throws when the row lacks the id. castView throws when the view is not
        // of the field's type. Both errors name the quoted field.
        target.goodPicture = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.goodPicture, "field 'goodPicture'"), R.id.goodPicture, "field 'goodPicture'");
        target.goodName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodName, "field 'goodName'"), R.id.goodName, "field 'goodName'");
        target.goodDetail = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodDetail, "field 'goodDetail'"), R.id.goodDetail, "field 'goodDetail'");
        target.goodPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodPrice, "field 'goodPrice'"), R.id.goodPrice, "field 'goodPrice'");
        target.goodNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodNum, "field 'goodNum'"), R.id.goodNum, "field 'goodNum'");
        target.goodTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.goodTotalPrice, "field 'goodTotalPrice'"), R.id.goodTotalPrice, "field 'goodTotalPrice'");
        target.itemClick = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.itemClick, "field 'itemClick'"), R.id.itemClick, "field 'itemClick'");
        // view01, view02, view04 and view05 are plain View fields, so they are stored without the
        // castView type check. Any view type in the layout is accepted for them.
        target.view01 = (View) finder.findRequiredView(source, R.id.view01, "field 'view01'");
        target.location = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
        target.view02 = (View) finder.findRequiredView(source, R.id.view02, "field 'view02'");
        target.ByOther = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ByOther, "field 'ByOther'"), R.id.ByOther, "field 'ByOther'");
        target.ByMe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ByMe, "field 'ByMe'"), R.id.ByMe, "field 'ByMe'");
        target.view03 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.view03, "field 'view03'"), R.id.view03, "field 'view03'");
        target.view04 = (View) finder.findRequiredView(source, R.id.view04, "field 'view04'");
        target.view05 = (View) finder.findRequiredView(source, R.id.view05, "field 'view05'");
        // The field name and the resource id differ here. Renaming either side needs this line and
        // the layout id to stay in step.
        target.shippingFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shipping_fee, "field 'shippingFee'"), R.id.shipping_fee, "field 'shippingFee'");
    }

    @Override
    public void unbind(T target) {
        // Clears all sixteen fields so the holder stops referencing the row's views. It must be
        // bound again before reuse.
        target.goodPicture = null;
        target.goodName = null;
        target.goodDetail = null;
        target.goodPrice = null;
        target.goodNum = null;
        target.goodTotalPrice = null;
        target.itemClick = null;
        target.view01 = null;
        target.location = null;
        target.view02 = null;
        target.ByOther = null;
        target.ByMe = null;
        target.view03 = null;
        target.view04 = null;
        target.view05 = null;
        target.shippingFee = null;
    }
}
