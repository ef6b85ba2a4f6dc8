/*
 * Stand-in for the iBookStar (Yuemeng) book-store SDK's YmWebView (not served by any registry): a
 * WebView. The SDK's remote book store can't be had, so openBookStore() shows a local page with
 * the book store's title bar in the colours set in YmConfig and no books.
 */
package com.iBookStar.views;

import android.content.Context;
import android.webkit.WebView;

public class YmWebView extends WebView {

    public YmWebView(Context context) {
        super(context);
    }

    /** The stand-in has no swipe gestures of its own, so there is nothing to turn off. */
    public void disableSwiperTouch() {
    }

    public void openBookStore() {
        String html = "<html><body style=\"margin:0\"><div style=\"background:" + css(YmConfig.sTitleBarColor)
                + ";color:" + css(YmConfig.sTitleTextColor) + ";padding:12px;font-size:18px\">书城</div>"
                + "<p style=\"padding:12px\">暂无书籍</p></body></html>";
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    private static String css(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
