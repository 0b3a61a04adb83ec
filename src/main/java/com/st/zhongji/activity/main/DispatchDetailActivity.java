/*
 * Shows one dispatch order on a map with its details in a bottom sheet, and lets the user accept,
 * hand off, pick up or deliver it. initData reads the order list, index and coordinates from the
 * launching intent and builds the sheet through createBottomSheetDialog, which fills it via
 * setDetailInfo and setView. initData then places a marker on the map. Taps in the sheet go
 * through ViewHolderST.onUClick; confirm actions open initDialog, whose confirm button sends a
 * request chosen by the order's status and method. onNext handles HttpResult replies, toasting,
 * posting an EventBus notice and finishing on success.
 */
package com.st.zhongji.activity.main;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.MainDetailAdapter;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.LngLat;
import com.st.zhongji.bean.MainInfo;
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
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.StringUtils;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Two pieces of state drive the screen. parentInfoList together with position selects the order
 * shown. clickId records which request was last sent, so onNext can choose its message.
 */
public class DispatchDetailActivity extends MyBaseTitleActivity {

    @Bind(R.id.map)
    MapView map;
    @Bind(R.id.sTClick)
    LinearLayout sTClick;

    /**
     * Holds the confirmation dialog most recently built by initDialog; its button handlers dismiss
     * it through this field.
     */
    private Dialog dialog;
    private ValueAnimator openAnimator;
    private ValueAnimator closeAnimator;
    /**
     * Behavior of the sheet container that holds bottomView. It is reassigned each time
     * createBottomSheetDialog runs, so it refers to the latest sheet.
     */
    private BottomSheetBehavior sheetBehavior;
    private View bottomView;
    private RotateAnimation openRotate;
    private RotateAnimation closeRotate;
    /**
     * Holder for the views inside bottomView. setDetailInfo and setView write into it, and its
     * onUClick handles the sheet's taps.
     */
    private ViewHolderST viewHolderST;
    private ViewHolderPop viewHolderPop;
    /**
     * Order list passed in the intent under goodSonList. Only the entry at position is displayed,
     * but the whole list is forwarded to ByOtherActivity.
     */
    private List<MainInfo.OrdersBean> parentInfoList;
    private int position;
    /**
     * Raw coordinate string from the intent in the form longitude,latitude; for example
     * "116.40,39.91" gives longitude 116.40 and latitude 39.91.
     */
    private String lnglat;
    private String latitude;
    private String longitude;
    private MySTBottomSheetDialog mBottomSheetDialog;

