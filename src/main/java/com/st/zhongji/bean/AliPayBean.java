package com.st.zhongji.bean;

/**
 * Alipay payment parameters for an unpaid purchase order: the whole signed order string.
 */
public class AliPayBean {

    private String param;

    public String getParam() {
        return param;
    }
}
