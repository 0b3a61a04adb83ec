/*
 * Shows one dispatch order: a map with two points, the agent's and the order's, under a bottom
 * sheet that lists the order's addresses, reward, products and contacts. The order comes in as the
 * mainInfo intent extra together with unFinishCount and orderStatus, and initData reads them,
 * builds the sheet and draws the map. The sheet's bottom button opens a confirm dialog whose sure
 * button posts a request through sureGetOrder for order status 1 or through sureArriveOrder for
 * status 2, and records the choice in clickId. When a successful HttpResult comes in, onNext uses
 * clickId to pick a toast and an EventBus message, then closes the sheet and the activity.
 */
package com.st.dispatch.activity.main;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.st.dispatch.adapter.DispatchOrderAdapter;
import com.st.dispatch.bean.MainOrderInfo;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.util.BaiduiMapUtil;
import com.st.zhongji.util.BottomMapUtil;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.util.TimeUtil;
import com.st.zhongji.view.MyListView;
import com.st.zhongji.view.MySTBottomSheetDialog;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * toolBarLeftIcon, toolbarView, context, clickId and flowableList are not declared here, so they
 * come from MyBaseTitleActivity.
 */
public class DispatchOrderDetailActivity extends MyBaseTitleActivity {
    /**
     * Floating layout bound by ButterKnife: tapping it rebuilds the sheet, it is hidden while that
     * sheet is open, and it is shown again when the sheet is dismissed.
     */
    LinearLayout sTClick;
    /**
     * Bound by ButterKnife; its lifecycle calls are forwarded in onResume, onPause and onDestroy.
     */
    MapView map;
    /**
     * Intent extra, 0 if absent; above 3, the bottom button shows the notice dialog instead of a
     * confirm dialog.
     */
    private int unFinishCount;
    /**
     * Holds whichever dialog initDialog or initDialogN built last. The button listeners dismiss
     * through this field, which is assigned before show(), so it is set by the time a button can
     * be tapped.
     */
    private Dialog dialog;
    private ViewHolderPopN viewHolderPopN;
    private ViewHolderPop viewHolderPop;
    private MainOrderInfo.OrdersBean mainInfo;
    /**
     * Intent extra, 0 if absent; only setInfo reads it, and the other status checks use
     * mainInfo.getOrderStatus().
     */
    private int orderStatus;
    private PopWindowUtil popWindowUtil;
    private RotateAnimation openRotate, closeRotate;
    private ValueAnimator openAnimator, closeAnimator;
    /**
     * sheetBehavior, bottomView, mBottomSheetDialog and viewHolderST all point to the most
     * recently built sheet and are replaced on each createBottomSheetDialog call.
     */
    private BottomSheetBehavior sheetBehavior;
    private View bottomView;
    private MySTBottomSheetDialog mBottomSheetDialog;
    private ViewHolderST viewHolderST;
    /**
     * Coordinates kept as strings: One is the agent's point and Two is the order's point parsed
     * from its lnglat text; all four stay null without an order.
     */
    private String latitudeOne, longitudeOne, latitudeTwo, longitudeTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The map SDK has to be initialized before setContentView inflates the layout that holds
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        // The layout is set before super.onCreate, so its views exist before the base class's
        // onCreate runs.
        setContentView(R.layout.activity_dispatch_order_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.dispatchMain03)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        popWindowUtil = new PopWindowUtil();
        // May be null if the extra is missing. The coordinate fields then stay null and are passed
        // to the map as null, and no sheet is built.
        mainInfo = (MainOrderInfo.OrdersBean) getIntent().getSerializableExtra("mainInfo");
        unFinishCount = getIntent().getIntExtra("unFinishCount", 0);
        orderStatus = getIntent().getIntExtra("orderStatus", 0);
        if (mainInfo != null) {
            createBottomSheetDialog();
            // The agent's coordinates are turned into strings in the same way the marker listener
            // later turns a tapped position into strings for comparison.
            latitudeOne = String.valueOf(mainInfo.getAgent().getLatitude());
            longitudeOne = String.valueOf(mainInfo.getAgent().getLongitude());
            // lnglat must hold longitude, a comma, then latitude: for 116.40,39.90, longitudeTwo
            // is 116.40 and latitudeTwo is 39.90.
            latitudeTwo = mainInfo.getLnglat().split(",")[1];
            longitudeTwo = mainInfo.getLnglat().split(",")[0];
        }
        initBaiduMap(latitudeOne, longitudeOne, latitudeTwo, longitudeTwo);
    }

    /**
     * Fills the sheet from mainInfo and needs viewHolderST already bound; its only caller is
     * createBottomSheetDialog, right after binding.
     */
    private void setInfo() {
        // Statuses 3 and 11 hide the action bar, status 2 shows it with the myOrder12 text, and
        // any other status shows it with the layout's own text.
        if (orderStatus == 11 || orderStatus == 3) {
            viewHolderST.viewB.setVisibility(View.GONE);
        } else if (orderStatus == 2) {
            viewHolderST.viewB.setVisibility(View.VISIBLE);
            viewHolderST.bottomClick.setText(getResources().getString(R.string.myOrder12));
        } else {
            viewHolderST.viewB.setVisibility(View.VISIBLE);
        }
        viewHolderST.get.setText(mainInfo.getAgent().getAddress());
        viewHolderST.receive.setText(mainInfo.getAddress());
        // Label text followed by the estimated receive date as formatted by TimeUtil.stampToDate.
        viewHolderST.orderId.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.myOrder15)).append(TimeUtil.stampToDate(mainInfo.getEstReceiveDate())).create());
        // Brokerage with two decimals at 1.2 times size, then the unit text at 0.8 times: a
        // brokerage of 8.5 is shown as 8.50 followed by the smaller unit string.
        viewHolderST.type.setText(SpannableStringUtils.getBuilder(String.format("%.2f", mainInfo.getReward().getBrokerage())).setProportion(1.2f).append(getResources().getString(R.string.myOrder04)).setProportion(0.8f).create());
        viewHolderST.textStr.setVisibility(View.VISIBLE);
        viewHolderST.textStr.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.myOrder13)).append(mainInfo.getReward().getRemark()).create());
        viewHolderST.serviceName.setText(getResources().getString(R.string.myOrder17));
        viewHolderST.serviceName1.setText(mainInfo.getAgent().getFullname());
        viewHolderST.serviceName2.setText(mainInfo.getName());
        viewHolderST.servicePhone.setText(mainInfo.getAgent().getTelephone());
        viewHolderST.servicePhone1.setText(mainInfo.getAgent().getTelephone());
        viewHolderST.servicePhone2.setText(mainInfo.getPhone());
        // A new adapter over the order's products is created each time the sheet is built.
        DispatchOrderAdapter myOrderAdapter = new DispatchOrderAdapter(mainInfo.getProducts(), context);
        viewHolderST.myListView.setAdapter(myOrderAdapter);
    }

    /**
     * Draws both points with their icons through BaiduiMapUtil, then opens an address panel
     * whenever a marker is tapped.
     */
    private void initBaiduMap(String latitudeOne, String longitudeOne, String latitudeTwo, String longitudeTwo) {
        BaiduiMapUtil baiduMapUtil = new BaiduiMapUtil(getApplicationContext(), latitudeOne, longitudeOne, latitudeTwo, longitudeTwo, R.mipmap.icon_pickupgoods, R.mipmap.icon_collectgoods);
        baiduMapUtil.initBaiduMap(map);
        //设置marker点击监听
        map.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tapped marker's position is turned back into strings and compared with the
                // agent's coordinate strings. On a match the agent's address is shown, and any
                // other marker shows the order's address, so the match depends on the marker
                // keeping exactly the coordinates it was created with.
                String lat = String.valueOf(marker.getPosition().latitude);
                String lng = String.valueOf(marker.getPosition().longitude);
                String addr;
                if (lat.equals(DispatchOrderDetailActivity.this.latitudeOne) && lng.equals(DispatchOrderDetailActivity.this.longitudeOne)) {
                    addr = mainInfo.getAgent().getAddress();
                } else {
                    addr = mainInfo.getAddress();
                }
                // A new address panel is built for every tap.
                BottomMapUtil bottomMapUtil = new BottomMapUtil(DispatchOrderDetailActivity.this, R.layout.include_bottom_map, R.style.bindDialog);
                bottomMapUtil.setAddr(addr);
                bottomMapUtil.showDialog();
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    /**
     * Notice dialog used instead of a confirm dialog when unFinishCount is above 3; its only
     * button dismisses it and sends nothing.
     */
    private void initDialog() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_peisong_dialog, null);
        viewHolderPop = new ViewHolderPop(inflate);
        viewHolderPop.title.setText(context.getResources().getString(R.string.dispatchMain04));
        viewHolderPop.content.setText(context.getResources().getString(R.string.dispatchMain05));
        viewHolderPop.sure.setText(context.getResources().getString(R.string.mainBt09));
        viewHolderPop.image.setImageResource(R.mipmap.peisong);
        viewHolderPop.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Replaces the shared dialog field, so the sure listener above dismisses this dialog.
        dialog = new Dialog(this, R.style.bindDialog);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        // Half the screen height and 70 percent of its width: on a 1080 by 1920 display the dialog
        // is 756 wide and 960 high.
        wl.height = (int) (display.getHeight() * 0.5);
        wl.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * Confirm dialog whose title, image and button texts come from the caller. Cancel only
     * dismisses; sure dismisses and then sends the request that matches mainInfo's current status.
     */
    private void initDialogN(String title, int drawableId, String cancelText, String sureText) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_cancel_dialog, null);
        viewHolderPopN = new ViewHolderPopN(inflate);
        viewHolderPopN.title.setText(title);
        viewHolderPopN.cancel.setText(cancelText);
        viewHolderPopN.sure.setText(sureText);
        viewHolderPopN.image.setImageResource(drawableId);
        viewHolderPopN.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        viewHolderPopN.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Status 1 goes to getOrder and status 2 to arriveOrder, and clickId records which
                // one so onNext can pick the matching toast and event; any other status sends
                // nothing.
                switch (mainInfo.getOrderStatus()) {
                    case 1:
                        getOrder(mainInfo.getOrderSn());
                        clickId = 1;
                        break;
                    case 2:
                        arriveOrder(mainInfo.getOrderSn());
                        clickId = 2;
                        break;
                }
            }
        });
        dialog = new Dialog(this, R.style.bindDialog);
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        Display display = getWindowManager().getDefaultDisplay();
        wl.height = (int) (display.getHeight() * 0.5);
        wl.width = (int) (display.getWidth() * 0.7);
        window.setAttributes(wl);
        dialog.show();
    }

    /**
     * Posts the stored user token and the order number as JSON to sureGetOrder; the STOther field
     * names, token and orderSn, become the JSON keys.
     */
    private void getOrder(String orderSn) {
        STOther stOther = new STOther(ShareUserInfoUtil.getInstance(true).getString("user_token"), orderSn);
        RequestBody requestBody = RequestBodyUtil.createBody(new Gson().toJson(stOther));
        Flowable<HttpResult<Object>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureGetOrder(requestBody);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<HttpResult<Object>>(this, DispatchOrderDetailActivity.this, new MyDialogProgress(this), true));
        // The request is also kept in flowableList, the list that comes from the base class.
        flowableList.add(flowable);
    }

    /**
     * Same flow as getOrder but sent to sureArriveOrder, and the body comes from STOther1, so the
     * order number goes under the orderNo key instead of orderSn.
     */
    private void arriveOrder(String orderSn) {
        STOther1 stOther1 = new STOther1(ShareUserInfoUtil.getInstance(true).getString("user_token"), orderSn);
        RequestBody requestBody = RequestBodyUtil.createBody(new Gson().toJson(stOther1));
        Flowable<HttpResult<Object>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureArriveOrder(requestBody);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<HttpResult<Object>>(this, DispatchOrderDetailActivity.this, new MyDialogProgress(this), true));
        flowableList.add(flowable);
    }

    /**
     * Only HttpResult objects are handled: status 1 counts as success, and any other status goes
     * to HttpUtilCode.handleCode and leaves the screen open.
     */
    @Override
    public void onNext(Object o) {
        super.onNext(o);
        if (o instanceof HttpResult) {
            HttpResult httpResult = (HttpResult) o;
            if (httpResult.getStatus() == 1) {
                // clickId 1 posts the DispatchOrderDetailActivity_to_Main flag and 2 posts
                // DispatchOrderDetailActivity_to_MyOrder, each as a Bundle inside an EventBusInfo.
                // Any other value shows no toast and posts nothing, but the screen still closes.
                switch (clickId) {
                    case 1:
                        ToastUtils.showToastBottom("接单成功！");
                        Bundle aMain = new Bundle();
                        aMain.putString("flag", "DispatchOrderDetailActivity_to_Main");
                        EventBus.getDefault().post(new EventBusInfo(aMain));
                        break;
                    case 2:
                        ToastUtils.showToastBottom("确认送达！");
                        Bundle aMyOrder = new Bundle();
                        aMyOrder.putString("flag", "DispatchOrderDetailActivity_to_MyOrder");
                        EventBus.getDefault().post(new EventBusInfo(aMyOrder));
                        break;
                }
                // Reset so a later result cannot reuse the previous action, then the sheet and the
                // screen close.
                clickId = -1;
                // A request can only start from the sheet's bottom button, so a sheet has been
                // built by the time this runs.
                mBottomSheetDialog.dismiss();
                finish();
            } else {
                HttpUtilCode.handleCode(this, httpResult);
            }
        }
    }

    /**
     * Builds and shows a new sheet on every call: once from initData when there is an order and
     * again each time sTClick is tapped. The fields below always point to the latest sheet.
     */
    private void createBottomSheetDialog() {
        // Each call creates a new dialog and inflates a new layout, so the holder, behavior and
        // listeners set below belong to this sheet only.
        mBottomSheetDialog = new MySTBottomSheetDialog(this);
        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_bottom_dispatch_sheet, null);
        mBottomSheetDialog.setContentView(bottomView);
        // The parent exists only after setContentView has placed bottomView in the sheet's
        // container, so this line must come after that call.
        sheetBehavior = BottomSheetBehavior.from((View) bottomView.getParent());
        // Clears the background of the sheet's container view, looked up through the dialog's
        // delegate.
        mBottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(R.color.transparent));
        // Binding must come before setInfo and the listeners below, because they all use
        // viewHolderST's fields.
        viewHolderST = new ViewHolderST(bottomView);
        mBottomSheetDialog.show();
        // Peek height is given in pixels, so 600 covers a different share of the screen on each
        // display density.
        sheetBehavior.setPeekHeight(600);

        viewHolderST.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // At the top of the content (it cannot scroll up, direction -1), the parent is
                // allowed to intercept so a downward drag moves the sheet; otherwise the scroll
                // view keeps the gesture. Returning false lets the scroll view still handle the
                // event itself.
                if (!viewHolderST.scrollView.canScrollVertically(-1)) {
                    viewHolderST.scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    viewHolderST.scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        setInfo();

        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {// 当面板状态改变时调用
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {// 状态变为隐藏时，改回折叠状态
                    // Together with viewClick in the holder this makes a toggle: hiding drops the
                    // peek to the x60 dimension, and tapping viewClick while collapsed raises it
                    // back to 600.
                    sheetBehavior.setPeekHeight(DimensUtil.getDimensValue(R.dimen.x60));
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_up_expand);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {// 当面板偏移量改变时调用
                // Offset 1 means fully expanded and shows the down arrow; every other offset,
                // including 0, shows the up arrow.
                if (slideOffset == 0) {
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_up_expand);
                } else if (slideOffset == 1) {
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_down_expand);
                } else {
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_up_expand);
                }
            }
        });

        // However the sheet is dismissed, the sTClick button comes back so the user can reopen it.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                sTClick.setVisibility(View.VISIBLE);
            }
        });

        // Statuses 2, 3 and 11 show the contact rows and hide serviceInfo, and status 1 does the
        // reverse with viewL made INVISIBLE so its space stays. Any other status keeps the
        // layout's defaults.
        switch (mainInfo.getOrderStatus()) {
            case 2:
            case 3:
            case 11:
                viewHolderST.viewL.setVisibility(View.VISIBLE);
                viewHolderST.serviceL1.setVisibility(View.VISIBLE);
                viewHolderST.serviceL2.setVisibility(View.VISIBLE);
                viewHolderST.serviceInfo.setVisibility(View.GONE);
                break;
            case 1:
                viewHolderST.viewL.setVisibility(View.INVISIBLE);
                viewHolderST.serviceL1.setVisibility(View.GONE);
                viewHolderST.serviceL2.setVisibility(View.GONE);
                viewHolderST.serviceInfo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to follow the activity's lifecycle, so resume and pause are passed on to
        // it.
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before super.onDestroy, which unbinds the map field.
        if (map != null) {
            map.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and only then is an open sheet dismissed and sTClick
        // shown again.
        super.onBackPressed();
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
            sTClick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUClick(View view) {
        switch (view.getId()) {
            case R.id.sTClick:
                // A fresh sheet is built and shown, and the button stays hidden until that sheet's
                // dismiss listener shows it again.
                createBottomSheetDialog();
                sTClick.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Views of the notice dialog, bound from its inflated layout when the holder is constructed.
     */
    class ViewHolderPop {
        TextView content;
        TextView sure;
        TextView title;
        ImageView image;

        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the confirm dialog; initDialogN sets their texts and click handlers after binding.
     */
    class ViewHolderPopN {
        TextView cancel;
        TextView sure;
        TextView title;
        ImageView image;

        ViewHolderPopN(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * JSON body for sureGetOrder; Gson writes these private fields using their names as keys.
     */
    class STOther implements Serializable {
        private String token;
        private String orderSn;

        public STOther(String token, String orderSn) {
            this.token = token;
            this.orderSn = orderSn;
        }
    }

    /**
     * JSON body for sureArriveOrder: the same token, with the order number under the orderNo key.
     */
    class STOther1 implements Serializable {
        private String token;
        private String orderNo;

        public STOther1(String token, String orderNo) {
            this.token = token;
            this.orderNo = orderNo;
        }
    }

    /**
     * Views of the order sheet. Its onUClick receives the debounced clicks that ButterKnife wires
     * up, and reads the activity's sheetBehavior, mainInfo and unFinishCount through the outer
     * instance.
     */
    class ViewHolderST {
        ImageView viewAnimator;
        LinearLayout viewClick;
        TextView orderId;
        TextView type;
        ImageView label;
        TextView getText;
        TextView get;
        TextView receiveText;
        TextView receive;
        TextView message;
        TextView textStr;
        MyListView myListView;
        View view01;
        TextView serviceName;
        TextView serviceName1;
        TextView serviceName2;
        TextView servicePhone;
        TextView servicePhone1;
        TextView servicePhone2;
        LinearLayout serviceInfo;
        NestedScrollView scrollView;
        TextView bottomClick;
        LinearLayout viewB;
        RelativeLayout bottomRelative;
        LinearLayout serviceL1;
        LinearLayout serviceL2;
        View viewL;

        ViewHolderST(View view) {
            ButterKnife.bind(this, view);
        }

        public void onUClick(View view) {
            switch (view.getId()) {
                case R.id.viewClick:
                    // When collapsed, only the peek height goes back to 600 and the state stays
                    // collapsed. In any other state the sheet is hidden, which the activity's
                    // callback turns into a collapse with the small peek.
                    if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        sheetBehavior.setPeekHeight(600);
                    } else {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    break;
                case R.id.bottomClick:
                    // With 0 to 3 unfinished orders, a confirm dialog opens for status 1 or 2,
                    // with its own title and image, and any other status opens nothing. With 4 or
                    // more the notice dialog opens instead, so no request can be sent.
                    if (unFinishCount <= 3) {
                        switch (mainInfo.getOrderStatus()) {
                            case 1:
                                initDialogN(context.getResources().getString(R.string.mainBt61), R.mipmap.jiedan, context.getResources().getString(R.string.mainBt08), context.getResources().getString(R.string.mainBt09));
                                break;
                            case 2:
                                initDialogN(context.getResources().getString(R.string.dispatchMain06), R.mipmap.songda, context.getResources().getString(R.string.mainBt08), context.getResources().getString(R.string.mainBt09));
                                break;
                        }

                    } else {
                        initDialog();
                    }
                    break;
                case R.id.servicePhone:
                    // servicePhone and servicePhone1 dial the same agent number; only
                    // servicePhone2 uses the order's phone.
                    SystemBarUtil.callPhone(mainInfo.getAgent().getTelephone(), context);
                    break;
                case R.id.servicePhone1:
                    SystemBarUtil.callPhone(mainInfo.getAgent().getTelephone(), context);
                    break;
                case R.id.servicePhone2:
                    SystemBarUtil.callPhone(mainInfo.getPhone(), context);
                    break;
            }
        }
    }
}
