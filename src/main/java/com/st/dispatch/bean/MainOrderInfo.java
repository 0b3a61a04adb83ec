/*
 * Response holders for the deliverer's order list, which RxJavaInterface.getOrder returns inside
 * an HttpResult. There are no setters or constructors, so values arrive only when the JSON is
 * filled in by reflection, and each getter hands back the field itself. OrdersBean and every bean
 * nested in it implement Serializable, so an order can go into an Intent or Bundle together with
 * its products, reward and agent. The outer class and BannersBean do not.
 */
package com.st.dispatch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The deliverer's order hall: banners, orders near the deliverer (orderStatus 1 open for taking, 11 taken,
 * 2 in delivery, 3 delivered) and how many of the deliverer's orders are unfinished. distance is metres from
 * the deliverer to the pickup point, orderDistance metres from there to the customer.
 */
public class MainOrderInfo {

    /**
     * Either list is null when the response leaves it out, so callers must check before they
     * iterate.
     */
    private List<BannersBean> banners;
    private List<OrdersBean> orders;
    /**
     * An int, so it reads 0 both when the server sends 0 and when the key is missing.
     */
    private int unFinishCount;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public int getUnFinishCount() {
        return unFinishCount;
    }

    /**
     * Unlike the order beans this class is not Serializable, so a banner cannot be put into an
     * extra as it is.
     */
    public static class BannersBean {

        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Java serialization needs every object that is reached to be serializable, which is why
     * ProductsBean, RewardBean and AgentBean implement Serializable as well.
     */
    public static class OrdersBean implements Serializable {

        private String orderSn;
        private int orderStatus;
        private String estReceiveDate;
        private String name;
        private String phone;
        private String address;
        /**
         * The location is kept as a single unparsed string here, while AgentBean keeps latitude
         * and longitude as separate doubles.
         */
        private String lnglat;
        /**
         * A primitive double reads 0 when the key is absent, so a missing distance cannot be told
         * apart from a distance of zero.
         */
        private double distance;
        private double orderDistance;
        private List<ProductsBean> products;
        private RewardBean reward;
        private AgentBean agent;

        public String getOrderSn() {
            return orderSn;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getEstReceiveDate() {
            return estReceiveDate;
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

        public double getDistance() {
            return distance;
        }

        public double getOrderDistance() {
            return orderDistance;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public RewardBean getReward() {
            return reward;
        }

        public AgentBean getAgent() {
            return agent;
        }

        public static class ProductsBean implements Serializable {

            private String image;
            private String name;
            private String specification;
            /**
             * Held next to specification; DispatchOrderAdapter shows specification and not this
             * field.
             */
            private String spec_name;
            /**
             * Kept as text. DispatchOrderAdapter joins it to a string resource and never parses
             * it, so it is shown exactly as the server sent it.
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

        public static class RewardBean implements Serializable {

            /**
             * A primitive double, so an order with no reward amount in the JSON reads 0.
             */
            private double brokerage;
            private String remark;

            public double getBrokerage() {
                return brokerage;
            }

            public String getRemark() {
                return remark;
            }
        }

        public static class AgentBean implements Serializable {

            private String fullname;
            private String telephone;
            private String address;
            private double latitude;
            private double longitude;

            public String getFullname() {
                return fullname;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getAddress() {
                return address;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
