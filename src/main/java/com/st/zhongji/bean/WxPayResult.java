/*
 * Mutable record of a finished WeChat payment, with a getter and a setter for each field; because
 * it is Serializable, it can be put whole into an Intent or Bundle extra.
 */
package com.st.zhongji.bean;

import java.io.Serializable;

/**
 * A finished WeChat payment, handed to the payment result screen. pay_time is epoch milliseconds.
 */
public class WxPayResult implements Serializable {

    private String out_trade_no;
    /**
     * The amount is kept as text, so arithmetic needs parsing first.
     */
    private String total_fee;
    private String pay_time;

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
}
