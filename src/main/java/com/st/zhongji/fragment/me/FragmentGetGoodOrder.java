/*
 * Shows one status tab of the signed-in user's taken orders and lets the user confirm receipt of
 * an order. The constructor turns the tag into a status filter and stores it in the arguments.
 * getData posts that filter with the user token and current page. onNext either fills the
 * orderList that the adapter shares, or treats any other successful reply as a confirmed receipt
 * and reloads page 1. A receipt starts from an event whose flag is "MyGetOrderAdapter", which
 * sureGetGood turns into a request; page and reFresh decide whether the list is replaced and what
 * the progress flag is.
 */
package com.st.zhongji.fragment.me;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.MyGetOrderAdapter;
import com.st.zhongji.bean.GetGoodOrderInfo;
import com.st.zhongji.bean.HttpResult;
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
 * 个人中心 —> 接单
 */
public class FragmentGetGoodOrder extends BaseFragment {

    /**
     * Assigned by FragmentGetGoodOrder$$ViewBinder in bind and set back to null by its unbind.
     */
    ExpandableListView myExpandableListView;
    SpringView springView;

    private MyGetOrderAdapter getOrderAdapter;
    /**
     * Handed to the adapter in initData; onNext clears it for page 1 and appends to it for other
     * pages, then notifies the adapter.
     */
    private List<GetGoodOrderInfo.OrdersBean> orderList;
    /**
     * False until the first pull-down refresh; once onRefresh sets it, nothing here sets it back,
     * so later loads pass false as the last ProgressSubscriber argument.
     */
    private boolean reFresh = false;
    /**
     * Handed to the adapter on each non-empty result; after a system rebuild it is looked up again
     * in the host activity.
     */
    private RelativeLayout myOrderBoss;//我的订单
    private String tag = "0";
    /**
     * Sent with every list request; null for tag "0" and for unknown tags, and then left out of
     * the JSON because a default Gson skips null fields.
     */
    private Integer status;

    /**
     * Used when the system recreates the page; status and myOrderBoss are then restored in
     * onCreateView.
     */
    public FragmentGetGoodOrder(){
    }

    /**
     * 带参构造函数
     * @param tag
     * @param myOrderBoss
     */
    @SuppressLint("ValidFragment")
    public FragmentGetGoodOrder(String tag, RelativeLayout myOrderBoss) {
        this.tag = tag;
        this.myOrderBoss = myOrderBoss;
        // Tag "4" maps to getGoodOrder05, not to a "04" constant. Any other tag falls through
        // every case and leaves status null, the same as "0".
        switch (tag){
            case "0":
                status = null;
                break;
            case "1":
                status = com.st.zhongji.bean.Enum.getGoodOrder01;
                break;
            case "2":
                status = com.st.zhongji.bean.Enum.getGoodOrder02;
                break;
            case "3":
                status = com.st.zhongji.bean.Enum.getGoodOrder03;
                break;
            case "4":
                status = com.st.zhongji.bean.Enum.getGoodOrder05;
                break;
        }
        // The system rebuilds the page (rotation, process restore) with the empty constructor and
        // these arguments.
        Bundle bundle = new Bundle();
        // Only status is saved, because a view reference cannot go into a Bundle; onCreateView
        // finds the view again.
        bundle.putSerializable("enumStr", status);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.include_base_expandable_list);
        if (myOrderBoss == null) {//由系统重建
            // Reads back what the constructor stored, so a tag "0" page comes back with a null
            // status.
            status = (Integer) getArguments().getSerializable("enumStr");
            // The host activity must contain a view with the myOrderBoss id, or the adapter later
            // gets null.
            myOrderBoss = (RelativeLayout) getActivity().findViewById(R.id.myOrderBoss);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        initSpringView(springView);
        initEmpty();

        orderList = new ArrayList<>();
        // The adapter gets the same list object, so a later clear or addAll on orderList changes
        // what it shows once it is notified.
        getOrderAdapter = new MyGetOrderAdapter(getContext(),orderList);

        myExpandableListView.setAdapter(getOrderAdapter);
    }

    @Override
    protected void initSpringView(SpringView springView) {
        // This fragment is the refresh listener, so a pull-down calls onRefresh below.
        springView.setListener(this);
        springView.setHeader(new DefaultHeader(fActivity));
        springView.setGive(SpringView.Give.BOTH);
        springView.setType(SpringView.Type.OVERLAP);
        springView.setMoveTime(500);
        springView.setMoveTimeOver(500);
    }

