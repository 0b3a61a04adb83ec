/*
 * Holds the parsed result of an Alipay payment; only the nested app-pay response is kept, with its
 * trade number, amount and timestamp.
 */
package com.st.zhongji.bean;

/**
 * The JSON result string that Alipay hands back after a payment.
 */
public class AliPayResultInfo {

    /**
     * Null until assigned, so it can be missing from a result.
     */
    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {

        private String out_trade_no;
        /**
         * A string amount; it has to be parsed before any arithmetic or comparison with an order
         * total.
         */
        private String total_amount;
        private String timestamp;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
