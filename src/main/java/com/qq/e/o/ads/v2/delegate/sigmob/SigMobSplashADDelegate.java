/*
 * Adapts SigMob splash ads to ISplashAD. The constructor validates the AdInfo and ad type, then
 * reports the request and initialises the SDK. It then builds a request with automatic hiding
 * disabled and a fetch delay of 5, and starts the ad by constructing a WindSplashAD bound to
 * mAdContainer. SDK callbacks map to onADPresent, onNoAD, onADSkip and onADClicked, each paired
 * with a report except the close. destroy makes the container visible again and empties it.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

/**
 * Adapts SigMob splash ads to ISplashAD. This class keeps its own mOrderId, which is set only
 * after the sdt and ad type checks pass.
 */
public class SigMobSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, WindSplashADListener {
    /**
     * Read by every report call in the callbacks. It stays null when the sdt or ad type check
     * fails.
     */
    private String mOrderId;

    public SigMobSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity, ViewGroup container,
                                  SplashADListener listener, int componentType) {
        super(adInfo, activity, container, listener, componentType);
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        if (adInfo.getSdt() != 6) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo SigMob splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // The ad type must be 3 for a splash ad, the value every report call here uses.
        if (adType != 3) {
            handleAdReqError();
            return;
        }

        // Stored before the id check, so it is set even when an empty appId or adId then rejects
        // the ad.
        mOrderId = orderId;
        String appId = adInfo.getAi();
        String appKey = adInfo.getAk();
        String adId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(),
                HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.SPLASH, mOrderId);

        // Initialisation follows the request report and must come before the WindSplashAD below is
        // created.
        SigMobManager.getInstance().initSDK(mActivity, appId, appKey);

        WindSplashAdRequest request = new WindSplashAdRequest(adId, appId, null);
        // 关闭自动跳转
        request.setDisableAutoHideAd(true);
        request.setFetchDelay(5);
        // Constructing WindSplashAD with this as listener starts the ad. The object is not kept,
        // so its callbacks are the only link to it.
        new WindSplashAD(mActivity, mAdContainer, request, this);
    }

    @Override
    public void destroy() {
        // Restores visibility and removes every child view, including anything the SDK put in the
        // container.
        if (null != mAdContainer) {
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onSplashAdSuccessPresentScreen() {
        if (null != mADListener) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
        // A failure to present is reported with its code as a string, then passed to the listener
        // as onNoAD rather than a load failure.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.SPLASH, mOrderId, windAdError.getErrorCode() + "");
        if (null != mADListener) {
            mADListener.onNoAD(new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onSplashClosed() {
        if (null != mADListener) {
            // Any close is passed on as onADSkip, with no report call.
            mADListener.onADSkip();
        }
    }

    @Override
    public void onSplashAdClicked() {
        if (null != mADListener) {
            mADListener.onADClicked();
        }
        // The click report is sent even when no listener is set.
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }
}
