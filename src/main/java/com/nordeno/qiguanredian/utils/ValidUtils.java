/*
 * Checks phone input against a precompiled pattern; null or empty returns false before matching,
 * and matches() needs the whole string to fit, so spaces or a +86 prefix fail.
 */
package com.nordeno.qiguanredian.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidUtils {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位数字
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNO(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        return MOBILE.matcher(mobile).matches();
    }
}
