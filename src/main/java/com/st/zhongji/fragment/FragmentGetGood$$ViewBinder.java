/*
 * Connects the fragment's view fields and two click handlers to its inflated layout. bind looks up
 * each id in source with findRequiredView, which fails with the given description when the view is
 * absent. It then casts the view to the field's type and stores it on the target; the view with id
 * stickListView goes to the field listViewR. The car_limit and carRL views both forward clicks to
 * target.onUClick through a debouncing listener, so onUClick must tell them apart by view id.
 * unbind nulls the same thirteen fields and does not touch the listeners.
 */
package com.st.zhongji.fragment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@SuppressWarnings({"unchecked", "UnusedParameters"})
public class FragmentGetGood$$ViewBinder<T extends FragmentGetGood> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused for every lookup; the two click bindings attach to whatever
    // view it holds right after its own lookup.
    View view;
    view = finder.findRequiredView(source, R.id.springView, "field 'springView'");
    target.springView = (SpringView) finder.castView(view, R.id.springView, "field 'springView'");
    view = finder.findRequiredView(source, R.id.leftIcon, "field 'leftIcon'");
    target.leftIcon = (AppCompatImageView) finder.castView(view, R.id.leftIcon, "field 'leftIcon'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rightIcon, "field 'rightIcon'");
    target.rightIcon = (AppCompatImageView) finder.castView(view, R.id.rightIcon, "field 'rightIcon'");
    view = finder.findRequiredView(source, R.id.stickListView, "field 'listViewR'");
    target.listViewR = (StickyListHeadersListView) finder.castView(view, R.id.stickListView, "field 'listViewR'");
    view = finder.findRequiredView(source, R.id.car_badge, "field 'car_badge'");
    target.car_badge = (TextView) finder.castView(view, R.id.car_badge, "field 'car_badge'");
    view = finder.findRequiredView(source, R.id.iv_shop_car, "field 'iv_shop_car'");
    target.iv_shop_car = (ImageView) finder.castView(view, R.id.iv_shop_car, "field 'iv_shop_car'");
    view = finder.findRequiredView(source, R.id.rootContainer, "field 'rootContainer'");
    target.rootContainer = (RelativeLayout) finder.castView(view, R.id.rootContainer, "field 'rootContainer'");
    // The description names both the field and the method, so a missing car_limit view is reported
    // as breaking the click binding as well.
    view = finder.findRequiredView(source, R.id.car_limit, "field 'car_limit' and method 'onUClick'");
    target.car_limit = (TextView) finder.castView(view, R.id.car_limit, "field 'car_limit'");
    // DebouncingOnClickListener ignores further clicks on bound views until its posted re-enable
    // runs, so a fast double tap reaches onUClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.car_nonselect, "field 'car_nonselect'");
    target.car_nonselect = (TextView) finder.castView(view, R.id.car_nonselect, "field 'car_nonselect'");
    view = finder.findRequiredView(source, R.id.amount_container, "field 'amount_container'");
    target.amount_container = (LinearLayout) finder.castView(view, R.id.amount_container, "field 'amount_container'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    // Same pattern as car_limit: a field binding plus click forwarding to onUClick, whose carRL
    // case opens the cart sheet.
    view = finder.findRequiredView(source, R.id.carRL, "field 'carRL' and method 'onUClick'");
    target.carRL = (RelativeLayout) finder.castView(view, R.id.carRL, "field 'carRL'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
  }

  // After this runs, any use of these fields reads null, so code that touches the views must not
  // run after unbinding.
  @Override
  public void unbind(T target) {
    target.springView = null;
    target.leftIcon = null;
    target.tabLayout = null;
    target.rightIcon = null;
    target.listViewR = null;
    target.car_badge = null;
    target.iv_shop_car = null;
    target.rootContainer = null;
    target.car_limit = null;
    target.car_nonselect = null;
    target.amount_container = null;
    target.tv_amount = null;
    target.carRL = null;
  }
}
