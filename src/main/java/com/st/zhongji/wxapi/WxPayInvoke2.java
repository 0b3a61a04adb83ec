package com.st.zhongji.wxapi;

import android.content.Context;

import com.st.zhongji.R;
import com.tb.framelibrary.payUtil.wxpay.WxOrderInfo;
import com.tb.framelibrary.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a signed order to WeChat Pay. WeChat answers later, through its own result screen.
 */
public class WxPayInvoke2 {

    private final Context context;
    private final WxOrderInfo orderInfo;

    public WxPayInvoke2(Context context, WxOrderInfo orderInfo) {
        this.context = context;
        this.orderInfo = orderInfo;
    }

    public void pay() {
        IWXAPI api = WXAPIFactory.createWXAPI(context, orderInfo.getAppid());
        api.registerApp(orderInfo.getAppid());
        PayReq req = new PayReq();
        req.appId = orderInfo.getAppid();
        req.partnerId = orderInfo.getPartnerid();
        req.prepayId = orderInfo.getPrepayid();
        req.nonceStr = orderInfo.getNoncestr();
        req.timeStamp = String.valueOf(orderInfo.getTimestamp());
        req.packageValue = orderInfo.getPackageX();
        req.sign = orderInfo.getPaySign();
        // Without WeChat on the phone the request goes nowhere and the order stays unpaid.
        if (!api.sendReq(req)) {
            ToastUtils.showToastBottom(context.getString(R.string.getGood_wxUnable));
        }
    }
}
