package com.tb.framelibrary.base;

import com.tb.framelibrary.R;

/**
 * App-wide settings of the base library.
 */
public class Constant {

    /**
     * The server every request goes to, ending with "/". The system property "baseUrl" sets it;
     * by default it is a server on this machine.
     */
    public static String baseUrl = System.getProperty("baseUrl", "http://127.0.0.1:8080/");

    public static int toastBackground = R.drawable.bg_toast;

    /**
     * Handed to NoScrollViewPager.setNoScroll: false lets the tab pages be swiped.
     */
    public static boolean viewPagerScroll = false;

    public static String rxCachePath = "rxCache";
}
