/*
 * Formats a numeric string with exactly two decimals, so "3.14159" becomes "3.14" and "5" becomes
 * "5.00".
 */
package com.alvatia.utils;

import java.text.DecimalFormat;

public class Utils {

    public static String get2DecimalValue(String dTemp) {
        Float y = Float.parseFloat(dTemp);
        DecimalFormat df = new DecimalFormat("0.00");
        df.setMaximumFractionDigits(2);
        String s = df.format(y);
        return s;
    }
}
