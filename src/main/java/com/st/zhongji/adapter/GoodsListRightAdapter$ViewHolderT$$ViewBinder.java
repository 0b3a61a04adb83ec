/*
 * Uses ButterKnife to find the eight views of one product row and store them in a ViewHolderT's
 * fields, and clears those fields on unbind. Each lookup goes through findRequiredView, so a
 * layout missing any of these ids fails the bind instead of leaving that field null.
 */
package com.st.zhongji.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class GoodsListRightAdapter$ViewHolderT$$ViewBinder<T extends GoodsListRightAdapter.ViewHolderT> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.picture, "field 'picture'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The target field is declared as a plain View, so the found view is assigned as is, with no
    // castView step.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.quality, "field 'quality'");
    target.quality = finder.castView(view, R.id.quality, "field 'quality'");
    view = finder.findRequiredView(source, R.id.sale, "field 'sale'");
    target.sale = finder.castView(view, R.id.sale, "field 'sale'");
    view = finder.findRequiredView(source, R.id.lowest_count, "field 'lowest_count'");
    target.lowest_count = finder.castView(view, R.id.lowest_count, "field 'lowest_count'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.amountView, "field 'amountView'");
    target.amountView = finder.castView(view, R.id.amountView, "field 'amountView'");
  }

  /**
   * Nulls every field that bind assigned so the holder stops referencing the row's views; a field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.picture = null;
    target.content = null;
    target.view = null;
    target.quality = null;
    target.sale = null;
    target.lowest_count = null;
    target.price = null;
    target.amountView = null;
  }
}
