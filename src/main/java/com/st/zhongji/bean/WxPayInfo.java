package com.st.zhongji.bean;

/**
 * The order being paid (number and total), kept in SP "payResultInfo" for the payment result screen.
 */
public class WxPayInfo {

    private String orderSn;
    private String total;

    public WxPayInfo(String orderSn, String total) {
        this.orderSn = orderSn;
        this.total = total;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public String getTotal() {
        return total;
    }
}
