/*
 * Adapts a TT interstitial express ad to the app's interstitial delegate contract. The constructor
 * checks the traffic info and reports a request. Then, on the main thread, it creates a TTAdNative
 * from the shared manager and requests one 300 by 300 dp express ad. onNativeExpressAdLoad keeps
 * the first ad and signals success, and showAD then renders it. The ad is only shown once
 * onRenderSuccess calls showInteractionExpressAd with the delegate's activity.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class TTInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, TTAdNative.NativeExpressAdListener {

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTInteractionAd;
    /**
     * Stored only once the ad type check passes; used by every report this class sends.
     */
    private String mOrderId;

    /**
     * An sdt other than 3 ends in handleAdReqError, with no request reported.
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 根据sdt判断流量类型
        if (adInfo.getSdt() != 3) {
            // 流量类型校验失败
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT interstitial AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // Only type 2 is served; for other types mOrderId stays unset.
        if (adType != 2) {
            // 广告类型校验失败
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            // 流量参数校验失败
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
        // The SDK work is posted to the main thread, so the constructor returns before TTAdNative
        // exists.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager adManager = TTAdManagerHolder.getInstance(mActivity, appId,
                        realAppName);
                //创建TTAdNative对象,用于调用广告请求接口
                mTTAdNative = adManager.createAdNative(mActivity);

                loadInteractionAd(posId);
            }
        });
    }

    /**
     * The accepted size is fixed at 300 by 300 dp whatever the screen, unlike the banner delegate,
     * which uses the screen width.
     */
    private void loadInteractionAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(300, 300)//期望模板广告view的size,单位dp
                .build();

        //请求广告，调用插屏广告异步请求接口
        mTTAdNative.loadInteractionExpressAd(adSlot, this);
    }

    public TTInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity,
                                    InterstitialADListener listener, int componentType) {
        super(adInfo, adIndex, activity, listener, componentType);

        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Loading starts in the constructor; loadAD and closeAD do nothing.
     */
    @Override
    public void loadAD() {
        //do nothing
    }

    @Override
    public void showAD() {
        // A no-op until an ad has loaded; the ad appears only after rendering succeeds.
        if (mTTInteractionAd != null) {
            //渲染广告，渲染成功后展示
            mTTInteractionAd.render();
        }
    }

    @Override
    public void closeAD() {
        // do nothing
    }

    @Override
    public void destroy() {
        // The ad is destroyed, while the loader reference is only dropped.
        if (mTTInteractionAd != null) {
            mTTInteractionAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Load failures are reported with the code as text before the listener hears of them.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, "" + code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, message));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty load result is reported as a request failure.
        if (ads == null || ads.size() == 0) {
            handleAdReqError();
            return;
        }
        // Only the first ad is kept, matching the single ad requested; onSuccess fires before any
        // rendering.
        mTTInteractionAd = ads.get(0);
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
        }
        mTTInteractionAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                        HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
            }

            @Override
            public void onAdShow(View view, int type) {
                // 广告曝光
                if (mADListener != null) {
                    mADListener.onADExposure();
                }
                adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                        HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // 广告渲染失败
                if (mADListener != null) {
                    // Render failures reach the listener only; no adError report is sent for them.
                    mADListener.onFailed(mAdIndex, new AdError(code, msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // 广告渲染成功
                ILog.i("tt interstitialAD onRender success");
                ILog.i("width : " + width + " | height : " + height);
                // Showing is tied to render success: showAD renders, and this callback shows the
                // ad over mActivity.
                if (mTTInteractionAd != null) {
                    mTTInteractionAd.showInteractionExpressAd(mActivity);
                }
            }

            @Override
            public void onAdDismiss() {
                // Dismissal only notifies the listener; the stored ad is kept until destroy.
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }
        });
    }
}
