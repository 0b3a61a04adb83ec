/*
 * Holds references to the cart's views and two running totals, so that the catalogue screen and
 * its adapter update the same badge, limit and amount views. Every member is a plain getter or
 * setter with no logic: whoever changes goodTotalNum or totalPrice has to refresh the views too.
 * Each view holds its Context, so keeping a CarInfo after the screen closes keeps that screen's
 * views alive.
 */
package com.st.zhongji.bean;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The shopping cart's views and running totals, shared by the catalogue screen and its list adapter.
 */
public class CarInfo {

    /**
     * The cart icon view.
     */
    private ImageView iv_shop_car;
    /**
     * The root layout of the cart's views.
     */
    private RelativeLayout rootContainer;
    /**
     * The badge view; showing the count is up to the caller.
     */
    private TextView car_badge;
    private TextView car_limit;
    private TextView car_nonselect;
    private LinearLayout amount_container;
    private TextView tv_amount;
    /**
     * Item count in the cart; nothing here keeps it from going negative.
     */
    private int goodTotalNum;
    /**
     * Sum of the prices as a double, so repeated additions drift: 0.1 plus 0.2 gives
     * 0.30000000000000004, and the value needs formatting to two decimals before it is shown.
     */
    private double totalPrice;

    public ImageView getIv_shop_car() {
        return iv_shop_car;
    }

    public void setIv_shop_car(ImageView iv_shop_car) {
        this.iv_shop_car = iv_shop_car;
    }

    public RelativeLayout getRootContainer() {
        return rootContainer;
    }

    public void setRootContainer(RelativeLayout rootContainer) {
        this.rootContainer = rootContainer;
    }

    public TextView getCar_badge() {
        return car_badge;
    }

    public void setCar_badge(TextView car_badge) {
        this.car_badge = car_badge;
    }

    public TextView getCar_limit() {
        return car_limit;
    }

    public void setCar_limit(TextView car_limit) {
        this.car_limit = car_limit;
    }

    public TextView getCar_nonselect() {
        return car_nonselect;
    }

    public void setCar_nonselect(TextView car_nonselect) {
        this.car_nonselect = car_nonselect;
    }

    public LinearLayout getAmount_container() {
        return amount_container;
    }

    public void setAmount_container(LinearLayout amount_container) {
        this.amount_container = amount_container;
    }

    public TextView getTv_amount() {
        return tv_amount;
    }

    public void setTv_amount(TextView tv_amount) {
        this.tv_amount = tv_amount;
    }

    public int getGoodTotalNum() {
        return goodTotalNum;
    }

    public void setGoodTotalNum(int goodTotalNum) {
        this.goodTotalNum = goodTotalNum;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
