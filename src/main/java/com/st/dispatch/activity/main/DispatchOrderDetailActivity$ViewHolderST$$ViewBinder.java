/*
 * Wires the views of the order sheet layout into a ViewHolderST. Each id is looked up as required,
 * cast to the type of the holder's field and stored, so a missing id or a wrong view type stops
 * bind with an exception. Five views, viewClick, servicePhone, servicePhone1, servicePhone2 and
 * bottomClick, also get debounced click listeners, and all of them forward to the holder's own
 * onUClick, which switches on the view id. Unbind clears every field so the holder no longer
 * points at the sheet's views.
 */
package com.st.dispatch.activity.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.st.zhongji.R;

public class DispatchOrderDetailActivity$ViewHolderST$$ViewBinder<T extends DispatchOrderDetailActivity.ViewHolderST> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // viewAnimator is the arrow image that the activity's sheet callbacks switch between the up
    // and down icons.
    view = finder.findRequiredView(source, R.id.viewAnimator, "field 'viewAnimator'");
    target.viewAnimator = finder.castView(view, R.id.viewAnimator, "field 'viewAnimator'");
    // viewClick is the handle that the holder's onUClick uses to move the sheet between the
    // 600-pixel peek and the hidden state.
    view = finder.findRequiredView(source, R.id.viewClick, "field 'viewClick' and method 'onUClick'");
    target.viewClick = finder.castView(view, R.id.viewClick, "field 'viewClick'");
    // The listener captures target, so it keeps calling that same holder even after unbind has
    // nulled the holder's fields.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // p0 is the tapped view, and its id is what onUClick switches on.
          target.onUClick(p0);
        }
      });
    // setInfo in the activity fills orderId with the estimated receive date and type with the
    // formatted brokerage.
    view = finder.findRequiredView(source, R.id.orderId, "field 'orderId'");
    target.orderId = finder.castView(view, R.id.orderId, "field 'orderId'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.label, "field 'label'");
    target.label = finder.castView(view, R.id.label, "field 'label'");
    view = finder.findRequiredView(source, R.id.getText, "field 'getText'");
    target.getText = finder.castView(view, R.id.getText, "field 'getText'");
    // get and receive take the agent's address and the order's own address.
    view = finder.findRequiredView(source, R.id.get, "field 'get'");
    target.get = finder.castView(view, R.id.get, "field 'get'");
    view = finder.findRequiredView(source, R.id.receiveText, "field 'receiveText'");
    target.receiveText = finder.castView(view, R.id.receiveText, "field 'receiveText'");
    view = finder.findRequiredView(source, R.id.receive, "field 'receive'");
    target.receive = finder.castView(view, R.id.receive, "field 'receive'");
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = finder.castView(view, R.id.message, "field 'message'");
    view = finder.findRequiredView(source, R.id.textStr, "field 'textStr'");
    target.textStr = finder.castView(view, R.id.textStr, "field 'textStr'");
    // myListView receives a DispatchOrderAdapter built from the order's products.
    view = finder.findRequiredView(source, R.id.myListView, "field 'myListView'");
    target.myListView = finder.castView(view, R.id.myListView, "field 'myListView'");
    view = finder.findRequiredView(source, R.id.view01, "field 'view01'");
    // view01 is stored as a plain View, so no cast is done.
    target.view01 = view;
    view = finder.findRequiredView(source, R.id.serviceName, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.serviceName, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.serviceName1, "field 'serviceName1'");
    target.serviceName1 = finder.castView(view, R.id.serviceName1, "field 'serviceName1'");
    view = finder.findRequiredView(source, R.id.serviceName2, "field 'serviceName2'");
    target.serviceName2 = finder.castView(view, R.id.serviceName2, "field 'serviceName2'");
    // servicePhone and servicePhone1 both dial the agent's telephone in onUClick, while
    // servicePhone2 dials the order's own phone.
    view = finder.findRequiredView(source, R.id.servicePhone, "field 'servicePhone' and method 'onUClick'");
    target.servicePhone = finder.castView(view, R.id.servicePhone, "field 'servicePhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.servicePhone1, "field 'servicePhone1' and method 'onUClick'");
    target.servicePhone1 = finder.castView(view, R.id.servicePhone1, "field 'servicePhone1'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.servicePhone2, "field 'servicePhone2' and method 'onUClick'");
    target.servicePhone2 = finder.castView(view, R.id.servicePhone2, "field 'servicePhone2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUClick(p0);
        }
      });
    // serviceInfo and the serviceL1/serviceL2 rows are shown in turn by order status: status 1
    // shows serviceInfo, and statuses 2, 3 and 11 show the rows.
    view = finder.findRequiredView(source, R.id.serviceInfo, "field 'serviceInfo'");
    target.serviceInfo = finder.castView(view, R.id.serviceInfo, "field 'serviceInfo'");
    // scrollView gets a touch listener in the activity that hands the drag over to the sheet once
    // the content is scrolled to the top.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // bottomClick opens either the confirm dialog or the notice dialog, chosen by unFinishCount
    // and the order status.
    view = finder.findRequiredView(source, R.id.bottomClick, "field 'bottomClick' and method 'onUClick'");
    target.bottomClick = finder.castView(view, R.id.bottomClick, "field 'bottomClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUClick(p0);
        }
      });
    // viewB wraps the bottom action and is hidden when the orderStatus extra is 3 or 11.
    view = finder.findRequiredView(source, R.id.viewB, "field 'viewB'");
    target.viewB = finder.castView(view, R.id.viewB, "field 'viewB'");
    view = finder.findRequiredView(source, R.id.bottomRelative, "field 'bottomRelative'");
    target.bottomRelative = finder.castView(view, R.id.bottomRelative, "field 'bottomRelative'");
    view = finder.findRequiredView(source, R.id.serviceL1, "field 'serviceL1'");
    target.serviceL1 = finder.castView(view, R.id.serviceL1, "field 'serviceL1'");
    view = finder.findRequiredView(source, R.id.serviceL2, "field 'serviceL2'");
    target.serviceL2 = finder.castView(view, R.id.serviceL2, "field 'serviceL2'");
    // viewL is stored uncast like view01, and the activity switches it between VISIBLE and
    // INVISIBLE rather than GONE, so its space stays reserved.
    view = finder.findRequiredView(source, R.id.viewL, "field 'viewL'");
    target.viewL = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the holder's references to the sheet's views, but the click
    // listeners set in bind stay on those views.
    target.viewAnimator = null;
    target.viewClick = null;
    target.orderId = null;
    target.type = null;
    target.label = null;
    target.getText = null;
    target.get = null;
    target.receiveText = null;
    target.receive = null;
    target.message = null;
    target.textStr = null;
    target.myListView = null;
    target.view01 = null;
    target.serviceName = null;
    target.serviceName1 = null;
    target.serviceName2 = null;
    target.servicePhone = null;
    target.servicePhone1 = null;
    target.servicePhone2 = null;
    target.serviceInfo = null;
    target.scrollView = null;
    target.bottomClick = null;
    target.viewB = null;
    target.bottomRelative = null;
    target.serviceL1 = null;
    target.serviceL2 = null;
    target.viewL = null;
  }
}
