/*
 * A plain holder for the WeChat Pay request fields. The server fills it, typically by JSON
 * mapping, and the app reads it through the getters. Nothing is validated or derived here, so a
 * field that was never set reads as null, or 0 for timestamp.
 */
package com.tb.framelibrary.payUtil.wxpay;

/**
 * The fields of a WeChat Pay request, as the server signed them.
 */
public class WxOrderInfo {

    private String appid;
    private String noncestr;
    private String packageX;
    private String partnerid;
    private String prepayid;
    /**
     * An int, so it holds a count in seconds only as far as the server's value fits in that range.
     */
    private int timestamp;
    private String paySign;
    private String mch_id;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }
}
