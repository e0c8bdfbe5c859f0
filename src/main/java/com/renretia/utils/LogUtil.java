/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.renretia.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "zendenia";

    public static void printLog(String msg) {
        Log.d(TAG, msg);
    }
}
