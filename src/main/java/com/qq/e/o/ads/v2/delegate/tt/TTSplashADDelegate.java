/*
 * Loads a splash ad from the TT SDK and places it in the given container. The constructor checks
 * platform, ad type and ids and logs a request. Then, on the main thread, it creates an ad client
 * and requests a splash with a fixed image size and a 3000 timeout. The SDK answers with
 * onSplashAdLoad, onError or onTimeout. A load puts the splash view into the container, reports
 * presentation at once, and binds click, show, skip and time-over callbacks.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

public class TTSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, TTAdNative.SplashAdListener {

    /**
     * Timeout given to loadSplashAd; when it passes, onTimeout reports a no-ad error.
     */
    private static final int AD_TIME_OUT = 3000;

    private TTAdNative mTTAdNative;
    private TTSplashAd ttSplashAd;

    private String mOrderId;

    public TTSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity act, ViewGroup container,
                              SplashADListener listener, int componentType) {
        super(adInfo, act, container, listener, componentType);
        // Loading starts from the constructor, so validation failures reach handleAdReqError
        // before construction returns.
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 3: TT platform
        if (adInfo.getSdt() != 3) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 3: splash ad type
        if (3 != adType) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.SPLASH,
                mOrderId);

        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());

        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId, realAppName);
                mTTAdNative = ttAdManager.createAdNative(mActivity);
                loadSplashAd(posId);
            }
        });
    }

    private void loadSplashAd(String posId) {
        // Requests a 1080 by 1920 image size whatever the screen size is.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, this, AD_TIME_OUT);
    }

    @Override
    public void destroy() {
        // Only drops references; the splash view stays in the container until the caller clears
        // it.
        if (ttSplashAd != null) {
            ttSplashAd = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Load errors log the SDK code as text and reach the listener as onNoAD, not as an indexed
        // failure.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.SPLASH,
                mOrderId, code + "");
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(code, message));
        }
    }

    @Override
    public void onTimeout() {
        // Timeouts are logged with a fixed text label instead of an SDK code, and the listener
        // gets the ADConstants timeout error.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.SPLASH,
                mOrderId, "超时");
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(ADConstants.Error.TIME_OUT,
                    ADConstants.Error.TIME_OUT_STR));
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ttSplashAd) {
        this.ttSplashAd = ttSplashAd;
        View view = ttSplashAd.getSplashView();
        // Any earlier content is removed from the container before the splash view is added.
        mAdContainer.removeAllViews();
        mAdContainer.addView(view);
        if (mADListener != null) {
            // onADPresent fires as soon as the view is attached; the show event is logged
            // separately when the SDK calls onAdShow.
            mADListener.onADPresent();
        }

        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.SPLASH,
                        mOrderId);
            }

            @Override
            public void onAdShow(View view, int type) {
                adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.SPLASH,
                        mOrderId);
            }

            @Override
            public void onAdSkip() {
                // Skip and time-over are only forwarded to the listener, not logged.
                if (mADListener != null) {
                    mADListener.onADSkip();
                }
            }

            @Override
            public void onAdTimeOver() {
                if (mADListener != null) {
                    mADListener.onADTimeOver();
                }
            }
        });
    }

}
