/*
 * Requests ads from the Pangle (bytedance openadsdk) SDK. Each method builds an AdSlot from its
 * parameters and creates a loader from the shared TTAdManagerHolder. It then starts an
 * asynchronous load whose callbacks are forwarded to one of the package's listener interfaces.
 * Results arrive later through those listeners, never as return values. Only
 * fetchTTNativeExpressAd tolerates a null listener, so every other method needs a non-null one.
 */
package com.nordeno.qiguanredian.ad;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.nordeno.qiguanredian.bean.user.UserBean;
import com.qq.e.o.ads.v2.delegate.tt.TTAdManagerHolder;

import java.util.List;

public class TTADFetcher {
    private static final String TAG = "TTADFetcher";

    /**
     * 加载新闻信息流广告
     *
     * @param context  上下文
     * @param codeId   广告位的codeId
     * @param adCount  定义需要几组广告
     * @param listener 广告请求的监听
     */
    public static void fetchTTFeedAd(Context context, String codeId, int adCount,
                                     final OnTTFeedLoadListener listener) {
        // A new loader is created on every call. Context must be valid for the SDK to build it.
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(context);
        // Asks for 640x320 images and adCount ads in one request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adCount)
                .build();

        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadFeedAd code =" + code + "  message=" + message);
                listener.onTTFeedAdLoadFail();
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                Log.i(TAG, "loadFeedAd onADLoaded");
                listener.onTTFeedAdLoad(list);
            }
        });
    }


    public static void fetchTTNativeExpressAd(Context context, String codeId, int adCount,
                                              int expressViewWidth, int expressViewHeight,
                                              final OnTTNativeLoadLoadListener listener) {
        // Width and height set the express view size the SDK renders, so they must match the space
        // the caller will show it in.
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(context);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(adCount)
                .build();

        adNativeLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadNativeExpressAd code =" + code + "  message=" + message);
                // With a null listener, a failure is only logged.
                if (listener != null) {
                    listener.onTTNativeLoadFail();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list is treated as failure, so onTTNativeExpressAdLoad always
                // gets at least one ad.
                if (ads == null || ads.isEmpty()) {
                    Log.e(TAG, "loadNativeExpressAd  ad is null!");
                    if (listener != null) {
                        listener.onTTNativeLoadFail();
                    }
                } else {
                    Log.i(TAG, "loadNativeExpressAd onADLoaded");
                    if (listener != null) {
                        listener.onTTNativeExpressAdLoad(ads);
                    }
                }

            }
        });
    }

    /**
     * Loads full-screen draw-style express ads and reports through the same listener type as
     * fetchTTNativeExpressAd.
     */
    public static void fetchExpressDrawFeedAd(Context context, String codeId, int adCount,
                                              int expressViewWidth, int expressViewHeight,
                                              final OnTTNativeLoadLoadListener listener) {
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)   //广告位的ID
                .setSupportDeepLink(true)   //是否支持打开一个deep link
                .setAdCount(adCount)    //每一次请求广告成功获取广告的组数
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)    //传入视频的拉伸宽度
                .build();

        adNativeLoader.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadExpressDrawFeedAd error : " + code + ", " + message);
                listener.onTTNativeLoadFail();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty result goes to onTTNativeLoadFail and returns early, so the success
                // callback never sees an empty list.
                if (list == null || list.size() == 0) {
                    listener.onTTNativeLoadFail();
                    Log.e(TAG, "loadExpressDrawFeedAd EMPTY");
                    return;
                }
                Log.i(TAG, "onNativeExpressAdLoad SUCCESS");
                listener.onTTNativeExpressAdLoad(list);
            }
        });
    }


    /**
     * 加载开屏广告
     */
    public static void fetchSplashAd(Context context, boolean vertical, String codeId,
                                     int timeOut, final OnTTSplashAdLoadListener listener) {
        // Both branches build identical slots, so vertical has no effect.
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(context);

        AdSlot adSlot = null;
        if (vertical) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)   //是否支持打开一个deep link
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }

        // A timeout is reported as a failure, so the caller always leaves the splash.
        adNativeLoader.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // The listener gets the same onTTSplashAdLoadFail for an SDK error and for a timeout;
            // only the log tells them apart.
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "loadSplashAd code =" + code + "  message=" + message);
                listener.onTTSplashAdLoadFail();
            }

            @Override
            public void onTimeout() {
                Log.e(TAG, "loadSplashAd timeout");
                listener.onTTSplashAdLoadFail();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.i(TAG, "loadSplashAd onADLoaded");
                listener.onTTSplashAdLoad(ad);
            }
        }, timeOut);
    }


    /**
     * 加载激励视频广告
     */
    public static void fetchRewardAd(Context context, UserBean userBean,
                                     boolean debugSwitch, String coinAdUnionId,
                                     int coinAdOri,
                                     final OnTTRewardAdLoadListener listener) {

        // With no user, the fixed id "123" is sent, so setUserID always gets a value.
        String userID = "123";
        if (userBean != null) {
            userID = userBean.getId();
        }
        TTAdNative adNativeLoader = TTAdManagerHolder.get().createAdNative(context);

        AdSlot adSlot;

        // Only the debug branch sets an express view size. Both send the real userID.
        if (debugSwitch) {
            // Every request offers a reward of 3 of "金币"; coinAdOri sets the video orientation.
            adSlot = new AdSlot.Builder()
                    .setCodeId(coinAdUnionId)
                    .setSupportDeepLink(true)   //是否支持打开一个deep link
                    .setRewardName("金币")   //奖励的名称
                    .setRewardAmount(3)
                    .setExpressViewAcceptedSize(500.0F, 500.0F)   //传入视频的拉伸宽度
                    .setUserID(userID)  //用户id，必须设置
                    .setMediaExtra("media_extra")   //附加参数，可选
                    .setOrientation(coinAdOri)    //必填参数，期望视频广告的展示方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(coinAdUnionId)
                    .setSupportDeepLink(true)
                    .setRewardName("金币")
                    .setRewardAmount(3)
                    .setUserID(userID)
                    .setMediaExtra("media_extra")
                    .setOrientation(coinAdOri)
                    .build();
        }

        // onRewardVideoCached is forwarded separately from onRewardVideoAdLoad, so a listener can
        // get both calls for one request.
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError: " + code + ", " + message);
                listener.onTTRewardAdLoadFail();
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "onRewardVideoCached");
                listener.onTTRewardAdCached();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.e(TAG, "onRewardVideoAdLoad");
                listener.onTTRewardAdLoad(ttRewardVideoAd);
            }
        });
    }
}
