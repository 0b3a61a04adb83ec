/*
 * Shows the confirmation step of an order: the products, total price and item count from the
 * starting Intent, plus the buyer's name, phone and address from the stored login info. initData
 * fills the views from the Intent extras and the userInfo preference. onUClick passes the same
 * product list on to the address editor or to PayActivity. onUserEvent closes the screen once an
 * event flagged PayActivity arrives.
 */
package com.st.zhongji.activity.getGood;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.adapter.SearchListAdapter;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.LoginInfo;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.view.MyListView;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 确认下单
 */
public class SureOrderActivity extends MyBaseTitleActivity {
    TextView name;
    TextView phone;
    TextView address;
    TextView leftBtn;
    TextView rightBtn;
    MyListView myListView;

    /**
     * Products chosen on the previous screen. They are kept so that both the editor and the
     * payment screen receive the same list.
     */
    private List<ParentInfo.CatalogsBean.ProductsBean> sureList;
    /**
     * Order total read from the Intent, 0 when absent. It is shown with two decimals and forwarded
     * to PayActivity as a string.
     */
    private double surePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before super.onCreate, so the base class already finds this
        // layout in place during its own setup.
        SystemBarUtil.alphaTopBar(R.color.mainTitle, this);
        setContentView(R.layout.activity_sure_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        initCenterTextView(getResources().getString(R.string.getGood09)).setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        // The extra comes back as a Serializable and is cast without a check. The caller must put
        // a List of ProductsBean under sureList.
        sureList = (List<ParentInfo.CatalogsBean.ProductsBean>) getIntent().getSerializableExtra("sureList");
        SearchListAdapter searchListAdapter = new SearchListAdapter(sureList, this);
        myListView.setAdapter(searchListAdapter);
        // Missing extras give 0 for both price and count, so a bare launch shows a zero total
        // instead of failing.
        surePrice = getIntent().getDoubleExtra("surePrice", 0);
        int sureNum = getIntent().getIntExtra("sureNum", 0);
        // The left label is built from three spans: the label text at 0.8 size, then the currency
        // string and the price, both at 1.2. With %.2f a price of 12.5 reads 12.50.
        leftBtn.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.getGood11))
                .setProportion(0.8f).append(getResources().getString(R.string.money))
                .setProportion(1.2f).append(String.format("%.2f", surePrice)).setProportion(1.2f).create());
        // The right button text is getGood13, getGood04, the count and getGood12 joined in that
        // order. With sureNum 3, the text 3 sits between getGood04 and getGood12.
        rightBtn.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.getGood13))
                .append(getResources().getString(R.string.getGood04))
                .append(sureNum + "").append(getResources().getString(R.string.getGood12)).create());

        // Buyer details are read as a JSON string from the userInfo preference file, under the key
        // userInfo, and parsed with Gson into LoginInfo.
        SPUtils spUtils = new SPUtils("userInfo");
        LoginInfo loginInfo = new Gson().fromJson(spUtils.getString("userInfo"), LoginInfo.class);
        name.setText(loginInfo.getName());
        phone.setText(loginInfo.getPhone());
        address.setText(loginInfo.getAddress());
    }

    @Override
    public void onUserEvent(EventBusInfo eventBusInfo) {
        super.onUserEvent(eventBusInfo);
        // eventBundle is read after super.onUserEvent has run. Only the PayActivity flag is acted
        // on, closing this screen so the user does not come back to it after paying.
        String flag = eventBundle.getString("flag");
        switch (flag) {
            case "PayActivity":
                finish();
                break;
        }

    }

    @Override
    public void onUClick(View v) {
        super.onUClick(v);
        switch (v.getId()) {
            case R.id.edit:
                startActivity(new Intent(SureOrderActivity.this, EditAddressActivity.class)
                        .putExtra("sureList", (Serializable) sureList));
                break;
            case R.id.rightBtn:
                // PayActivity receives a flag naming this screen, the fixed order number text
                // sureOrderSn, the product list, and the total as a string rather than a double.
                startActivity(new Intent(SureOrderActivity.this, PayActivity.class)
                        .putExtra("flag", "SureOrderActivity")
                        .putExtra("orderSn", "sureOrderSn")
                        .putExtra("sureList", (Serializable) sureList)
                        .putExtra("surePrice", String.valueOf(surePrice)));
                break;
        }
    }
}
