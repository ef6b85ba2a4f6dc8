/*
 * Shows text as a short or a long Toast. ShareUtils uses the short form when a mini-program
 * request could not be sent.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 任务 SDK 的提示
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
