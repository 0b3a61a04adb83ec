package com.st.zhongji.bean;

/**
 * Codes the screens send and compare: delivery-order methods and statuses, purchase-order statuses and
 * Alipay result codes.
 */
public class Enum {

    /** Delivery method: by the business itself. */
    public static final int method01 = 1;
    /** Delivery method: by a deliverer, for a reward. */
    public static final int method03 = 3;

    /** Delivery-order status: in delivery. */
    public static final int status02 = 2;
    /** Delivery-order status: delivered. */
    public static final int status03 = 3;
    /** Delivery-order status: reward published, waiting for a deliverer. */
    public static final int status10 = 10;
    /** Delivery-order status: taken by a deliverer. */
    public static final int status11 = 11;

    /** Purchase-order status: unpaid. */
    public static final int getGoodOrder01 = 1;
    /** Purchase-order status: paid, waiting for shipment. */
    public static final int getGoodOrder02 = 2;
    /** Purchase-order status: shipped. */
    public static final int getGoodOrder03 = 3;
    /** Purchase-order status: received. */
    public static final int getGoodOrder05 = 5;

    /** Alipay result: paid. */
    public static final String payResultCode01 = "9000";
    /** Alipay result: being processed. */
    public static final String payResultCode02 = "8000";
    /** Alipay result: failed. */
    public static final String payResultCode03 = "4000";
    /** Alipay result: cancelled by the user. */
    public static final String payResultCode05 = "6001";
}
