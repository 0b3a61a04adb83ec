package com.st.zhongji.bean;

/**
 * A created purchase order: its number and total.
 */
public class PayInfo {

    private String order_sn;
    private String total;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTotal() {
        return total;
    }
}
