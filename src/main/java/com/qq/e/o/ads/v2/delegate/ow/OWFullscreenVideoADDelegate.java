/*
 * Uses a OneWay interstitial ad as a fullscreen video for the listener. Construction checks the
 * AdInfo, records the request, initialises OneWayManager with the app id and starts loading.
 * OWInterstitialAdListener callbacks come back to this object and are mapped onto
 * FullscreenVideoADListener events plus matching reports. showAD only plays an ad that is ready,
 * and destroy releases it.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * OneWay fullscreen video. It requires an AdInfo with sdt 5 and an ad type of 7, and it loads as
 * soon as it is constructed.
 */
public class OWFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, OWInterstitialAdListener {

    /**
     * Used by every report call; assigned only after the ad type check passes.
     */
    private String mOrderId;

    public OWFullscreenVideoADDelegate(AdInfo ai, int adType, int adIndex, String orderId, Activity activity, FullscreenVideoADListener listener, int componentType) {
        super(activity, ai, adIndex, orderId, listener, componentType);
        handleAdInfo(ai, adType, orderId);
    }

    /**
     * A wrong sdt fails here, before the ad type is looked at.
     */
    private void handleAdInfo(AdInfo ai, int adType, String orderId) {
        if (ai.getSdt() != 5) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo OneWay fullscreen video AdInfo : " + ai.toString());
        handleAdParams(ai, adType, orderId);
    }

    private void handleAdParams(AdInfo ai, int adType, String orderId) {
        // Any other adType fails before mOrderId is set, so later callbacks would report a null order
        // id.
        if (adType != 7) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = ai.getAi();
        final String pi = ai.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pi)) {
            handleAdReqError();
            return;
        }

        // OneWayManager.init takes the app id and runs before the ad object is built with the
        // placement id. Loading starts immediately, which is why loadAD and preloadAD have nothing
        // to do.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
        OneWayManager.init(mActivity, appId);
        owInterstitialAd = new OWInterstitialAd(mActivity, pi, this);
        owInterstitialAd.loadAd();
    }

    /**
     * Null unless every check in handleAdParams passed; destroy and showAD guard against that.
     */
    private OWInterstitialAd owInterstitialAd;

    @Override
    public void onAdClose(String placementId, OnewayAdCloseType closeType) {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onAdShow(String placementId) {
        if (mADListener != null) {
            mADListener.onADShow();
        }

        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
    }

    @Override
    public void onAdClick(String placementId) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
    }

    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType completeType, String rewardItem) {
        if (completeType == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, completeType.toString());
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(completeType.ordinal(), completeType.toString()));
            }
        }

        if (completeType == OnewayAdCloseType.COMPLETED) {
            if (mADListener != null) {
                mADListener.onVideoComplete();
            }

            // The 5 and 7 here are the same sdt and ad type values required by handleAdInfo and
            // handleAdParams.
            adVideoComplete(mActivity.getApplicationContext(), 5, 7, mOrderId);
        }

        if (completeType == OnewayAdCloseType.SKIPPED) {
            if (mADListener != null) {
                mADListener.onSkippedVideo();
            }
        }
    }

    @Override
    public void onAdReady() {
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }

        adVideoCached(mActivity.getApplicationContext(), 5, 7, mOrderId);

    }

    @Override
    public void onSdkError(OnewaySdkError error, String placementId) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, "" + error.ordinal());
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(error.ordinal(), placementId));
        }
    }

    @Override
    public void destroy() {

        if (owInterstitialAd != null) {
            owInterstitialAd.destory();
        }
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public void showAD(Activity activity) {
        if (owInterstitialAd != null) {
            if (owInterstitialAd.isReady()) {
                owInterstitialAd.show(activity);
            }
        }
    }
}
