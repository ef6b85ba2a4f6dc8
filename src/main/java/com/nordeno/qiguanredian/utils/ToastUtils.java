/*
 * Shows short toasts through the application context held by MyApplication, reached through the
 * single INSTANCE, so callers need no activity.
 */
package com.nordeno.qiguanredian.utils;

import android.widget.Toast;

import com.nordeno.qiguanredian.MyApplication;

/**
 * 全局Toast，调用方式同Kotlin object：ToastUtils.INSTANCE.show(msg)
 */
public final class ToastUtils {

    public static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public void show(String msg) {
        Toast.makeText(MyApplication.getConstantContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
