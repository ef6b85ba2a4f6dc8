/*
 * Builds the SDK server URLs: page URLs carry the stored appId and uid, and the report URL is the
 * base URL plus "report". The base URL is read on every call, so a changed system property takes
 * effect at once.
 */
package com.drabevia.sdk.mduisdk.config;

import android.content.Context;
import android.net.Uri;

import com.drabevia.sdk.mduisdk.AppConstants;
import com.drabevia.sdk.mduisdk.utils.SpUtils;

/**
 * 任务 SDK 服务器的地址：任务列表、资讯、其他资讯页面与统计上报。
 * 服务器地址是设置项 mduisdk.baseUrl（System property），默认指向本机。
 */
public class WebUrlProvider {

    public static String getBaseUrl() {
        String url = System.getProperty("mduisdk.baseUrl", "http://127.0.0.1:8091/");
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getTaskUrl(Context context) {
        return getPageUrl(context, "task");
    }

    public static String getNewsUrl(Context context) {
        return getPageUrl(context, "news");
    }

    public static String getOtherNewsUrl(Context context) {
        return getPageUrl(context, "other");
    }

    public static String getReportUrl() {
        return getBaseUrl() + "report";
    }

    //页面带上 init 时的 appId 和用户 id
    private static String getPageUrl(Context context, String page) {
        SpUtils sp = SpUtils.getInstance(context);
        // Values are percent-encoded. An appId "a b" with uid "42" gives base +
        // "task?appId=a%20b&uid=42". Before init, both parameters are empty.
        return getBaseUrl() + page
                + "?appId=" + Uri.encode(sp.getString(AppConstants.KEY_APP_ID, ""))
                + "&uid=" + Uri.encode(sp.getString(AppConstants.KEY_UID, ""));
    }
}
