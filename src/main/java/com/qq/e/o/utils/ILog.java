/*
 * Static wrappers over android.util.Log with one fixed tag. String.valueOf turns a null message
 * into "null" before it reaches Log, and p also skips a null throwable.
 */
package com.qq.e.o.utils;

import android.util.Log;

/**
 * The SDK's logger. Nothing is written while bEnableLog is false.
 */
public class ILog {

    /**
     * Public and mutable, so any caller can turn logging off at run time.
     */
    public static boolean bEnableLog = true;

    private static final String TAG = "HXADSDK";

    public static void i(String msg) {
        if (bEnableLog) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (bEnableLog) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable e) {
        if (bEnableLog) {
            Log.e(TAG, String.valueOf(msg), e);
        }
    }

    public static void p(Throwable e) {
        if (bEnableLog && e != null) {
            Log.e(TAG, String.valueOf(e.getMessage()), e);
        }
    }
}