    /**
     * SDKInitializer runs before setContentView because the layout contains the MapView, which
     * needs the map SDK initialized before it is created. The views are bound before
     * super.onCreate runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SDKInitializer.initialize(getApplicationContext());
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_dispatch_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * The order of steps matters. createBottomSheetDialog reads parentInfoList and position
     * through setDetailInfo, so both must be taken from the intent first. The coordinates are
     * split only afterwards and handed to initBaiduMap.
     */
    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.mainBt03)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        // Unchecked cast: the extra must hold a serialized List of OrdersBean.
        parentInfoList = (List<MainInfo.OrdersBean>) getIntent().getSerializableExtra("goodSonList");
        // position defaults to 0 when the extra is absent, which selects the first order.
        position = getIntent().getIntExtra("position", 0);
        lnglat = getIntent().getStringExtra("lnglat");//经纬度
        createBottomSheetDialog();
        // Index 1 of the comma-split string is the latitude and index 0 the longitude. A string
        // without a comma throws ArrayIndexOutOfBoundsException here.
        latitude = lnglat.split(",")[1];
        longitude = lnglat.split(",")[0];
        initBaiduMap(latitude, longitude);
    }

    /**
     * 根据不同状态设置view
     */
    private void setView() {
        // Switches on the status string of the selected order and toggles which widgets are
        // visible. Statuses "2" and "3" branch further on getMethod, where only methods 1 and 3
        // are handled. An unlisted status or method leaves the views as they were inflated.
        switch (parentInfoList.get(position).getOrderStatus()) {
            // Status "1" shows the two choice buttons, byMe and ByOther, and hides the bottom
            // action button, the deliverer section and both money views.
            case "1":
                viewHolderST.type.setVisibility(View.GONE);
                viewHolderST.textStr.setVisibility(View.GONE);
                viewHolderST.byMe.setVisibility(View.VISIBLE);
                viewHolderST.ByOther.setVisibility(View.VISIBLE);
                viewHolderST.bottomClick.setVisibility(View.GONE);
                viewHolderST.serviceInfo.setVisibility(View.GONE);
                viewHolderST.ByOtherMoney01.setVisibility(View.GONE);
                viewHolderST.ByOtherMoney02.setVisibility(View.GONE);
                break;
            // Status "11" shows bottomClick with its pickup label and the deliverer section. The
            // visibility of the money views is not changed here.
            case "11"://已确认取货
                viewHolderST.type.setVisibility(View.VISIBLE);
                viewHolderST.type.setText(getResources().getString(R.string.myOrder09));
                viewHolderST.textStr.setVisibility(View.VISIBLE);
                viewHolderST.byMe.setVisibility(View.GONE);
                viewHolderST.ByOther.setVisibility(View.GONE);
                viewHolderST.bottomClick.setVisibility(View.VISIBLE);
                viewHolderST.bottomClick.setText(getResources().getString(R.string.myOrder11));
                viewHolderST.serviceInfo.setVisibility(View.VISIBLE);
                viewHolderST.serviceDetail.setText(getResources().getString(R.string.user41));
                break;
            // Status "2": method 1 shows bottomClick with the delivery label, while method 3 hides
            // it and shows the deliverer section, contact row and money views instead.
            case "2":
                switch (parentInfoList.get(position).getMethod()) {
                    case 1://自送
                        viewHolderST.type.setVisibility(View.VISIBLE);
                        viewHolderST.type.setText(getResources().getString(R.string.myOrder06));
                        viewHolderST.textStr.setVisibility(View.GONE);
                        viewHolderST.byMe.setVisibility(View.GONE);
                        viewHolderST.ByOther.setVisibility(View.GONE);
                        viewHolderST.bottomClick.setVisibility(View.VISIBLE);
                        viewHolderST.bottomClick.setText(getResources().getString(R.string.myOrder12));
                        viewHolderST.serviceInfo.setVisibility(View.GONE);
                        viewHolderST.ByOtherMoney01.setVisibility(View.GONE);
                        viewHolderST.ByOtherMoney02.setVisibility(View.GONE);
                        break;
                    case 3://代送
                        viewHolderST.type.setVisibility(View.VISIBLE);
                        viewHolderST.type.setText(getResources().getString(R.string.myOrder06));
                        viewHolderST.textStr.setVisibility(View.VISIBLE);
                        viewHolderST.byMe.setVisibility(View.GONE);
                        viewHolderST.ByOther.setVisibility(View.GONE);
                        viewHolderST.bottomClick.setVisibility(View.GONE);
                        viewHolderST.serviceInfo.setVisibility(View.VISIBLE);
                        viewHolderST.contact_info.setVisibility(View.VISIBLE);
                        // Setting viewB's height to 0 through its LinearLayout params collapses
                        // it. The cast requires viewB's parent to be a LinearLayout.
                        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHolderST.viewB.getLayoutParams();
                        layoutParams2.height = 0;
                        viewHolderST.viewB.setLayoutParams(layoutParams2);
                        viewHolderST.ByOtherMoney01.setVisibility(View.VISIBLE);
                        viewHolderST.ByOtherMoney02.setVisibility(View.VISIBLE);
                        viewHolderST.serviceDetail.setText(getResources().getString(R.string.user44));
                        break;
                }
                break;
            // Status "3" uses a different type label; like status "2", method 1 keeps bottomClick,
            // and method 3 shows the deliverer section but hides the contact row.
            case "3":
                switch (parentInfoList.get(position).getMethod()) {
                    case 1://自送
                        viewHolderST.type.setVisibility(View.VISIBLE);
                        viewHolderST.type.setText(getResources().getString(R.string.myOrder07));
                        viewHolderST.textStr.setVisibility(View.GONE);
                        viewHolderST.byMe.setVisibility(View.GONE);
                        viewHolderST.ByOther.setVisibility(View.GONE);
                        viewHolderST.bottomClick.setVisibility(View.VISIBLE);
                        viewHolderST.bottomClick.setText(getResources().getString(R.string.myOrder12));
                        viewHolderST.serviceInfo.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewHolderST.viewB.getLayoutParams();
                        layoutParams1.height = 0;
                        viewHolderST.viewB.setLayoutParams(layoutParams1);
                        viewHolderST.ByOtherMoney01.setVisibility(View.GONE);
                        viewHolderST.ByOtherMoney02.setVisibility(View.GONE);
                        break;
                    case 3://代送
                        viewHolderST.type.setVisibility(View.VISIBLE);
                        viewHolderST.type.setText(getResources().getString(R.string.myOrder07));
                        viewHolderST.textStr.setVisibility(View.VISIBLE);
                        viewHolderST.byMe.setVisibility(View.GONE);
                        viewHolderST.ByOther.setVisibility(View.GONE);
                        viewHolderST.bottomClick.setVisibility(View.GONE);
                        viewHolderST.serviceInfo.setVisibility(View.VISIBLE);
                        viewHolderST.contact_info.setVisibility(View.GONE);
                        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) viewHolderST.viewB.getLayoutParams();
                        layoutParams3.height = 0;
                        viewHolderST.viewB.setLayoutParams(layoutParams3);
                        viewHolderST.ByOtherMoney01.setVisibility(View.VISIBLE);
                        viewHolderST.ByOtherMoney02.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Status "10" only relabels byMe and ByOther rather than changing their visibility, so
            // they stay as inflated.
            case "10":
                viewHolderST.type.setVisibility(View.VISIBLE);
                viewHolderST.type.setText(getResources().getString(R.string.myOrder08));
                viewHolderST.textStr.setVisibility(View.VISIBLE);
                viewHolderST.byMe.setText(context.getResources().getString(R.string.mainBt67));
                viewHolderST.ByOther.setText(context.getResources().getString(R.string.mainBt20));
                viewHolderST.serviceInfo.setVisibility(View.VISIBLE);
                viewHolderST.contact_info.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置页面
     */
    private void setDetailInfo() {
        //设置名字和电话
        viewHolderST.message.setText(SpannableStringUtils.getBuilder(parentInfoList.get(position).getName()).
                append("   ").
                append(parentInfoList.get(position).getPhone()).
                setForegroundColor(getResources().getColor(R.color.editTextColor)).
                create());
        //设置备注
        if (StringUtils.isEmpty(parentInfoList.get(position).getReward().getRemark())) {
            // When the reward remark is empty, a fixed resource string follows the label;
            // otherwise the remark itself follows it.
            viewHolderST.textStr.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.myOrder13)).
                    append(getResources().getString(R.string.myOrder18)).
                    create());
        } else {
            viewHolderST.textStr.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.myOrder13)).
                    append(parentInfoList.get(position).getReward().getRemark()).
                    create());
        }

        //设置地址
        viewHolderST.address.setText(parentInfoList.get(position).getAddress());
        // Tapping the address opens LookMapActivity with the address and the unsplit lnglat
        // string.
        viewHolderST.address.setOnClickListener(v -> startActivity(new Intent(this, LookMapActivity.class).putExtra("address", parentInfoList.get(position).getAddress()).putExtra("lnglat", lnglat)));
        //设置订单详情信息

        viewHolderST.orderId.setText(parentInfoList.get(position).getOrderSn());
        // TimeUtil.stampToDate turns the timestamps into display text. The orderPayTime field
        // shows the estimated receive date.
        viewHolderST.orderCreateTime.setText(TimeUtil.stampToDate(parentInfoList.get(position).getOrderTime()));
        viewHolderST.orderPayTime.setText(TimeUtil.stampToDate(parentInfoList.get(position).getEstReceiveDate()));
        // The brokerage is shown as its string form followed by the yuan sign 元.
        viewHolderST.ByOtherMoney02.setText(parentInfoList.get(position).getReward().getBrokerage() + "元");

        //设置送货人信息
        viewHolderST.serviceName.setText(parentInfoList.get(position).getReward().getDelivererName());
        // The same deliverer phone shown here is what a tap on servicePhone dials.
        viewHolderST.servicePhone.setText(parentInfoList.get(position).getReward().getDelivererPhone());

        //设置adapter
        MainDetailAdapter mainDetailAdapter = new MainDetailAdapter(parentInfoList.get(position).getProducts(), context);
        // setSurePrice takes strings, so the numeric totals are turned into text by concatenating
        // each with an empty string.
        mainDetailAdapter.setSurePrice(parentInfoList.get(position).getDeliverTotal() + "", parentInfoList.get(position).getDeliverFee() + "");
        viewHolderST.myListView.setAdapter(mainDetailAdapter);

        // setView runs last, so the status-based visibility rules apply on top of the text just
        // filled in.
        setView();
    }

    /**
     * Holds the bottom-sheet views. As an inner class, its click handler can read the activity's
     * order list, position, sheet behavior and context directly.
     */
    class ViewHolderST {
        @Bind(R.id.viewAnimator)
        ImageView viewAnimator;
        @Bind(R.id.viewClick)
        LinearLayout viewClick;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.message)
        TextView message;
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.textStr)
        TextView textStr;
        @Bind(R.id.myListView)
        MyListView myListView;
        @Bind(R.id.view01)
        View view01;
        @Bind(R.id.ByOtherMoney01)
        TextView ByOtherMoney01;
        @Bind(R.id.orderId)
        TextView orderId;
        @Bind(R.id.orderCreateTime)
        TextView orderCreateTime;
        @Bind(R.id.orderPayTime)
        TextView orderPayTime;
        @Bind(R.id.ByOtherMoney02)
        TextView ByOtherMoney02;
        @Bind(R.id.serviceName)
        TextView serviceName;
        @Bind(R.id.servicePhone)
        TextView servicePhone;
        @Bind(R.id.serviceDetail)
        TextView serviceDetail;
        @Bind(R.id.rightClick)
        TextView rightClick;
        @Bind(R.id.leftClick)
        TextView leftClick;
        @Bind(R.id.serviceInfo)
        LinearLayout serviceInfo;
        @Bind(R.id.contact_info)
        RelativeLayout contact_info;
        @Bind(R.id.scrollView)
        NestedScrollView scrollView;

        @Bind(R.id.byMe)
        TextView byMe;
        @Bind(R.id.ByOther)
        TextView ByOther;
        @Bind(R.id.bottomClick)
        TextView bottomClick;
        @Bind(R.id.viewB)
        LinearLayout viewB;
        @Bind(R.id.bottomRelative)
        RelativeLayout bottomRelative;

        /**
         * Binding through ButterKnife also attaches the click handler to each id listed on
         * onUClick.
         */
        ViewHolderST(View view) {
            ButterKnife.bind(this, view);
        }

        /**
         * One handler for all sheet taps, dispatched by view id. Every branch reads the currently
         * selected order through parentInfoList.get(position).
         */
        @OnClick({R.id.viewClick, R.id.leftClick,
                R.id.rightClick,
                R.id.message,
                R.id.servicePhone,
                R.id.byMe,
                R.id.ByOther,
                R.id.bottomClick})
        public void onUClick(View view) {
            switch (view.getId()) {
                // From the collapsed state, a tap only resets the peek height to 600 px. From any
                // other state it hides the sheet, and the sheet callback then turns the hidden
                // state into a collapse with a smaller peek height.
                case R.id.viewClick:
                    if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                        sheetBehavior.setPeekHeight(600);
                    } else {
                        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                    break;
                // leftClick dials a fixed number from resources for status "11", and for "2" or
                // "3" only when the method is 3; all other cases do nothing.
                case R.id.leftClick:
                    switch (parentInfoList.get(position).getOrderStatus()) {
                        case "11":
                            SystemBarUtil.callPhone(getResources().getString(R.string.me75), DispatchDetailActivity.this);
                            break;
                        case "2":
                            if (parentInfoList.get(position).getMethod() == 3) {
                                SystemBarUtil.callPhone(getResources().getString(R.string.me75), DispatchDetailActivity.this);

                            }
                            break;
                        case "3":
                            if (parentInfoList.get(position).getMethod() == 3) {
                                SystemBarUtil.callPhone(getResources().getString(R.string.me75), DispatchDetailActivity.this);
                            }
                            break;
                    }
                    break;
                // rightClick opens ReportActivity with the order number under the same conditions
                // as leftClick.
                case R.id.rightClick:
                    switch (parentInfoList.get(position).getOrderStatus()) {
                        case "11":
                            DispatchDetailActivity.this.startActivity(new Intent(DispatchDetailActivity.this, ReportActivity.class).putExtra("orderSn", parentInfoList.get(position).getOrderSn()));
                            break;
                        case "2":
                            if (parentInfoList.get(position).getMethod() == 3) {
                                DispatchDetailActivity.this.startActivity(new Intent(DispatchDetailActivity.this, ReportActivity.class).putExtra("orderSn", parentInfoList.get(position).getOrderSn()));
                            }
                            break;
                        case "3":
                            if (parentInfoList.get(position).getMethod() == 3) {
                                DispatchDetailActivity.this.startActivity(new Intent(DispatchDetailActivity.this, ReportActivity.class).putExtra("orderSn", parentInfoList.get(position).getOrderSn()));
                            }
                            break;
                    }
                    break;
                case R.id.message://用户电话
                    // Dials the customer phone of the selected order through
                    // SystemBarUtil.callPhone.
                    SystemBarUtil.callPhone(parentInfoList.get(position).getPhone(), context);
                    break;

                case R.id.servicePhone://配送员电话
                    SystemBarUtil.callPhone(parentInfoList.get(position).getReward().getDelivererPhone(), context);
                    break;
                // byMe opens the confirmation dialog. The request it leads to is chosen later, in
                // initDialog, from the order status at the time the user confirms.
                case R.id.byMe:
                    initDialog(
                            context.getResources().getString(R.string.mainBt07),//标题
                            R.mipmap.jiedan,//img
                            context.getResources().getString(R.string.mainBt08),//取消
                            context.getResources().getString(R.string.mainBt09),//确认
                            position//position
                    );
                    break;
                // The whole list and the index are passed on, so ByOtherActivity gets the same
                // selection this screen shows. The list came from getSerializableExtra, which is
                // why the cast to Serializable holds.
                case R.id.ByOther:
                    startActivity(new Intent(DispatchDetailActivity.this, ByOtherActivity.class)
                            .putExtra("type","MainAdapter")
                            .putExtra("goodSonList", (Serializable) DispatchDetailActivity.this.parentInfoList)
                            .putExtra("position", DispatchDetailActivity.this.position)
                    );

                    break;
                // bottomClick shows a pickup dialog for status "11" and a delivery dialog for
                // status "2" with method 1 or 3; both methods use the same texts. Other statuses
                // and methods do nothing.
                case R.id.bottomClick:
                    switch (parentInfoList.get(position).getOrderStatus()) {
                        case "11":
                            initDialog(
                                    context.getResources().getString(R.string.mainBt55),//标题
                                    R.mipmap.quhuo,//img
                                    context.getResources().getString(R.string.mainBt58),//取消
                                    context.getResources().getString(R.string.mainBt59),//确认
                                    position//position
                            );
                            break;
                        case "2":
                            switch (parentInfoList.get(position).getMethod()) {
                                case 1:
                                    initDialog(
                                            context.getResources().getString(R.string.mainBt56),//标题
                                            R.mipmap.songda,//img
                                            context.getResources().getString(R.string.mainBt57),//取消
                                            context.getResources().getString(R.string.myOrder07),//确认
                                            position//position
                                    );
                                    break;
                                case 3:
                                    initDialog(
                                            context.getResources().getString(R.string.mainBt56),//标题
                                            R.mipmap.songda,//img
                                            context.getResources().getString(R.string.mainBt57),//取消
                                            context.getResources().getString(R.string.myOrder07),//确认
                                            position//position
                                    );
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * A reply with status 1 counts as success. The toast text is chosen by clickId, with 21 and 23
     * sharing one message. Other screens are then notified via EventBus with flag
     * DispatchDetailActivity, the sheet is dismissed and the activity finishes. Any other status
     * goes to HttpUtilCode.handleCode.
     */
    @Override
    public void onNext(Object model) {
        super.onNext(model);
        if (model instanceof HttpResult) {
            HttpResult modelMy = (HttpResult) model;
            if (modelMy.getStatus() == 1) {
                // A clickId that is not listed, such as -1, shows no toast but still triggers the
                // notice and the finish.
                switch (clickId) {
                    case 21:
                    case 23:
                        ToastUtils.showToastBottom("商品送达成功!");
                        break;
                    case 10:
                        ToastUtils.showToastBottom("接单自送成功!");
                        break;
                    case 11:
                        ToastUtils.showToastBottom("确认取货成功!");
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("flag", "DispatchDetailActivity");
                EventBus.getDefault().post(new EventBusInfo(bundle));
                // Dismissing the sheet fires its dismiss listener, which makes sTClick visible
                // again before finish.
                mBottomSheetDialog.dismiss();
                this.finish();
                // clickId is reset to -1 after a successful reply, so a later reply does not reuse
                // the previous action's message.
                clickId = -1;
            } else {
                HttpUtilCode.handleCode(this, modelMy);
            }
        }
    }


    /**
     * 配送中心 弹出框
     */
    private void initDialog(String title, int imageIn, String left, String right, int position) {
        // Builds a fresh popup on each call and stores it in dialog and viewHolderPop, replacing
        // earlier references. The position parameter shadows the field, but every call passes the
        // field's value.
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_cancel_dialog, null);
        viewHolderPop = new ViewHolderPop(popView);
        viewHolderPop.title.setText(title);
        viewHolderPop.cancel.setText(left);
        viewHolderPop.sure.setText(right);
        viewHolderPop.image.setImageResource(imageIn);
        // Cancel only dismisses the popup; no request is sent.
        viewHolderPop.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        viewHolderPop.sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the request starts, so the progress dialog from the
                // subscriber is not covered by it.
                dialog.dismiss();

                // The request depends on the status at the time of the click. Any status other
                // than "1", "10", "11" or "2" only dismisses the dialog.
                switch (parentInfoList.get(position).getOrderStatus()) {
                    // Statuses "10" and "1" both send byMeDispatch with the token and order
                    // number, and record the action as 10.
                    case "10"://改为自送
                    case "1"://接单自送
                        // The token is read from the shared user info under user_token. Gson turns
                        // ST into JSON with the keys token and orderNo.
                        String token02 = ShareUserInfoUtil.getInstance(true).getString("user_token");
                        ST byMe = new ST(token02, parentInfoList.get(position).getOrderSn());
                        RequestBody byMeBody = RequestBodyUtil.createBody(new Gson().toJson(byMe));
                        Flowable<HttpResult<Object>> byMeFlowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).byMeDispatch(byMeBody);
                        // Each request is added to flowableList after subscribing, and clickId is
                        // set so onNext can tell which action replied.
                        HttpUtil.toSubscribe(byMeFlowable, new ProgressSubscriber(DispatchDetailActivity.this, DispatchDetailActivity.this, new MyDialogProgress(context), true));
                        flowableList.add(byMeFlowable);
                        clickId = 10;
                        break;
                    // Status "11" sends the pickup confirmation with the same token and order
                    // number body, and records the action as 11.
                    case "11"://确认取货
                        String token = ShareUserInfoUtil.getInstance(true).getString("user_token");
                        ST shouHuo = new ST(token, parentInfoList.get(position).getOrderSn());
                        RequestBody shouHuoBody = RequestBodyUtil.createBody(new Gson().toJson(shouHuo));
                        Flowable<HttpResult<Object>> sureGetGoodFlowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureGetGood(shouHuoBody);
                        HttpUtil.toSubscribe(sureGetGoodFlowable, new ProgressSubscriber(DispatchDetailActivity.this, DispatchDetailActivity.this, new MyDialogProgress(DispatchDetailActivity.this), true));
                        flowableList.add(sureGetGoodFlowable);
                        clickId = 11;
                        break;
                    // For status "2", both methods use the delivery confirmation endpoint and only
                    // clickId differs: 21 for method 1, 23 for method 3. Any other method sends
                    // nothing.
                    case "2"://确认送达
                        switch (parentInfoList.get(position).getMethod()) {
                            case 1://自送
                                String token01 = ShareUserInfoUtil.getInstance(true).getString("user_token");
                                ST delivery01 = new ST(token01, parentInfoList.get(position).getOrderSn());
                                RequestBody deliveryBody01 = RequestBodyUtil.createBody(new Gson().toJson(delivery01));
                                Flowable<HttpResult<Object>> sureDeliveryFlowable01 = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureDelivery(deliveryBody01);
                                HttpUtil.toSubscribe(sureDeliveryFlowable01, new ProgressSubscriber(DispatchDetailActivity.this, DispatchDetailActivity.this, new MyDialogProgress(DispatchDetailActivity.this), true));
                                flowableList.add(sureDeliveryFlowable01);
                                clickId = 21;
                                break;
                            case 3://代送
                                String token03 = ShareUserInfoUtil.getInstance(true).getString("user_token");
                                ST delivery = new ST(token03, "" + parentInfoList.get(position).getOrderSn());
                                RequestBody deliveryBody = RequestBodyUtil.createBody(new Gson().toJson(delivery));
                                Flowable<HttpResult<Object>> sureDeliveryFlowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureDelivery(deliveryBody);
                                HttpUtil.toSubscribe(sureDeliveryFlowable, new ProgressSubscriber(DispatchDetailActivity.this, DispatchDetailActivity.this, new MyDialogProgress(DispatchDetailActivity.this), true));
                                flowableList.add(sureDeliveryFlowable);
                                clickId = 23;
                                break;
                        }
                        break;
                }
            }
        });
        // The dialog is sized from the default display: half its height and 70% of its width. For
        // example, a 1080x1920 screen gives a 756x960 dialog.
        dialog = new Dialog(this, R.style.bindDialog);
        dialog.setContentView(popView);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        Display dis = getWindowManager().getDefaultDisplay();
        lp.height = (int) (dis.getHeight() * 0.5); // 高度设置为屏幕的0.5
        lp.width = (int) (dis.getWidth() * 0.7);  // 宽度设置为屏幕的0.7
        win.setAttributes(lp);
        dialog.show();
    }

    /**
     * Holder for the popup's title, image and two buttons; initDialog fills them and sets the
     * button listeners.
     */
    class ViewHolderPop {
        @Bind(R.id.cancel)
        TextView cancel;
        @Bind(R.id.sure)
        TextView sure;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.image)
        ImageView image;

        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Places the pickup marker through BaiduiMapUtil, then answers marker taps by opening a bottom
     * map dialog that shows the selected order's address.
     */
    private void initBaiduMap(String latitude, String longitude) {
        new BaiduiMapUtil(getApplicationContext(), latitude, longitude, R.mipmap.icon_collectgoods).initBaiduMap(map);
        map.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LngLat location = new LngLat();
                location.setLantitude(Double.valueOf(latitude));
                location.setLongitude(Double.valueOf(longitude));
                // A new BottomMapUtil is created for each marker tap, so every tap opens its own
                // dialog.
                BottomMapUtil bottomMapUtil=  new BottomMapUtil(DispatchDetailActivity.this,R.layout.include_bottom_map,R.style.bindDialog);
                bottomMapUtil.setAddr(parentInfoList.get(position).getAddress());
                bottomMapUtil.showDialog();
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    /**
     * Builds a new sheet each time it is called, from initData and from the sTClick tap, replacing
     * mBottomSheetDialog, sheetBehavior and viewHolderST. The dialog is shown before the peek
     * height is set and the views are filled.
     */
    private void createBottomSheetDialog() {
        mBottomSheetDialog = new MySTBottomSheetDialog(this);
        bottomView = LayoutInflater.from(this).inflate(R.layout.pop_bottom_sheet, null);
        mBottomSheetDialog.setContentView(bottomView);
        // bottomView's parent is the design library's sheet container, created by setContentView,
        // so this line must follow that call.
        sheetBehavior = BottomSheetBehavior.from((View) bottomView.getParent());
        // Makes the design library's sheet container transparent, so only the inflated layout's
        // own background is visible.
        mBottomSheetDialog.getDelegate().findViewById(android.support.design.R.id.design_bottom_sheet).setBackgroundColor(getResources().getColor(R.color.transparent));
        // The holder must exist before the touch listener and setDetailInfo below, since both use
        // it.
        viewHolderST = new ViewHolderST(bottomView);
        mBottomSheetDialog.show();
        // The peek height is in pixels; viewClick restores the same 600 from the collapsed state.
        sheetBehavior.setPeekHeight(600);

        viewHolderST.scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //向上滑动时  为true时可以滑动控件 反之不能滑动父控件 的监听事件
                //向下滑动时  为false时可以滑动父控件  反之当控件滑动到顶部后不能滑动到父控件
                if (!viewHolderST.scrollView.canScrollVertically(-1)) {
                    // canScrollVertically(-1) is false when the scroll view is at its top. In that
                    // case the parent may intercept, so a downward drag moves the sheet; otherwise
                    // the scroll view keeps the gesture.
                    viewHolderST.scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    viewHolderST.scrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false lets the scroll view still process the event itself.
                return false;
            }
        });
        setDetailInfo();
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                //判断状态
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // A hidden sheet is turned back into a collapsed one with a small peek height
                    // from resources, so it stays reachable as a thin strip.
                    sheetBehavior.setPeekHeight(DimensUtil.getDimensValue(R.dimen.x60));
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_up_expand);
                }
            }

            @SuppressLint("RestrictedApi")
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                //滑动进行处理
                if (slideOffset == 0) {
                    // Only a full expansion (offset exactly 1) shows the down arrow; 0 and every
                    // value in between show the up arrow.
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_up_expand);
                } else if (slideOffset == 1) {
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_down_expand);
                } else {
                    viewHolderST.viewAnimator.setImageResource(R.drawable.icon_up_expand);
                }
            }
        });
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Once the sheet is dismissed, the sTClick button is shown again so the user can
                // reopen it.
                sTClick.setVisibility(View.VISIBLE);
            }
        });
    }

    //请求体: token 和订单号
    class ST implements Serializable {
        /**
         * The field names become the JSON keys token and orderNo when Gson serializes this object
         * for a request body.
         */
        private String token;
        private String orderNo;

        public ST(String token, String orderNo) {
            this.token = token;
            this.orderNo = orderNo;
        }
    }

    private void setAnimation() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView follows the activity lifecycle through these forwarding calls in onResume,
        // onPause and onDestroy.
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
        map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a sheet that is still showing is dismissed and sTClick
        // is made visible.
        super.onBackPressed();
        if (mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
            sTClick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUClick(View v) {
        switch (v.getId()) {
            case R.id.sTClick:
                createBottomSheetDialog();
                sTClick.setVisibility(View.GONE);
                break;
        }
    }
}