    @Override
    protected void initEmpty() {
        super.initEmpty();
        View view = LayoutInflater.from(fActivity).inflate(R.layout.include_no_data,null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        // The no-data view is added once and kept hidden; onNext shows it when the whole list is
        // empty after a load, and onRefresh hides it again.
        emptyLinear.addView(view);
        emptyLinear.setVisibility(View.GONE);
        view.setLayoutParams(params);
    }

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected void getData() {

        // The keyword is always sent as "". page is BaseFragment state and is reset to 1 by
        // onRefresh and after a confirmed receipt.
        Entity entity = new Entity(ShareUserInfoUtil.getInstance(true).getString("user_token"),
                page,"",status);

        // Example JSON for page 1 of tag "0": token, pageIndex 1 and keyward ""; status is omitted
        // because it is null.
        String jsonStr = new Gson().toJson(entity);
        RequestBody requestBody = RequestBodyUtil.createBody(jsonStr);
        Flowable<HttpResult<GetGoodOrderInfo>> getGoodOrder =  RetrofitApi.getInstance().
                getRetrofit(RxJavaInterface.class).getGoodOrder(requestBody);

        // The last argument is true until the first pull-down refresh and false after it.
        HttpUtil.toSubscribe(getGoodOrder,new ProgressSubscriber<HttpResult<GetGoodOrderInfo>>(this,fActivity ,new MyDialogProgress(fActivity),!reFresh));
        flowableList.add(getGoodOrder);

    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // Runs for list and confirmation replies alike, so the refresh header is closed before the
        // result is checked.
        springView.onFinishFreshAndLoad();
        if (o instanceof  HttpResult){
            HttpResult httpResult = (HttpResult) o;
            // Status 1 counts as success; any other status goes to HttpUtilCode.handleCode with
            // the whole result.
            if (httpResult.getStatus()==1){
                // A GetGoodOrderInfo payload is a list page; any other successful payload, such as
                // the reply to meSureGetGood, is treated as a confirmed receipt.
                if (httpResult.getData() instanceof  GetGoodOrderInfo){

                    // Page 1 replaces the list and other pages append to it: with 5 orders shown,
                    // a page-2 reply with 3 orders gives 8.
                    if (page == 1){
                        orderList.clear();
                    }

                    GetGoodOrderInfo getGoodOrderInfo = (GetGoodOrderInfo) httpResult.getData();
                    orderList.addAll(getGoodOrderInfo.getOrders());

                    // The list is empty only when no order has arrived since the last page-1 load.
                    if (orderList.size() == 0){
                        getOrderAdapter.notifyDataSetChanged();
                        emptyLinear.setVisibility(View.VISIBLE);
                        ToastUtils.showToastBottom(getResources().getString(R.string.loadOver));
                    }else {
                        springView.setVisibility(View.VISIBLE);
                        // The adapter is given myOrderBoss before it is notified on each non-empty
                        // result, so it has the view even after a system rebuild.
                        getOrderAdapter.setMyOrderBoss(myOrderBoss);
                        getOrderAdapter.notifyDataSetChanged();
                        expandController();
                    }
                }else {
                    ToastUtils.showToastBottom("确认收货成功！");
                    // Reloads from page 1, with reFresh as it is, so the confirmed order's new
                    // state appears once.
                    page = 1;
                    getData();
                }
            }else {
                HttpUtilCode.handleCode(fActivity,httpResult);
            }
        }
    }

    public void expandController() {
        // Returning true consumes group clicks, so tapping cannot collapse a group; every group is
        // then expanded, including ones just added.
        myExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        for (int i = 0; i < getOrderAdapter.getGroupCount(); i++) {
            myExpandableListView.expandGroup(i);
        }
    }

    @Override
    public void onRefresh() {
        if (emptyLinear.getVisibility() == View.VISIBLE) {
            emptyLinear.setVisibility(View.GONE);
        }
        // With page reset to 1, onNext clears the list instead of appending to it.
        page = 1;
        reFresh = true;
        getData();
    }

    /**
     * 确认收货
     */
    private void sureGetGood(String getOrderSn) {

        // The order number comes from the event bundle key "orderSn".
        SureGetGoodRequest sureGetGoodRequest = new SureGetGoodRequest(ShareUserInfoUtil.getInstance(true).getString("user_token"),getOrderSn);

        String jsonStr = new Gson().toJson(sureGetGoodRequest);
        RequestBody requestBody = RequestBodyUtil.createBody(jsonStr);
        Flowable<HttpResult<Object>> sureGetGoodFlowable = RetrofitApi.getInstance().
                getRetrofit(RxJavaInterface.class).meSureGetGood(requestBody);

        // Always passes true as the last argument, whatever reFresh is, unlike getData.
        HttpUtil.toSubscribe(sureGetGoodFlowable,new ProgressSubscriber<HttpResult<Object>>(this,fActivity,new MyDialogProgress(fActivity),true));
        flowableList.add(sureGetGoodFlowable);
    }

    @Override
    public void onUserEvent(EventBusInfo eventBusInfo) {
        super.onUserEvent(eventBusInfo);
        // Both conditions are evaluated, since & does not short-circuit; only the page the user
        // can see sends the receipt.
        if (eventBundle.getString("flag").equals("MyGetOrderAdapter") & getUserVisibleHint()) {
            if (!isFirst){//非第一次执行
                sureGetGood(eventBundle.getString("orderSn"));//确认收货
            }
        }
    }


    /**
     * Gson writes the field names as they stand, so the request keys are token and orderSn.
     */
    class  SureGetGoodRequest implements Serializable{

        private String token;
        private String orderSn;

        public SureGetGoodRequest(String token, String orderSn) {
            this.token = token;
            this.orderSn = orderSn;
        }
    }

    /**
     * Serialized by Gson in getData; the key is spelled keyward, as the field is, and pageIndex
     * goes out as a number.
     */
    class Entity implements Serializable{

        private String token;
        private int pageIndex;
        private String keyward;
        private Integer status;

        public Entity(String token, int pageIndex, String keyward, Integer status) {
            this.token = token;
            this.pageIndex = pageIndex;
            this.keyward = keyward;
            this.status = status;
        }
    }
}
