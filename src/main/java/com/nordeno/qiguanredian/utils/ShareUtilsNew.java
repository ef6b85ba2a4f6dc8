/*
 * Passes share and invite straight through to ShareUtils, so callers of this class get the same
 * webpage sharing and result toasts.
 */
package com.nordeno.qiguanredian.utils;

import android.app.Activity;

/**
 * 微信、朋友圈分享，与ShareUtils同走ShareSDK的网页分享
 */
public class ShareUtilsNew {

    public static void share(String title, String desc, String url, String thumbUrl, String platformName, Activity activity) {
        ShareUtils.share(title, desc, url, thumbUrl, platformName, activity);
    }

    public static void invite(Activity activity, String platformName) {
        ShareUtils.invite(activity, platformName);
    }
}
