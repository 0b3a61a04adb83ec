/*
 * Shows an order awaiting payment, lets the user pick one payment type, asks the server for
 * payment parameters and hands them to WxPayInvoke2 or AliPayInvoke. initData reads the intent:
 * from the order list it shows the passed order number, and from the confirmation screen it first
 * submits the order through getData. Every server reply reaches onNext and is dispatched by the
 * type of its data. onUserEvent reacts to EventBus events flagged "AliPayInvoke" or
 * "WXPayEntryActivity". The text of orderNo is the shared state: both pay requests send whatever
 * it holds, so it must be set before the pay button is used.
 */
package com.st.zhongji.activity.getGood;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.st.zhongji.R;
import com.st.zhongji.Rxutil.MyDialogProgress;
import com.st.zhongji.Rxutil.RequestBodyUtil;
import com.st.zhongji.Rxutil.RxJavaInterface;
import com.st.zhongji.adapter.GetGoodOrderAdapter;
import com.st.zhongji.adapter.GetGoodPayAdapter;
import com.st.zhongji.base.MyBaseTitleActivity;
import com.st.zhongji.bean.AliPayBean;
import com.st.zhongji.bean.GetGoodOrderInfo;
import com.st.zhongji.bean.HttpResult;
import com.st.zhongji.bean.ParentInfo;
import com.st.zhongji.bean.PayInfo;
import com.st.zhongji.bean.SureOrderInfo;
import com.st.zhongji.bean.WxBean;
import com.st.zhongji.bean.WxPayInfo;
import com.st.zhongji.util.HttpUtilCode;
import com.st.zhongji.view.MyListView;
import com.st.zhongji.wxapi.WxPayInvoke2;
import com.tb.framelibrary.HttpUtil.HttpUtil;
import com.tb.framelibrary.HttpUtil.RetrofitApi;
import com.tb.framelibrary.clickUtil.AntiShake;
import com.tb.framelibrary.dialog.ProgressSubscriber;
import com.tb.framelibrary.eventBus.EventBusInfo;
import com.tb.framelibrary.payUtil.alipay.AliPayInvoke;
import com.tb.framelibrary.payUtil.alipay.AliPayOrderInfo;
import com.tb.framelibrary.payUtil.alipay.PayResult;
import com.tb.framelibrary.payUtil.wxpay.WxOrderInfo;
import com.tb.framelibrary.shareUser.SPUtils;
import com.tb.framelibrary.shareUser.ShareUserInfoUtil;
import com.tb.framelibrary.util.DimensUtil;
import com.tb.framelibrary.util.PopWindowUtil;
import com.tb.framelibrary.util.SystemBarUtil;
import com.tb.framelibrary.util.ToastUtils;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends MyBaseTitleActivity {
    RelativeLayout payRoot;
    TextView orderNo;
    MyListView myListView;
    CheckBox payType01;
    CheckBox payType02;
    CheckBox payType03;
    /**
     * Holds the intent's "flag" extra; it selects which list and adapter initData uses.
     */
    private String tag;
    /**
     * sureList is filled only on the SureOrderActivity path and orderProductList only on the
     * MyGetOrderAdapter path; getData reads sureList.
     */
    private List<ParentInfo.CatalogsBean.ProductsBean> sureList;
    private List<GetGoodOrderInfo.OrdersBean.ProductsBean> orderProductList;
    private PopWindowUtil popWindowUtil;
    private String orderSn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SystemBarUtil.alphaTopBar(R.color.mainTitle,this);
        setContentView(R.layout.activity_pay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        super.initData();
        payType01.setChecked(true);
        //设置title
        toolBarLeftIcon.setImageResource(R.drawable.icon_back_white);
        TextView title = initCenterTextView(getResources().getString(R.string.mainBt36));
        title.setTextColor(getResources().getColor(R.color.white));
        toolbarView.setBackgroundColor(ContextCompat.getColor(context, R.color.mainTitle));

        popWindowUtil = new PopWindowUtil();
        //判断从哪个订单列表进入
        String surePrice = getIntent().getStringExtra("surePrice");
        tag = getIntent().getStringExtra("flag");
        orderSn = getIntent().getStringExtra("orderSn");
        GetGoodPayAdapter adapter;
        GetGoodOrderAdapter adapter02;
        // Only the two flag values below are handled; any other value leaves the list without an
        // adapter and sends no order request.
        switch (tag) {
            case "MyGetOrderAdapter":
                orderProductList = (List<GetGoodOrderInfo.OrdersBean.ProductsBean>) getIntent().getSerializableExtra("sureList");
                adapter02 = new GetGoodOrderAdapter(orderProductList,this);
                myListView.setAdapter(adapter02);
                adapter02.setSurePrice(surePrice);
                // When orderSn is the literal "sureOrderSn", the order number view keeps its
                // layout text; any other value is shown and is later sent by the pay requests.
                if (!orderSn.equals("sureOrderSn")){
                    orderNo.setText(orderSn);
                }

                break;
            case "SureOrderActivity":
                sureList = (List<ParentInfo.CatalogsBean.ProductsBean>) getIntent().getSerializableExtra("sureList");
                adapter = new GetGoodPayAdapter(sureList,this);
                myListView.setAdapter(adapter);
                adapter.setSurePrice(surePrice);
                // On this path the order is submitted at once, and orderNo is filled only when the
                // PayInfo reply reaches onNext.
                getData();
                break;
        }

    }

    @Override
    protected void getData() {
        // Each sureList line becomes one SureOrderInfo product, with its id, option, spec, buyNum
        // as quantity and is_gift false, so two cart lines give two products. The products are
        // posted with the user token as JSON to sureOrder, and the PayInfo reply is handled in
        // onNext.
        List<SureOrderInfo.ProductsBean> list = new ArrayList();
        for (int i = 0; i < sureList.size(); i++) {
            SureOrderInfo.ProductsBean productsBean = new SureOrderInfo.ProductsBean();
            productsBean.setProduct_id(sureList.get(i).getProductId());
            productsBean.setOption_id(sureList.get(i).getOption_id());
            productsBean.setSpec_id(sureList.get(i).getSpec_id());
            productsBean.setQuantity(sureList.get(i).getBuyNum());
            productsBean.setIs_gift(false);
            list.add(productsBean);//购买的商品
        }
        SureOrderInfo sureOrderInfo = new SureOrderInfo(ShareUserInfoUtil.getInstance(true).getString("user_token"), list);
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(sureOrderInfo));

        Flowable<HttpResult<PayInfo>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).sureOrder(body);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<HttpResult<PayInfo>>(this, this, new MyDialogProgress(this), true));
        flowableList.add(flowable);
    }

    /**
     * 调微信支付接口，获取微信支付订单号信息
     */
    private void getWxOrderInfo() {

        // The order number is read from the orderNo view, so on the SureOrderActivity path this
        // request depends on the sureOrder reply having arrived first.
        OrderTokenBody tokenBody = new OrderTokenBody(ShareUserInfoUtil.getInstance(true).getString("user_token"), orderNo.getText().toString());
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(tokenBody));
        Flowable<HttpResult<WxBean>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getWxPayInfo(body);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<HttpResult<WxBean>>(this, this, new MyDialogProgress(this), true));
        flowableList.add(flowable);
    }

    /**
     * 调支付宝接口，获取支付订单号信息
     */
    private void getAliPayOrderInfo() {
        OrderTokenBody tokenBody = new OrderTokenBody(ShareUserInfoUtil.getInstance(true).getString("user_token"), orderNo.getText().toString());
        RequestBody body = RequestBodyUtil.createBody(new Gson().toJson(tokenBody));
        // The body is the same as for the Wx request; only the endpoint and the reply type,
        // AliPayBean, differ.
        Flowable<HttpResult<AliPayBean>> flowable = RetrofitApi.getInstance().getRetrofit(RxJavaInterface.class).getAliPayInfo(body);
        HttpUtil.toSubscribe(flowable, new ProgressSubscriber<HttpResult<AliPayBean>>(this, this, new MyDialogProgress(this), true));
        flowableList.add(flowable);
    }

    @Override
    public void onNext(Object object) {
        super.onNext(object);
        // Replies from sureOrder, getWxPayInfo and getAliPayInfo all arrive here, and the
        // instanceof checks on the data pick the handler. Any status other than 1 goes to
        // HttpUtilCode.handleCode instead.
        if (object instanceof HttpResult) {
            HttpResult httpResult = (HttpResult) object;
            if (httpResult.getStatus() == 1) {

                if (httpResult.getData() instanceof PayInfo) {
                    PayInfo payInfo = (PayInfo) httpResult.getData();
                    // The server's order number replaces what initData showed, so later pay
                    // requests send it.
                    orderNo.setText(payInfo.getOrder_sn());

                    Bundle orderBundle = new Bundle();
                    orderBundle.putString("flag", "PayActivity");
                    EventBus.getDefault().post(new EventBusInfo(orderBundle));

                    WxPayInfo wxPayInfo = new WxPayInfo(payInfo.getOrder_sn(), payInfo.getTotal());
                    String payResultInfo = new Gson().toJson(wxPayInfo);
                    // The order number and total are kept as JSON under "payResultInfo" in the
                    // SPUtils store named "payResultInfo".
                    new SPUtils("payResultInfo").putString("payResultInfo", payResultInfo);
                }
                if (httpResult.getData() instanceof WxBean) {
                    WxBean wxBean = (WxBean) httpResult.getData();

                    //解析精简出来的微信支付需要参数
                    WxOrderInfo wxInfo = new WxOrderInfo();
                    wxInfo.setAppid(wxBean.getParam().getAppid());
                    wxInfo.setNoncestr(wxBean.getParam().getNoncestr());
                    wxInfo.setPackageX(wxBean.getParam().getPackageX());
                    wxInfo.setPartnerid(wxBean.getParam().getPartnerid());
                    wxInfo.setPrepayid(wxBean.getParam().getPrepayid());
                    // The timestamp arrives as a string and is parsed with Integer.parseInt, which
                    // throws NumberFormatException unless it is a plain decimal within int range.
                    wxInfo.setTimestamp(Integer.parseInt(wxBean.getParam().getTimestamp()));
                    wxInfo.setPaySign(wxBean.getParam().getSign());
                    wxInfo.setMch_id(wxBean.getParam().getPartnerid());
                    //调微信支付
                    WxPayInvoke2 wxPayInvoke = new WxPayInvoke2(this, wxInfo);
                    wxPayInvoke.pay();
                }

                if (httpResult.getData() instanceof AliPayBean) {
                    AliPayBean aliPayBean = (AliPayBean) httpResult.getData();
                    //调支付宝支付
                    AliPayOrderInfo aliPayOrderInfo = new AliPayOrderInfo();
                    // The whole param string of the reply is passed as the sign of the Alipay
                    // order info.
                    aliPayOrderInfo.setSign(aliPayBean.getParam());
                    AliPayInvoke aliPayInvoke = new AliPayInvoke(context, aliPayOrderInfo);
                    aliPayInvoke.pay();
                }

            } else {
                HttpUtilCode.handleCode(this, (HttpResult) object);
            }
        }
    }

    /**
     * 接收事件分发，第三方支付结果
     */
    @Override
    public void onUserEvent(EventBusInfo eventBusInfo) {
        super.onUserEvent(eventBusInfo);
        // The flag in the inherited eventBundle tells which sender the event came from. A
        // "WXPayEntryActivity" flag, which PaySuccessActivity posts on start, just closes this
        // screen.
        if (eventBundle.getString("flag").equals("AliPayInvoke")) {
            PayResult payResult = (PayResult) eventBundle.getSerializable("payResult");
            //通用交互信息支付结果类判断
            if (payResult.getResultStatus().equals(com.st.zhongji.bean.Enum.payResultCode01)) {
                startActivity(new Intent(this, PaySuccessActivity.class).putExtra("PayResult", payResult));
                finish();
            } else if (payResult.getResultStatus().equals(com.st.zhongji.bean.Enum.payResultCode02)) {
                ToastUtils.showToastBottom(getResources().getString(R.string.alipayLoading));
            } else if (payResult.getResultStatus().equals(com.st.zhongji.bean.Enum.payResultCode03)) {
                ToastUtils.showToastBottom(getResources().getString(R.string.alipayFalse));
            } else if (payResult.getResultStatus().equals(com.st.zhongji.bean.Enum.payResultCode05)) {
                ToastUtils.showToastBottom("取消支付");
            } else {
                ToastUtils.showToastBottom("其他错误");
            }
        }else if (eventBundle.getString("flag").equals("WXPayEntryActivity")){
            //微信支付
            finish();
        }
    }

    @Override
    public void onLeftClick() {//返回键
        // The toolbar back icon does not leave directly; it asks for confirmation first.
        initPop();
    }

    /**
     * 离开确认提示界面
     */
    private void initPop() {
        // Each call inflates a fresh popup view and holder, and the holder's ButterKnife.bind
        // fills tvAfter and tvGo from that view.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_pay_back, null);
        ViewHolder popViewHolder = new ViewHolder(popView);
        popWindowUtil.makePopupWindow(this, popView, DimensUtil.getDimensValue(R.dimen.x500), DimensUtil.getDimensValue(R.dimen.x220), R.style.PopupWindow_anim_style, R.color.transparent, true);
        popWindowUtil.showAtLocation(payRoot, 0, 0, Gravity.CENTER);
        // This also stores false under "lock" in ShareUserInfoUtil each time the popup opens.
        ShareUserInfoUtil.getInstance(false).putBoolean("lock",false);


        // tvAfter only closes the popup and keeps the payment screen; tvGo closes the popup and
        // also finishes the activity.
        popViewHolder.tvAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();
            }
        });
        popViewHolder.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtil.dissmiss();
                finish();
            }
        });
    }

    /**
     * Holder for the popup's two buttons; its fields are assigned by
     * PayActivity$ViewHolder$$ViewBinder through ButterKnife.bind.
     */
    class ViewHolder {
        TextView tvAfter;
        TextView tvGo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public void onUClick(View view) {
        // The three rows act as one radio group: each row checks its own box and clears the other
        // two. Since initData checks payType01, exactly one box is checked at a time.
        switch (view.getId()) {
            case R.id.payType01L:
                payType01.setChecked(true);
                payType02.setChecked(false);
                payType03.setChecked(false);
                break;
            case R.id.payType02L:
                payType02.setChecked(true);
                payType01.setChecked(false);
                payType03.setChecked(false);
                break;
            case R.id.payType03L:
                payType03.setChecked(true);
                payType02.setChecked(false);
                payType01.setChecked(false);
                break;
            case R.id.pay:
                // When AntiShake.check returns true for this view, the click is dropped and no
                // request is sent.
                if (AntiShake.getInstance().check(view)) {
                    return;
                }
                // Only payType01 selects the Wx request; payType02 and payType03 both lead to the
                // Alipay request.
                if (payType01.isChecked()) {
                    getWxOrderInfo();
                } else {
                    getAliPayOrderInfo();
                }
                break;
        }

    }

    /**
     * Request body for both pay calls; Gson writes the private fields as "token" and "orderSn".
     */
    class OrderTokenBody implements Serializable {
        private String token;
        private String orderSn;

        public OrderTokenBody(String token, String orderSn) {
            this.token = token;
            this.orderSn = orderSn;
        }

    }
}
