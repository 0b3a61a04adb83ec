package com.st.zhongji.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats the server's times, which are epoch milliseconds.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /** "yyyy-MM-dd HH:mm"; empty for an empty value, the text itself when it is not a number. */
    public static String stampToDate(String millis) {
        if (millis == null || millis.trim().isEmpty()) {
            return "";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return millis;
        }
    }

    /**
     * A past time as "刚刚", "N分钟前", "N小时前" or "N天前"; a future one (such as an estimated delivery) as
     * "N分钟后", "N小时后" or, a day or more ahead, the date.
     */
    public static String friendlyDate(Long millis) {
        long diff = millis - System.currentTimeMillis();
        if (diff > 0) {
            if (diff < HOUR) {
                return Math.max(1, (diff + MINUTE - 1) / MINUTE) + "分钟后";
            }
            if (diff < DAY) {
                return (diff + HOUR / 2) / HOUR + "小时后";
            }
            return stampToDate(String.valueOf(millis));
        }
        diff = -diff;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }
}
