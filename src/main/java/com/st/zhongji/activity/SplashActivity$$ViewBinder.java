/*
 * Wires SplashActivity's views from the layout by id: the splash container, the countdown label
 * and the image. It fails if any of them is missing, and routes taps on the countdown label to
 * onUClick. unbind clears all three references, so the binder keeps no views after teardown.
 */
package com.st.zhongji.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.splash = finder.castView((View) finder.findRequiredView(source, R.id.splash, "field 'splash'"), R.id.splash, "field 'splash'");
    View view;
    view = finder.findRequiredView(source, R.id.startUpTime, "field 'startUpTime' and method 'onUClick'");
    target.startUpTime = finder.castView(view, R.id.startUpTime, "field 'startUpTime'");
    // The debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a quick double tap reaches onUClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'imageView'"), R.id.image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.splash = null;
    target.startUpTime = null;
    target.imageView = null;
  }
}
