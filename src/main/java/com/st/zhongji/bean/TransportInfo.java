package com.st.zhongji.bean;

import java.util.List;

/**
 * Logistics of a shipped purchase order: the carrier and its tracking records (time in epoch milliseconds).
 */
public class TransportInfo {

    private String orderSn;
    private String company;
    private List<ListBean> list;

    public String getOrderSn() {
        return orderSn;
    }

    public String getCompany() {
        return company;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
