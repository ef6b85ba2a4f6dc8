/*
 * Thin wrappers over android.util.Log at four levels, with the tag passed on each call.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.util.Log;

/**
 * 任务 SDK 的日志
 */
public class LogUtils {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
