/*
 * Mixes news items with ads taken from a caller-owned stack and returns one List<Object> for
 * display, news items in their original order and ads placed between them. filterAd and filterAdHX
 * put an ad after every fourth item, while filterAd2 and filterAdHX2 put one after every second
 * item. Each ad used is popped, so the caller's stack shrinks. filterAd, filterAdHX and filterAd2
 * then call the listener when fewer than AD_PANIC_COUNT ads are left, so the caller can load more.
 */
package com.nordeno.qiguanredian.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.net.bean.HXNativeADBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 穿山甲feed广告过滤器
 */

public class AdFeedFilter {
    private static final String TAG = "FeedFilter";

    /**
     * 当广告库存低于五个，就尝试获取
     */
    private static final int AD_PANIC_COUNT = 5;

    /**
     * Example: 10 items and 3 ads give ads after items 4 and 8, so the result has 12 entries. The
     * one ad left is below 5, so onTTAdPanic fires.
     */
    public static List filterAd(List<HomeInfoBean> oriDatas, Stack<TTNativeExpressAd> ttNativeExpressAds, OnAdPanicListener onAdPanicListener) {
        List<Object> data = new ArrayList<>();

        for (int i = 0; i < oriDatas.size(); i++) {
            data.add(oriDatas.get(i));
            // i + 1 is the 1-based position, so the ad follows the 4th, 8th, … item and never
            // comes first.
            if ((i + 1) % 4 == 0) {
                // When the stack runs out, later slots are skipped with no placeholder, so the
                // list just has fewer ads.
                if (!ttNativeExpressAds.isEmpty()) {
                    data.add(ttNativeExpressAds.pop());
                }
            }
        }

        // The check runs after the pops, so it sees what is left once this page is filled.
        if (ttNativeExpressAds.size() < AD_PANIC_COUNT) {
            Log.i(TAG, "onTTAdPanic");
            onAdPanicListener.onTTAdPanic();
        }

        return data;
    }


    public static List filterAdHX(List<HomeInfoBean> oriDatas, Stack<HXNativeADBean> hxnativeExpressAds, OnAdPanicListener onAdPanicListener) {
        List<Object> data = new ArrayList<>();

        for (int i = 0; i < oriDatas.size(); i++) {
            data.add(oriDatas.get(i));
            if ((i + 1) % 4 == 0) {
                if (!hxnativeExpressAds.isEmpty()) {
                    data.add(hxnativeExpressAds.pop());
                }
            }
        }

        if (hxnativeExpressAds.size() < AD_PANIC_COUNT) {
            Log.i(TAG, "onTTAdPanic");
            onAdPanicListener.onTTAdPanic();
        }

        return data;
    }

    /**
     * Example: 5 items give ads after items 2 and 4, if the stack holds them.
     */
    public static List filterAdHX2(List<HomeInfoBean> oriDatas, Stack<HXNativeADBean> hxnativeExpressAds, OnAdPanicListener onAdPanicListener) {
        List<Object> data = new ArrayList<>();

        for (int i = 0; i < oriDatas.size(); i++) {
            data.add(oriDatas.get(i));
            if ((i + 1) % 2 == 0) {
                if (!hxnativeExpressAds.isEmpty()) {
                    data.add(hxnativeExpressAds.pop());
                }
            }
        }

        // With 0 or 1 items the loop places no ad, so one ad is added at the end. An empty input
        // gives a list holding only that ad.
        if (oriDatas.size() < 2) {
            if (!hxnativeExpressAds.isEmpty()) {
                data.add(hxnativeExpressAds.pop());
            }
        }
        return data;
    }

    /**
     * Same placement as filterAdHX2, plus the low-stock check on the Pangle ad stack.
     */
    public static List filterAd2(List<HomeInfoBean> oriDatas, Stack<TTNativeExpressAd> ttNativeExpressAds, OnAdPanicListener onAdPanicListener) {
        List<Object> data = new ArrayList<>();

        for (int i = 0; i < oriDatas.size(); i++) {
            data.add(oriDatas.get(i));
            if ((i + 1) % 2 == 0) {
                if (!ttNativeExpressAds.isEmpty()) {
                    data.add(ttNativeExpressAds.pop());
                }
            }
        }

        if (oriDatas.size() < 2) {
            if (!ttNativeExpressAds.isEmpty()) {
                data.add(ttNativeExpressAds.pop());
            }
        }

        if (ttNativeExpressAds.size() < AD_PANIC_COUNT) {
            Log.i(TAG, "onTTAdPanic");
            onAdPanicListener.onTTAdPanic();
        }

        return data;
    }

    /**
     * Called when the ad stack drops below AD_PANIC_COUNT after a filter call.
     */
    public interface OnAdPanicListener {
        void onTTAdPanic();
    }
}
