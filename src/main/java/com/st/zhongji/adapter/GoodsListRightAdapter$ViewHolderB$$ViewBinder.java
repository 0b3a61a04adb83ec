/*
 * Uses ButterKnife to bind the one header text view of a ViewHolderB and to clear it again;
 * binding fails if the layout has no text1 id.
 */
package com.st.zhongji.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class GoodsListRightAdapter$ViewHolderB$$ViewBinder<T extends GoodsListRightAdapter.ViewHolderB> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text1, "field 'text1'");
  }

  @Override
  public void unbind(T target) {
    target.text1 = null;
  }
}
