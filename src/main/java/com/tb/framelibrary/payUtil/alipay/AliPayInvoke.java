package com.tb.framelibrary.payUtil.alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.tb.framelibrary.eventBus.EventBusInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Runs an Alipay payment off the main thread and posts its outcome as the "AliPayInvoke" event
 * with the PayResult under "payResult".
 */
public class AliPayInvoke {

    private final Context context;
    private final AliPayOrderInfo orderInfo;

    public AliPayInvoke(Context context, AliPayOrderInfo orderInfo) {
        this.context = context;
        this.orderInfo = orderInfo;
    }

    public void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay answers, so it may not run on the main thread.
                Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo.getSign(), true);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "AliPayInvoke");
                bundle.putSerializable("payResult", new PayResult(result));
                EventBus.getDefault().post(new EventBusInfo(bundle));
            }
        }).start();
    }
}
