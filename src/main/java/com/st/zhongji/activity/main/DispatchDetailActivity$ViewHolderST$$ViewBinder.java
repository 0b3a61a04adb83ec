/*
 * Binds ViewHolderST to the views of the inflated bottom-sheet layout and wires its tappable views
 * to the holder's single onUClick method. bind works through the ids in order: it looks each one
 * up in source, casts it to the field's type and stores it. Eight of the views also get a
 * DebouncingOnClickListener that passes on the tapped view, so onUClick tells them apart by id.
 * unbind sets every field back to null so the holder drops its view references.
 */
package com.st.zhongji.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class DispatchDetailActivity$ViewHolderST$$ViewBinder<T extends com.st.zhongji.activity.main.DispatchDetailActivity.ViewHolderST> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from source, so the sheet layout must contain
    // every id used here. castView likewise fails if the found view is not of the field's type.
    view = finder.findRequiredView(source, R.id.viewAnimator, "field 'viewAnimator'");
    target.viewAnimator = finder.castView(view, R.id.viewAnimator, "field 'viewAnimator'");
    view = finder.findRequiredView(source, R.id.viewClick, "field 'viewClick' and method 'onUClick'");
    target.viewClick = finder.castView(view, R.id.viewClick, "field 'viewClick'");
    // The debouncing listener drops clicks that arrive before the main thread runs the reset it
    // posts after a click, so a fast double tap reaches onUClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    // type gets no listener; only views whose description names a method are wired to onUClick.
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    // message is both a field and a click source; onUClick uses its id to dial the customer phone
    // of the selected order.
    view = finder.findRequiredView(source, R.id.message, "field 'message' and method 'onUClick'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.textStr, "field 'textStr'");
    target.textStr = finder.castView(view, R.id.textStr, "field 'textStr'");
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.view01, "field 'view01'");
    target.view01 = finder.castView(view, R.id.view01, "field 'view01'");
    view = finder.findRequiredView(source, R.id.ByOtherMoney01, "field 'ByOtherMoney01'");
    target.ByOtherMoney01 = finder.castView(view, R.id.ByOtherMoney01, "field 'ByOtherMoney01'");
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.orderCreateTime, "field 'orderCreateTime'");
    target.orderCreateTime = finder.castView(view, R.id.orderCreateTime, "field 'orderCreateTime'");
    view = finder.findRequiredView(source, R.id.orderPayTime, "field 'orderPayTime'");
    target.orderPayTime = finder.castView(view, R.id.orderPayTime, "field 'orderPayTime'");
    view = finder.findRequiredView(source, R.id.ByOtherMoney02, "field 'ByOtherMoney02'");
    target.ByOtherMoney02 = finder.castView(view, R.id.ByOtherMoney02, "field 'ByOtherMoney02'");
    view = finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.serviceName, "field 'serviceName'");
    // Taps on servicePhone reach onUClick, which dials the deliverer phone stored in the order's
    // reward data.
    view = finder.findRequiredView(source, R.id.servicePhone, "field 'servicePhone' and method 'onUClick'");
    target.servicePhone = finder.castView(view, R.id.servicePhone, "field 'servicePhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.serviceDetail, "field 'serviceDetail'");
    target.serviceDetail = finder.castView(view, R.id.serviceDetail, "field 'serviceDetail'");
    // rightClick and leftClick share onUClick, where the order status and method decide whether a
    // tap opens the report screen or places a call.
    view = finder.findRequiredView(source, R.id.rightClick, "field 'rightClick' and method 'onUClick'");
    target.rightClick = finder.castView(view, R.id.rightClick, "field 'rightClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftClick, "field 'leftClick' and method 'onUClick'");
    target.leftClick = finder.castView(view, R.id.leftClick, "field 'leftClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.serviceInfo, "field 'serviceInfo'");
    target.serviceInfo = finder.castView(view, R.id.serviceInfo, "field 'serviceInfo'");
    view = finder.findRequiredView(source, R.id.contact_info, "field 'contact_info'");
    target.contact_info = finder.castView(view, R.id.contact_info, "field 'contact_info'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // byMe and ByOther both go through onUClick: byMe opens the accept confirmation dialog and
    // ByOther starts ByOtherActivity.
    view = finder.findRequiredView(source, R.id.byMe, "field 'byMe' and method 'onUClick'");
    target.byMe = finder.castView(view, R.id.byMe, "field 'byMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ByOther, "field 'ByOther' and method 'onUClick'");
    target.ByOther = finder.castView(view, R.id.ByOther, "field 'ByOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    // For bottomClick, onUClick chooses the dialog's title and image from the order status and
    // method.
    view = finder.findRequiredView(source, R.id.bottomClick, "field 'bottomClick' and method 'onUClick'");
    target.bottomClick = finder.castView(view, R.id.bottomClick, "field 'bottomClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewB, "field 'viewB'");
    target.viewB = finder.castView(view, R.id.viewB, "field 'viewB'");
    view = finder.findRequiredView(source, R.id.bottomRelative, "field 'bottomRelative'");
    target.bottomRelative = finder.castView(view, R.id.bottomRelative, "field 'bottomRelative'");
  }

  /**
   * Nulls every field that bind set, including those with listeners; the listeners themselves stay
   * attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.viewAnimator = null;
    target.viewClick = null;
    target.type = null;
    target.message = null;
    target.address = null;
    target.textStr = null;
    target.myListView = null;
    target.view01 = null;
    target.ByOtherMoney01 = null;
    target.orderId = null;
    target.orderCreateTime = null;
    target.orderPayTime = null;
    target.ByOtherMoney02 = null;
    target.serviceName = null;
    target.servicePhone = null;
    target.serviceDetail = null;
    target.rightClick = null;
    target.leftClick = null;
    target.serviceInfo = null;
    target.contact_info = null;
    target.scrollView = null;
    target.byMe = null;
    target.ByOther = null;
    target.bottomClick = null;
    target.viewB = null;
    target.bottomRelative = null;
  }
}
