/*
 * Read-only model of the stock catalogue, nested three levels deep. ParentInfo holds the catalogs,
 * each CatalogsBean holds its products, and each ProductsBean carries the product's ids, price,
 * sale count, labels and minimum purchase. After parsing, only buyNum can change, through
 * setBuyNum.
 */
package com.st.zhongji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The stock catalogue: catalogs, each with its products. A product's categoryId is its catalog's id as text;
 * buyNum is the client's cart count.
 */
public class ParentInfo {

    private List<CatalogsBean> catalogs;

    public List<CatalogsBean> getCatalogs() {
        return catalogs;
    }

    public static class CatalogsBean {

        private int id;
        private String name;
        private List<ProductsBean> products;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        /**
         * Only this level implements Serializable, so a single product can go through Java
         * serialization while a catalog or the whole catalogue cannot.
         */
        public static class ProductsBean implements Serializable {

            private int productId;
            private String option_id;
            private String spec_id;
            private String spec_name;
            private String name;
            private String image;
            private double price;
            private int sale;
            private List<String> label;
            private int minPurchases;
            /**
             * This is text while CatalogsBean.id is an int, so matching a product to its catalog
             * compares against String.valueOf(id); for example, id 7 matches "7".
             */
            private String categoryId;
            private String categoryName;
            private int buyNum;

            public int getProductId() {
                return productId;
            }

            public String getOption_id() {
                return option_id;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public String getSpec_name() {
                return spec_name;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public double getPrice() {
                return price;
            }

            public int getSale() {
                return sale;
            }

            public List<String> getLabel() {
                return label;
            }

            public int getMinPurchases() {
                return minPurchases;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public int getBuyNum() {
                return buyNum;
            }

            /**
             * Changes the count in place, so every list that holds this same object sees the new
             * buyNum at once.
             */
            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }
        }
    }
}
