/*
 * Holds the business's purchase orders, each with its products. OrdersBean and ProductsBean are
 * Serializable, so an order can travel in an Intent or Bundle. The amounts and the creation time
 * are strings and need parsing before use.
 */
package com.st.zhongji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The business's purchase (stock) orders. order_status_id: 1 unpaid, 2 paid, 3 shipped, 5 received.
 * createTime is epoch milliseconds.
 */
public class GetGoodOrderInfo {

    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean implements Serializable {

        private String order_sn;
        /**
         * Compared with Enum.getGoodOrder01, 02, 03 and 05; no constant is declared for 4.
         */
        private int order_status_id;
        /**
         * The order total as a decimal string.
         */
        private String total;
        /**
         * Epoch milliseconds as a string, so it needs parsing to long before any date conversion.
         */
        private String createTime;
        private List<ProductsBean> products;

        public String getOrder_sn() {
            return order_sn;
        }

        public int getOrder_status_id() {
            return order_status_id;
        }

        public String getTotal() {
            return total;
        }

        public String getCreateTime() {
            return createTime;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * One product line of a purchase order; GetGoodOrderAdapter shows name and spec_name on
         * two lines.
         */
        public static class ProductsBean implements Serializable {

            private String image;
            private String name;
            private String spec_name;
            /**
             * A decimal string that GetGoodOrderAdapter parses with Double.valueOf.
             */
            private String price;
            private int quantity;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }
        }
    }
}
