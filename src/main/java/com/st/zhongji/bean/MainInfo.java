/*
 * Holds the business's delivery orders with their products and their reward. MainInfo and every
 * nested class are Serializable, which MainAdapter relies on when it puts the order list into an
 * Intent. Statuses, times and most amounts arrive as strings, so they need conversion before
 * comparing or calculating.
 */
package com.st.zhongji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The business's delivery orders. orderStatus: "1" new, "10" reward published, "11" taken by a deliverer,
 * "2" in delivery, "3" delivered; method: 1 delivered by the business itself, 3 by a deliverer. Times are
 * epoch milliseconds.
 */
public class MainInfo implements Serializable {

    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public static class OrdersBean implements Serializable {

        private String orderSn;
        /**
         * A string, while the Enum status constants are ints, so a comparison has to convert one
         * side: Enum.status10 matches "10".
         */
        private String orderStatus;
        /**
         * An int compared directly with Enum.method01 or Enum.method03.
         */
        private int method;
        private String name;
        private String phone;
        private String address;
        /**
         * Passed as it stands as the "lnglat" extra when a row opens the detail screen.
         */
        private String lnglat;
        private String orderTime;
        /**
         * Epoch milliseconds as a string, turned into a date by TimeUtil.stampToDate in
         * MainAdapter.
         */
        private String estReceiveDate;
        /**
         * A double, which MainAdapter formats to two decimals; 25 shows as 25.00.
         */
        private double deliverTotal;
        /**
         * A string that MainAdapter shows as it arrived, with no formatting.
         */
        private String deliverFee;
        private List<ProductsBean> products;
        /**
         * Null until assigned, so an order can have no reward.
         */
        private RewardBean reward;

        public String getOrderSn() {
            return orderSn;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public int getMethod() {
            return method;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getLnglat() {
            return lnglat;
        }

        public String getOrderTime() {
            return orderTime;
        }

        public String getEstReceiveDate() {
            return estReceiveDate;
        }

        public double getDeliverTotal() {
            return deliverTotal;
        }

        public String getDeliverFee() {
            return deliverFee;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public RewardBean getReward() {
            return reward;
        }

        /**
         * One product line of a delivery order; MainDetailAdapter shows specification under the
         * name.
         */
        public static class ProductsBean implements Serializable {

            private String image;
            private String name;
            private String specification;
            /**
             * A decimal string that MainDetailAdapter formats through money, so null shows as
             * 0.00.
             */
            private String price;
            private int quantity;

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public String getSpecification() {
                return specification;
            }

            public String getPrice() {
                return price;
            }

            public int getQuantity() {
                return quantity;
            }
        }

        /**
         * Serializable like its parent, so it travels with the order in an Intent.
         */
        public static class RewardBean implements Serializable {

            private String brokerage;
            private String remark;
            private String delivererName;
            private String delivererPhone;
            private String avatar;
            /**
             * A time string; push_time and receiveTime are kept as they arrive and need parsing
             * before use.
             */
            private String push_time;
            private String receiveTime;

            public String getBrokerage() {
                return brokerage;
            }

            /**
             * The only setter in MainInfo, so brokerage is the one reward value that can be
             * changed after the object is built.
             */
            public void setBrokerage(String brokerage) {
                this.brokerage = brokerage;
            }

            public String getRemark() {
                return remark;
            }

            public String getDelivererName() {
                return delivererName;
            }

            public String getDelivererPhone() {
                return delivererPhone;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getPush_time() {
                return push_time;
            }

            public String getReceiveTime() {
                return receiveTime;
            }
        }
    }
}
