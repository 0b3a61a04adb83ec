/*
 * Shows the outcome of a completed payment and lets the user open the order list or leave. On
 * start it posts a "WXPayEntryActivity" event, which PayActivity handles by finishing. It then
 * fills in the order number, amount and time from the "PayResult" extra, read as an Alipay
 * PayResult or otherwise as a WxPayResult.
 */
package com.st.zhongji.activity.getGood;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.activity.me.GetGoodOrderActivity;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.AliPayResultInfo;
import com.st.zhongji.bean.WxPayResult;
import com.st.zhongji.util.TimeUtil;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.payUtil.alipay.PayResult;
import com.tb.framelibrary.util.SpannableStringUtils;
import com.tb.framelibrary.util.SystemBarUtil;

import org.greenrobot.eventbus.EventBus;

public class PaySuccessActivity extends MyBaseTitleActivity {
    TextView orderId;
    TextView orderMoney;
    TextView orderTime;
    private PayResult payResult;//支付宝的支付结果

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTypeLine,this);
        setContentView(R.layout.activity_pay_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        // The back icon is hidden, so this screen is left through its two buttons.
        toolBarLeftIcon.setVisibility(View.GONE);
        TextView title = initCenterTextView(getResources().getString(R.string.mainBt45));
        title.setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTypeLine));
        Bundle bundle = new Bundle();
        bundle.putString("flag", "WXPayEntryActivity");
        // The event is posted on every start, whichever payment path opened this screen.
        EventBus.getDefault().post(new EventBusInfo(bundle));

        if (getIntent().getSerializableExtra("PayResult") instanceof PayResult){
            payResult = (PayResult) getIntent().getSerializableExtra("PayResult");
            // The Alipay result string is itself JSON; its alipay_trade_app_pay_response part
            // supplies the order number, amount and timestamp.
            AliPayResultInfo aliPayResultInfo = new Gson().fromJson(payResult.getResult(), AliPayResultInfo.class);
            orderId.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.mainBt47)).append(aliPayResultInfo.getAlipay_trade_app_pay_response().getOut_trade_no()) .create());
            // The amount string is parsed as a double and shown with two decimals, so "12.5"
            // becomes "12.50", followed by the myOrder04 string.
            orderMoney.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.mainBt48)).append(String.format("%.2f",Double.valueOf(aliPayResultInfo.getAlipay_trade_app_pay_response().getTotal_amount()))).append(getResources().getString(R.string.myOrder04)).create());
            orderTime.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.mainBt49)).append(aliPayResultInfo.getAlipay_trade_app_pay_response().getTimestamp()) .create());
        }else {
            WxPayResult wxPayResult = (WxPayResult) getIntent().getSerializableExtra("PayResult");
            // With no extra at all the cast yields null, and the three views keep their layout
            // text.
            if (wxPayResult != null) {
                orderId.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.mainBt47)).append(wxPayResult.getOut_trade_no()) .create());
                orderMoney.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.mainBt48)).append(String.format("%.2f",Double.valueOf(wxPayResult.getTotal_fee()))).append(getResources().getString(R.string.myOrder04)).create());
                // pay_time is converted by TimeUtil.stampToDate, while the Alipay branch shows its
                // timestamp as received.
                orderTime.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.mainBt49)).append(TimeUtil.stampToDate(wxPayResult.getPay_time())) .create());
            }
        }
    }

    @Override
    public void onUClick(View view) {
        switch (view.getId()) {
            // Opening the order list also finishes this screen, so going back from the list does
            // not return here.
            case R.id.lookOrder://订单
                startActivity(new Intent(this, GetGoodOrderActivity.class));
                finish();
                break;
            case R.id.getGoodAgain://继续
                finish();
                break;
        }
    }

}
