package com.renretia.utils;

import android.util.Log;

/**
 * The application's crash handler: logs an uncaught throwable, then hands it on to the handler
 * that was installed before it.
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "UncaughtException";
    private static final UncaughtException INSTANCE = new UncaughtException();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static UncaughtException getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
