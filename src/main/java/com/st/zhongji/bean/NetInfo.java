/*
 * Read-only record of one outlet: private fields with getters and no setters or constructor, so
 * its values can arrive only by reflection, as in JSON parsing.
 */
package com.st.zhongji.bean;

/**
 * The business's outlet. lngLat is "longitude,latitude"; createDate is epoch milliseconds.
 */
public class NetInfo {

    private String storeName;
    private String manager;
    private String phone;
    private String address;
    private int star;
    /**
     * Longitude comes first in this one string, which is the reverse of the (latitude, longitude)
     * order BaiduiMapUtil takes, so split on the comma and swap the two parts.
     */
    private String lngLat;
    private String createDate;

    public String getStoreName() {
        return storeName;
    }

    public String getManager() {
        return manager;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public int getStar() {
        return star;
    }

    public String getLngLat() {
        return lngLat;
    }

    public String getCreateDate() {
        return createDate;
    }
}
