/*
 * Request body for creating a purchase order: the session token plus one ProductsBean per cart
 * line, each with product, option and spec ids, a quantity and a gift flag. It is write-only,
 * built through the constructor and setters with no getters, so its content leaves only as
 * serialized fields.
 */
package com.st.zhongji.bean;

import java.util.List;

/**
 * Request body that creates a purchase order from the cart.
 */
public class SureOrderInfo {

    private String token;
    private List<ProductsBean> products;

    public SureOrderInfo(String token, List<ProductsBean> products) {
        this.token = token;
        this.products = products;
    }

    public static class ProductsBean {

        private int product_id;
        private String option_id;
        private String spec_id;
        private int quantity;
        /**
         * Stays false unless setIs_gift is called, since that is a boolean field's default.
         */
        private boolean is_gift;

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setOption_id(String option_id) {
            this.option_id = option_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setIs_gift(boolean is_gift) {
            this.is_gift = is_gift;
        }
    }
}
