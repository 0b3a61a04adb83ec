/*
 * Binds the six views of a search result row, the picture, the content text, the quality flow
 * layout, the price, the sale text and num, into the holder's fields by required id lookup. Each
 * view is cast to the field's declared type. unbind nulls all six so a discarded holder releases
 * its views.
 */
package com.st.zhongji.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.st.zhongji.R;
import com.st.zhongji.view.SearchFlowLayout;

public class SearchListAdapter$ViewHolder$$ViewBinder<T extends SearchListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.picture, "field 'picture'");
    target.picture = finder.castView(view, R.id.picture, "field 'picture'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The layout element with id quality must be a SearchFlowLayout, or castView fails naming the
    // field quality.
    view = finder.findRequiredView(source, R.id.quality, "field 'quality'");
    target.quality = finder.castView(view, R.id.quality, "field 'quality'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.sale, "field 'sale'");
    target.sale = finder.castView(view, R.id.sale, "field 'sale'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
  }

  @Override public void unbind(T target) {
    target.picture = null;
    target.content = null;
    target.quality = null;
    target.price = null;
    target.sale = null;
    target.num = null;
  }
}
