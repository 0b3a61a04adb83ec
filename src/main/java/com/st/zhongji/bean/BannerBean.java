/*
 * Holds the splash advert: a domain string and a list of banners.
 */
package com.st.zhongji.bean;

import java.util.List;

/**
 * The splash advert: each banner image is shown at img_domain + image.
 */
public class BannerBean {

    /**
     * Prefix for every banner image; it is combined with each banner's image path.
     */
    private String img_domain;
    private List<BannersBean> banners;

    public String getImg_domain() {
        return img_domain;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public static class BannersBean {

        private String image;
        /**
         * The link of the banner, kept as it arrives.
         */
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }
}
