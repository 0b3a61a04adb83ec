/*
 * Holds a map position as two doubles, each set through its own setter.
 */
package com.st.zhongji.bean;

/**
 * A map position.
 */
public class LngLat {

    /**
     * Stays 0.0 until its setter is called.
     */
    private double lantitude;
    private double longitude;

    public void setLantitude(double lantitude) {
        this.lantitude = lantitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
