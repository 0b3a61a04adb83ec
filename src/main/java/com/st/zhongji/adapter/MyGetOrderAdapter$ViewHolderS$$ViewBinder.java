/*
 * Binds the thirteen views of one product row of an order into the holder's fields, looking each
 * up as a required view by its id. Fields declared as plain View take the found view directly,
 * while the others pass through castView, which reports a layout element of the wrong class under
 * the quoted field name. unbind sets every field back to null.
 */
package com.st.zhongji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class MyGetOrderAdapter$ViewHolderS$$ViewBinder<T extends MyGetOrderAdapter.ViewHolderS> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name appears in the error raised when an id is missing from the row or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goodPicture, "field 'goodPicture'");
    target.goodPicture = finder.castView(view, R.id.goodPicture, "field 'goodPicture'");
    view = finder.findRequiredView(source, R.id.goodName, "field 'goodName'");
    target.goodName = finder.castView(view, R.id.goodName, "field 'goodName'");
    view = finder.findRequiredView(source, R.id.goodDetail, "field 'goodDetail'");
    target.goodDetail = finder.castView(view, R.id.goodDetail, "field 'goodDetail'");
    view = finder.findRequiredView(source, R.id.goodPrice, "field 'goodPrice'");
    target.goodPrice = finder.castView(view, R.id.goodPrice, "field 'goodPrice'");
    view = finder.findRequiredView(source, R.id.goodNum, "field 'goodNum'");
    target.goodNum = finder.castView(view, R.id.goodNum, "field 'goodNum'");
    view = finder.findRequiredView(source, R.id.goodTotalPrice, "field 'goodTotalPrice'");
    target.goodTotalPrice = finder.castView(view, R.id.goodTotalPrice, "field 'goodTotalPrice'");
    view = finder.findRequiredView(source, R.id.itemClick, "field 'itemClick'");
    target.itemClick = finder.castView(view, R.id.itemClick, "field 'itemClick'");
    view = finder.findRequiredView(source, R.id.view01, "field 'view01'");
    // view01, view04 and view05 are declared as View in the holder, so they need no cast; view02
    // is a RelativeLayout and goes through castView.
    target.view01 = view;
    view = finder.findRequiredView(source, R.id.view02, "field 'view02'");
    target.view02 = finder.castView(view, R.id.view02, "field 'view02'");
    view = finder.findRequiredView(source, R.id.lookDetail, "field 'lookDetail'");
    target.lookDetail = finder.castView(view, R.id.lookDetail, "field 'lookDetail'");
    view = finder.findRequiredView(source, R.id.pay, "field 'pay'");
    target.pay = finder.castView(view, R.id.pay, "field 'pay'");
    view = finder.findRequiredView(source, R.id.view04, "field 'view04'");
    target.view04 = view;
    view = finder.findRequiredView(source, R.id.view05, "field 'view05'");
    target.view05 = view;
  }

  @Override public void unbind(T target) {
    target.goodPicture = null;
    target.goodName = null;
    target.goodDetail = null;
    target.goodPrice = null;
    target.goodNum = null;
    target.goodTotalPrice = null;
    target.itemClick = null;
    target.view01 = null;
    target.view02 = null;
    target.lookDetail = null;
    target.pay = null;
    target.view04 = null;
    target.view05 = null;
  }
}
