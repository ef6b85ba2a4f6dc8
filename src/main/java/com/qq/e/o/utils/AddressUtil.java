/*
 * Supplies the base addresses for ad, log and crash requests. All three getters read the same
 * setting with the same default, so one property change moves them together. The two service
 * getters append their request code to that base. The encoded constants and address lists are kept
 * as opaque values.
 */
package com.qq.e.o.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public final class AddressUtil {

    private static final String AD_URL_PORT = "OjY2MDA=";
    private static final String AD_LOG_URL_PORT = "OjY3MDA=";
    
    public static final String AD_URL = "aHR0cDovLzEwNi4xNC43Ni43Mjo2NjAw";
    public static final String AD_DEBUG_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6NjYwMA==";
    public static final String AD_LOG_URL = "aHR0cDovLzEwNi4xNC43Ni43Mjo2NzAw";
    public static final String AD_DEBUG_LOG_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6NjcwMA==";
    public static final String AD_ZT_URL = "aHR0cHM6Ly95dy5zdW1hdGFuZy5jb206NTUwMC8xMDUwMDE";
    public static final String AD_ZT_DEBUG_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDE";

    public static final String AD_H5_URL = "aHR0cHM6Ly95dy5zdW1hdGFuZy5jb206NTUwMC8xMDUwMDI=";
    public static final String AD_DEBUG_H5_URL = "aHR0cDovLzE5Mi4xNjguMS4xMDE6Nzc3Ny8xMDUwMDI=";


    private static List<String> mOnLineAddressList = Arrays.asList(
            "aHR0cDovL2dnLnN1bWF0YW5nLmNvbQ==",
            "aHR0cDovLzEwNi4xNC43Ni43Mg==",
            "aHR0cDovLzEwNi4xNC44Mi4xNDc=",
            "aHR0cDovLzEzOS4xOTYuMjIzLjE3OA==");
    private static List<String> mOffLineAddressList = Arrays.asList(
            "aHR0cDovLzEzOS4yMjQuMTYuMzM=",
            "aHR0cDovLzEwNi4xNS4yLjE1Ng==",
            "aHR0cDovLzQ3LjEwMC4xMzEuMTY0"
    );
    private static Random sRandom = new Random();

    /**
     * 广告服务地址的设置项（系统属性 hxad.url），默认指向本机；每次请求都重新读取。
     */
    public static final String AD_SERVER_KEY = "hxad.url";
    /**
     * The trailing slash matters because the request codes are appended with no separator of their
     * own.
     */
    private static final String DEFAULT_AD_SERVER = "http://127.0.0.1:8081/";


    public static String getADUrl() {
        return System.getProperty(AD_SERVER_KEY, DEFAULT_AD_SERVER);
    }

    /**
     * Returns exactly what getADUrl returns; log traffic has no separate setting.
     */
    public static String getADLogUrl() {
        return System.getProperty(AD_SERVER_KEY, DEFAULT_AD_SERVER);
    }

    public static String getADCrashUrl() {
        return System.getProperty(AD_SERVER_KEY, DEFAULT_AD_SERVER);
    }

    /**
     * 激励视频区（105001）与 H5 广告页（105002）的服务也由 hxad.url 设置指向，地址以请求码结尾。
     */
    public static String getADZTUrl() {
        return getADUrl() + "105001";
    }

    public static String getADH5Url() {
        return getADUrl() + "105002";
    }

    private static String getUrl() {
        String url;
        try {
            url = mOnLineAddressList.get(0);
        } catch (Exception e) {
            url = mOnLineAddressList.get(getId());
        }

        return Utils.getString(TextUtils.isEmpty(url) ? AD_URL : url);
    }


    private static int getId() {
        return sRandom.nextInt(mOnLineAddressList.size());
    }
}
