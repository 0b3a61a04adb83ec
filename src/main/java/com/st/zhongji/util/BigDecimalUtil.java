/*
 * Adds or multiplies doubles by way of BigDecimal to avoid binary rounding in the result.
 */
package com.st.zhongji.util;

import java.math.BigDecimal;

/**
 * Exact sums and products of money amounts.
 */
public class BigDecimalUtil {

    public static double add(double v1, double v2) {
        // Double.toString gives the short decimal text, so 0.1 + 0.2 returns 0.3 instead of
        // 0.30000000000000004.
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }
}
