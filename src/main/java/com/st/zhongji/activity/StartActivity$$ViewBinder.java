/*
 * Binds StartActivity's start-up image and guide banner from the layout by id, failing if either
 * is missing; unbind clears both references.
 */
package com.st.zhongji.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.st.zhongji.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.startUpImage = finder.castView((View) finder.findRequiredView(source, R.id.startUpImage, "field 'startUpImage'"), R.id.startUpImage, "field 'startUpImage'");
    // The banner field is bound to the guideConvenientBanner id.
    target.banner = finder.castView((View) finder.findRequiredView(source, R.id.guideConvenientBanner, "field 'banner'"), R.id.guideConvenientBanner, "field 'banner'");
  }

  @Override public void unbind(T target) {
    target.startUpImage = null;
    target.banner = null;
  }
}
