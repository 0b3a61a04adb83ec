/*
 * Shows one tab of the user's orders (all, self-delivery or cross-border) and runs the order
 * actions that the adapter raises. The constructor turns the tag into a method filter and stores
 * it in the arguments. getData posts token, page, status and method. onNext either replaces or
 * extends orderList, or, for any other successful reply, shows a toast chosen by clickId and
 * reloads page 1. onUserEvent picks the request from the event's orderStatus and method and
 * records clickId for that toast. notifyData lets a caller change both filters and reload, while
 * pull-down and pull-up move page through onRefresh and onLoadmore.
 */
package com.st.zhongji.fragment.myorder;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.MyOrderAdapter;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.BaseFragment;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * my order main fragment  子fragment
 * - 全部
 * - 自配
 * - 跨境
 */

public class MyOrderListFragment extends BaseFragment {

    /**
     * Assigned by MyOrderListFragment$$ViewBinder in bind and set back to null by its unbind.
     */
    ExpandableListView myExpandableListView;
    SpringView springView;

    private MyOrderAdapter orderAdapter;

    /**
     * Holds the last list payload received; it is only read inside onNext.
     */
    private MainInfo mainInfo;//我的订单

    /**
     * Shared with the adapter created in initData; a page-1 reply clears it, and other pages add
     * to its end.
     */
    private List<MainInfo.OrdersBean> orderList;

    /**
     * False until the first refresh or load-more; nothing here sets it back, so later loads pass
     * false as the last ProgressSubscriber argument.
     */
    private boolean reFresh = false;
    /**
     * Given to the adapter once in initData; after a system rebuild it is found in the parent
     * fragment's view.
     */
    private RelativeLayout myOrderBoss;//我的订单
    /**
     * Null for tag "0" and unknown tags, method01 for "1" and method03 for "2"; when it is null, a
     * default Gson leaves it out of the request JSON.
     */
    private Integer method;

    /**
     * Null after the constructor and after a rebuild, since it is not stored in the arguments;
     * only notifyData sets another value.
     */
    private Integer status;
    private String tag = "0";
    /**
     * 空构造函数
     */
    public MyOrderListFragment() {
    }

    /**
     * 带参构造函数
     * @param tag
     * @param myOrderBoss
     */
    @SuppressLint("ValidFragment")
    public MyOrderListFragment(String tag , RelativeLayout myOrderBoss){
        this.tag = tag;
        this.myOrderBoss = myOrderBoss;
        // Each branch sets status to null; a tag other than these three leaves both filters null
        // as well.
        if(tag.equals("0")){//全部
            status = null;
            method = null;
        }else if(tag.equals("1")){//自配
            status = null;
            method = com.st.zhongji.bean.Enum.method01;
        }else if(tag.equals("2")){//跨境
            status = null;
            method = com.st.zhongji.bean.Enum.method03;
        }
        // The system rebuilds the page (rotation, process restore) with the empty constructor and
        // these arguments.
        Bundle bundle = new Bundle();
        // Only method is stored; status and the view reference are not.
        bundle.putSerializable("method", method);
        setArguments(bundle);
    }


