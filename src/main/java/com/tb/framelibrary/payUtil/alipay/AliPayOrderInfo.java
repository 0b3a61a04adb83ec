package com.tb.framelibrary.payUtil.alipay;

/**
 * The signed order string the server hands out, passed to Alipay as it is.
 */
public class AliPayOrderInfo {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
