/*
 * Shows one order's tracking records. initData sets the order number, binds TransportAdapter to
 * the records list and calls getData. getData posts the token and order number as JSON to
 * getTransportInfo. The answer comes back through onNext, which writes the carrier name, refills
 * records and refreshes the adapter. The adapter reads the same list object, so records is cleared
 * and refilled and never replaced.
 */
package com.st.zhongji.activity.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.TransportInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.base.MyBaseAdapter;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.SystemBarUtil;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息 of the purchase order "orderSn": its carrier and tracking records, newest first, from
 * getTransportInfo. An order with no records shows the empty view.
 */
public class TransportInfoActivity extends MyBaseTitleActivity {

    /**
     * Shared with the adapter, which was given this same object in initData.
     */
    private final List<TransportInfo.ListBean> records = new ArrayList<>();
    private TransportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_transport_info);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getString(R.string.getGoodOrder_transport)).setTextColor(ContextCompat.getColor(context, R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));
        ((TextView) findViewById(R.id.tv_order_sn)).setText(getString(R.string.mainBt47) + getIntent().getStringExtra("orderSn"));
        adapter = new TransportAdapter(records, context);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        getData();
    }

    @Override
    protected void getData() {
        // The token and the order number go in one JSON body that Gson builds from Entity.
        String json = new Gson().toJson(new Entity(ShareUserInfoUtil.getInstance(true).getString("user_token"),
                getIntent().getStringExtra("orderSn")));
        Flowable<HttpResult<TransportInfo>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class)
                .getTransportInfo(RequestBodyUtil.createBody(json));
        // The subscriber is given this activity and a MyDialogProgress; results come back to
        // onNext below.
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<>(this, context, new MyDialogProgress(context), true));
        // Added to the base class's flowableList along with any other request this screen makes.
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object o) {
        super.onNext(o);
        // onNext can receive objects other than an HttpResult; those are handled by super alone.
        if (!(o instanceof HttpResult)) {
            return;
        }
        HttpResult result = (HttpResult) o;
        // Any status other than 1 goes to HttpUtilCode.handleCode, and the list and carrier stay
        // as they were.
        if (result.getStatus() != 1) {
            HttpUtilCode.handleCode(this, result);
            return;
        }
        TransportInfo info = (TransportInfo) result.getData();
        ((TextView) findViewById(R.id.tv_company)).setText(getString(R.string.getGoodOrder_company) + info.getCompany());
        // Clearing and then calling addAll keeps the list object the adapter holds; records are
        // shown in the order the answer gives them.
        records.clear();
        records.addAll(info.getList());
        adapter.notifyDataSetChanged();
        // The empty view is set only after a successful answer; until then it keeps whatever
        // visibility the layout gives it.
        findViewById(R.id.emptyView).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, so it keeps no reference to the activity; it gets the list and the context through
     * MyBaseAdapter.
     */
    static class TransportAdapter extends MyBaseAdapter {

        TransportAdapter(List dataList, Context context) {
            super(dataList, context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView keeps its inflated layout; only its two texts are set again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_transport, parent, false);
            }
            TransportInfo.ListBean record = (TransportInfo.ListBean) getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_context)).setText(record.getContext());
            ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtil.stampToDate(record.getTime()));
            return convertView;
        }
    }

    /**
     * The field names are the JSON keys of the request.
     */
    class Entity implements Serializable {
        private String token;
        private String orderSn;

        Entity(String token, String orderSn) {
            this.token = token;
            this.orderSn = orderSn;
        }
    }
}
