/*
 * Stand-in for the iBookStar (Yuemeng) book-store SDK's YmConfig (not served by any registry):
 * keeps the title-bar colours and the app's user id for YmWebView.
 */
package com.iBookStar.views;

public class YmConfig {
    static int sTitleBarColor = 0xFFFFFFFF;
    static int sTitleTextColor = 0xFF000000;
    static String sOutUserId;

    public static void setTitleBarColors(int bgColor, int textColor) {
        sTitleBarColor = bgColor;
        sTitleTextColor = textColor;
    }

    public static void setOutUserId(String userId) {
        sOutUserId = userId;
    }
}
