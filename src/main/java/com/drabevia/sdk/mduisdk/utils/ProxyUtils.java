/*
 * Detects a proxy from the JVM properties http.proxyHost and http.proxyPort. The task page is not
 * loaded when one is set.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * 代理检测：开启代理时任务页不加载
 */
public class ProxyUtils {

    public static boolean isProxyEnabled(Context context) {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(port)) {
            return false;
        }
        try {
            // A port of "8888" gives true. A port of "-1" or a non-numeric value gives false.
            return Integer.parseInt(port) != -1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