    @Override
    protected void lazyLoad() {
        // Both flags are checked, since & does not short-circuit; the load runs only when the view
        // is prepared and the page is visible.
        if (isPrepared & getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.include_base_expandable_list);
        if (myOrderBoss == null) {//由系统重建
            method = (Integer) getArguments().getSerializable("method");
            // Needs a parent fragment whose view already exists and holds the myOrderBoss id.
            myOrderBoss = (RelativeLayout) getParentFragment().getView().findViewById(R.id.myOrderBoss);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void initData() {
        initSpringView(springView);
        initEmpty();

        orderList = new ArrayList<>();
        orderAdapter = new MyOrderAdapter(getContext(), orderList);

        myExpandableListView.setAdapter(orderAdapter);
        // Set once here; by this point onCreateView has filled myOrderBoss, either from the
        // constructor or by lookup.
        orderAdapter.setMyOrderBoss(myOrderBoss);
    }

    public void expandController() {
        // Returning true consumes group taps, so groups stay open; every current group is then
        // expanded.
        myExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        for (int i = 0; i < orderAdapter.getGroupCount(); i++) {
            myExpandableListView.expandGroup(i);
        }
    }

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected void getData() {

        // Example JSON for page 2 of tag "1": token, pageIndex "2" as a string and method set to
        // method01; status is omitted while it is null.
        STMain stMain = new STMain(ShareUserInfoUtil.getInstance(true).getString("user_token"),
                String.valueOf(page),status,method);

        String jsonStr = new Gson().toJson(stMain);
        RequestBody requestBody = RequestBodyUtil.createBody(jsonStr);
        Flowable<HttpResult<MainInfo>> stmain = RetrofitApi.getInstance().
                getRetrofit(RxJavaInterface.class).getMyOrderInfo(requestBody);

        // The last argument is true only before the first refresh or load-more.
        HttpUtil.toSubscribe(stmain,new ProgressSubscriber<HttpResult<MainInfo>>(this, fActivity ,new MyDialogProgress(fActivity),!reFresh));
        flowableList.add(stmain);
    }


    /**
     * Replaces both filters, then reloads from page 1 through onRefresh, so rows from the old
     * filters are cleared.
     */
    public void notifyData(Integer method,Integer status){
       this.method = method;
       this.status = status;
       onRefresh();
    }

    @Override
    protected void initEmpty() {
        super.initEmpty();
        View view = LayoutInflater.from(fActivity).inflate(R.layout.include_no_data,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The no-data view stays hidden until a load ends with an empty list.
        emptyLinear.addView(view);
        emptyLinear.setVisibility(View.GONE);
        view.setLayoutParams(params);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // Runs for list and action replies alike, closing any pull animation before the result is
        // checked.
        springView.onFinishFreshAndLoad();
        if (o instanceof  HttpResult){
            HttpResult httpResult = (HttpResult) o;
            // Status 1 is success; other statuses go to HttpUtilCode.handleCode.
            if (httpResult.getStatus()==1){
                // A MainInfo payload is a list page; any other successful payload is the reply to
                // an action sent from onUserEvent.
                if (httpResult.getData() instanceof  MainInfo){

                    // With 10 orders shown, a page-2 reply with 10 orders gives 20; a page-1 reply
                    // replaces them.
                    if (page == 1){
                        orderList.clear();
                    }

                    mainInfo = (MainInfo) httpResult.getData();
                    orderList.addAll(mainInfo.getOrders());

                    // The list is empty only when nothing has arrived since the last page-1 load.
                    if (orderList.size() == 0){
                        orderAdapter.notifyDataSetChanged();
                        emptyLinear.setVisibility(View.VISIBLE);
                        ToastUtils.showToastBottom(getResources().getString(R.string.loadOver));
                    }else {
                        emptyLinear.setVisibility(View.GONE);
                        orderAdapter.notifyDataSetChanged();
                        // Jumps to the top on every non-empty result, including appended pages.
                        myExpandableListView.setSelection(0);
                        expandController();
                    }

                }else{
                    // onUserEvent set clickId when it sent the action, and a value not listed here
                    // shows no toast; clickId then goes back to -1 so a later reply does not reuse
                    // it.
                    switch (clickId){
                        case 10:
                            ToastUtils.showToastBottom("接单自送成功!");
                            break;
                        case 11:
                            ToastUtils.showToastBottom("确认取货成功!");
                            break;
                        case 21://同城配送
                        case 23://跨境配送,送达成功！
                            ToastUtils.showToastBottom("商品送达成功!");
                            break;
                    }
                    clickId = -1;
                    // Reloads from page 1, which replaces the list.
                    page = 1;
                    getData();
                }
            }else {
                HttpUtilCode.handleCode(fActivity,httpResult);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (emptyLinear.getVisibility() == View.VISIBLE) {
            emptyLinear.setVisibility(View.GONE);
        }
        // With page at 1, onNext replaces the list rather than appending to it.
        page = 1;
        reFresh = true;
        getData();
    }

    @Override
    public void onLoadmore() {
        // The next page number is sent and onNext appends its rows, because page is no longer 1:
        // with page 1 shown, a pull-up sends "2".
        page++;
        reFresh = true;
        getData();
    }


    @Override
    public void onUserEvent(EventBusInfo eventBusInfo) {
        super.onUserEvent(eventBusInfo);

        // Only the visible page sends an action, so one tap leads to one request.
        if (eventBundle.getString("flag").equals("MyOrderAdapter") & getUserVisibleHint()) {

            // "10" sends byMeDispatch, "11" sends sureGetGood and "2" sends sureDelivery; any
            // other value sends nothing and leaves clickId as it was.
            String orderStatus = eventBundle.getString("orderStatus");
            switch (orderStatus){
                case "10"://接单自送
                    OrderNoRequest takeOrderSelfSend = new OrderNoRequest(ShareUserInfoUtil
                            .getInstance(true).getString("user_token"),eventBundle.getString("getOrderSn"));

                    String takeOrderSelfSendStr = new Gson().toJson(takeOrderSelfSend);
                    RequestBody takeOrderSelfSendRequsetBody = RequestBodyUtil.createBody(takeOrderSelfSendStr);
                    Flowable<HttpResult<Object>> byMeDispatch = RetrofitApi.getInstance().
                            getRetrofit(RxJavaInterface.class).byMeDispatch(takeOrderSelfSendRequsetBody);

                    HttpUtil.toSubscribe(byMeDispatch,new ProgressSubscriber<HttpResult<Object>>(this,fActivity,new MyDialogProgress(fActivity),true));
                    flowableList.add(byMeDispatch);
                    clickId = 10;
                    break;
                case "11"://确认取货
                    OrderNoRequest sureGetGood = new OrderNoRequest(ShareUserInfoUtil
                            .getInstance(true).getString("user_token"),eventBundle.getString("getOrderSn"));
                    String sureGetGoodRequestStr = new Gson().toJson(sureGetGood);
                    RequestBody sureGetGoodRequestBody = RequestBodyUtil.createBody(sureGetGoodRequestStr);
                    Flowable<HttpResult<Object>> sureGetGoodFlowable = RetrofitApi.getInstance().
                            getRetrofit(RxJavaInterface.class).sureGetGood(sureGetGoodRequestBody);

                    HttpUtil.toSubscribe(sureGetGoodFlowable,new ProgressSubscriber<HttpResult<Object>>(this,fActivity,new MyDialogProgress(fActivity),true));
                    flowableList.add(sureGetGoodFlowable);
                    clickId = 11;
                    break;
                case "2"://配送
                    //method：1是同城配送，3是跨境;
                    switch (eventBundle.getInt("method")){
                        case com.st.zhongji.bean.Enum.method01://同城配送；

                            OrderNoRequest urbanDelivery = new OrderNoRequest(ShareUserInfoUtil
                                    .getInstance(true).getString("user_token"),eventBundle.getString("getOrderSn"));

                            String urbanDeliveryStr = new Gson().toJson(urbanDelivery);
                            RequestBody urbanDeliveryRequestBody = RequestBodyUtil.createBody(urbanDeliveryStr);
                            Flowable<HttpResult<Object>> urbanDeliveryFlowable = RetrofitApi.getInstance().
                                    getRetrofit(RxJavaInterface.class).sureDelivery(urbanDeliveryRequestBody);

                            HttpUtil.toSubscribe(urbanDeliveryFlowable,new ProgressSubscriber<HttpResult<Object>>(this,fActivity,new MyDialogProgress(fActivity),true));
                            flowableList.add(urbanDeliveryFlowable);
                            clickId = 21;
                            break;
                        case com.st.zhongji.bean.Enum.method03://跨境:送达成功
                            OrderNoRequest sureDelivery = new OrderNoRequest(ShareUserInfoUtil
                                    .getInstance(true).getString("user_token"),eventBundle.getString("getOrderSn"));
                            String sureDeliveryStr = new Gson().toJson(sureDelivery); //送达成功
                            RequestBody sureDeliveryRequestBody = RequestBodyUtil.createBody(sureDeliveryStr);
                            Flowable<HttpResult<Object>> deliverySuccessFlowable = RetrofitApi.getInstance().
                                    getRetrofit(RxJavaInterface.class).sureDelivery(sureDeliveryRequestBody);

                            HttpUtil.toSubscribe(deliverySuccessFlowable,new ProgressSubscriber<HttpResult<Object>>(this,fActivity,new MyDialogProgress(fActivity),true));
                            flowableList.add(deliverySuccessFlowable);
                            clickId = 23;
                            break;
                    }
                    break;
            }
        }else if(eventBundle.getString("flag").equals("ByOtherActivity_MyOrder")){//从其它界面通知刷新
            onRefresh();
        }else if(eventBundle.getString("flag").equals("DispatchDetailActivity")){
            onRefresh();
        }
    }

    /**
     * Gson writes the request keys as token and orderNo.
     */
    class  OrderNoRequest implements Serializable{

        private String token;
        private String orderNo;

        public OrderNoRequest(String token, String orderNo) {
            this.token = token;
            this.orderNo = orderNo;
        }
    }

    /**
     * pageIndex is a string here, so page 3 goes out as "3".
     */
    class STMain implements Serializable{
        private String token;
        private String pageIndex;
        private Integer status;
        private Integer method;

        public STMain(String token, String pageIndex, Integer status, Integer method) {
            this.token = token;
            this.pageIndex = pageIndex;
            this.status = status;
            this.method = method;
        }
    }

}
