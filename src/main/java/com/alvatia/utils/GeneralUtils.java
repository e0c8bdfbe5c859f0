package com.alvatia.utils;

import android.text.TextUtils;

/**
 * General helper utility functions.
 */
public class GeneralUtils {

    /**
     * Return true if the string is made up of digits, false otherwise.
     */
    public static boolean isNumeric(String str) {
        // An empty string passes, and so do non-ASCII Unicode digits.
        return TextUtils.isDigitsOnly(str);
    }
}
