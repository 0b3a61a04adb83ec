/*
 * Loads the business's new orders page by page and shows them in a pull-to-refresh list. getData
 * builds an STMain request from the stored token, the current page and status 1, and subscribes
 * with this fragment as the receiver. Results come back through onNext, which clears the list on
 * page 1, appends the orders and toggles the empty view. Pulling down, or a matching EventBus
 * flag, calls onRefresh, which goes back to page 1 and reloads.
 */
package com.st.zhongji.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.MainAdapter;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.MainInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.TitleBaseFragment;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 主页: the business's new delivery orders (status 1), not yet dispatched. A row opens the order's
 * detail, where the business delivers it itself or publishes a reward (ByOtherActivity, type
 * "MainAdapter"); both come back here as events and the list reloads.
 */
public class FragmentMain extends TitleBaseFragment {

    private ListView listView;
    private SpringView springView;
    /**
     * Owned by this fragment and shared with mainAdapter by reference, so onNext changes it in
     * place and only has to notify the adapter.
     */
    private final List<MainInfo.OrdersBean> orderList = new ArrayList<>();
    private MainAdapter mainAdapter;
    /**
     * Decides whether getData shows the progress dialog: it is false before any pull-to-refresh,
     * then onRefresh sets it to true and nothing here clears it.
     */
    private boolean reFresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setViewLayoutId(R.layout.fragment_main);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        initCenterTextView(getResources().getString(R.string.main_home)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(fActivity, R.color.mainTitle));
        toolBarLeftLinear.setVisibility(View.GONE);//隐藏返回键
        listView = (ListView) mRootView.findViewById(R.id.listView);
        springView = (SpringView) mRootView.findViewById(R.id.springView);
        initSpringView(springView);
        initEmpty();
        mainAdapter = new MainAdapter(orderList, getContext());
        listView.setAdapter(mainAdapter);
    }

    @Override
    protected void loadData() {
        getData();
    }

    @Override
    protected void getData() {
        // The token is read from the user's shared store; page is the base class's counter, sent
        // as text; status 1 selects new orders.
        STMain stMain = new STMain(ShareUserInfoUtil.getInstance(true).getString("user_token"), String.valueOf(page), 1);
        RequestBody requestBody = RequestBodyUtil.createBody(new Gson().toJson(stMain));
        Flowable<HttpResult<MainInfo>> stmain = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getMyOrderInfo(requestBody);
        // The last flag is !reFresh, so the progress dialog shows on the first load and not on
        // loads after onRefresh has run.
        HttpUtil.toSubscribe(stmain, new ProgressSubscriber<HttpResult<MainInfo>>(this, fActivity, new MyDialogProgress(fActivity), !reFresh));
        flowableList.add(stmain);
    }

    @Override
    protected void initEmpty() {
        super.initEmpty();
        View view = LayoutInflater.from(fActivity).inflate(R.layout.include_no_data, null);
        emptyLinear.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // Stops the spring header and footer before any checks, so a failed or unexpected result
        // still ends the pull animation.
        springView.onFinishFreshAndLoad();
        if (o instanceof HttpResult) {
            HttpResult httpResult = (HttpResult) o;
            // Both a success status of 1 and a MainInfo payload are required; anything else,
            // including status 1 with other data, goes to HttpUtilCode.
            if (httpResult.getStatus() == 1 && httpResult.getData() instanceof MainInfo) {
                // Page 1 replaces the list, later pages append to it.
                if (page == 1) {
                    orderList.clear();
                }
                orderList.addAll(((MainInfo) httpResult.getData()).getOrders());
                // Computed after the merge, so a later page that returns nothing keeps the empty
                // view hidden while earlier rows remain.
                emptyLinear.setVisibility(orderList.size() == 0 ? View.VISIBLE : View.GONE);
                mainAdapter.notifyDataSetChanged();
            } else {
                HttpUtilCode.handleCode(fActivity, httpResult);
            }
        }
    }

    @Override
    public void onRefresh() {
        // page goes back to 1 before the request, so onNext clears the list instead of appending
        // to it.
        page = 1;
        reFresh = true;
        getData();
    }

    @Override
    public void onUserEvent(EventBusInfo eventBusInfo) {
        super.onUserEvent(eventBusInfo);
        // A reward published (ByOtherActivity) or the order taken (DispatchDetailActivity): it is no longer new.
        String flag = eventBundle.getString("flag");
        // The constant is on the left of equals, so a missing flag is null and simply matches
        // nothing.
        if ("ByOtherActivity_Main".equals(flag) || "DispatchDetailActivity".equals(flag)) {
            onRefresh();
        }
    }

    /**
     * The request of getMyOrderInfo; the field names are the JSON keys. Status 1: the new orders.
     */
    class STMain implements Serializable {
        private String token;
        private String pageIndex;
        private Integer status;

        public STMain(String token, String pageIndex, Integer status) {
            this.token = token;
            this.pageIndex = pageIndex;
            this.status = status;
        }
    }
}
