/*
 * Wraps an InMobi interstitial as the app's full-screen video delegate. The constructor checks the
 * platform and the ad type, records the request, initializes the InMobi SDK, and creates and loads
 * an interstitial with an inner event listener. The load result reaches the listener as onSuccess
 * or onFailed. showAD displays the ad only once the interstitial is ready. Display, display
 * failure, click and dismissal are each forwarded and, where the code does so, reported under
 * mOrderId, which the base class receives in the constructor. preloadAD and loadAD do nothing,
 * since loading already starts at construction.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Map;

public class InMobiFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate {

    private InMobiInterstitial mInterstitialAd;

    public InMobiFullscreenVideoADDelegate(AdInfo adInfo, int adType, int adIndex,
                                           String orderId, Activity activity,
                                           FullscreenVideoADListener listener, int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // 12 is the InMobi platform type
        if (adInfo.getSdt() == 12) {
            ILog.i("handleAdInfo InMobi fullscreen video AdInfo : " + adInfo.toString());
            handleAdParams(adInfo, adType);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // 7 is the fullscreen video ad type
        if (adType == 7) {
            String appId = adInfo.getAi();
            String placementId = adInfo.getAdpi();
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
                adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                        HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
                if (mInterstitialAd != null) {
                    mInterstitialAd = null;
                }
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                InMobiSdk.init(mActivity, appId);
                // Long.parseLong throws NumberFormatException out of the constructor for a
                // non-numeric placement id. The inner listener receives every load and display
                // callback.
                mInterstitialAd =
                        new InMobiInterstitial(mActivity, Long.parseLong(placementId), new InMobiFullScreenVideoListener());
                mInterstitialAd.load();
            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    @Override
    public void preloadAD() {
    }

    @Override
    public void loadAD() {
    }


    /**
     * Always answers false; no show state is kept.
     */
    @Override
    public boolean hasShown() {
        return false;
    }

    /**
     * Always answers 0; no expiry is tracked.
     */
    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    /**
     * The activity argument is not used. If the ad is missing or not ready, the call does nothing
     * and no callback follows.
     */
    @Override
    public void showAD(Activity activity) {
        if (mInterstitialAd != null && mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        }
    }


    /**
     * Only drops the reference, after which showAD does nothing.
     */
    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    private class InMobiFullScreenVideoListener extends InterstitialAdEventListener {
        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
            super.onAdLoadFailed(inMobiInterstitial, status);
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                    HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId,
                    status.getStatusCode() + "");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex,
                        new AdError(status.getStatusCode().ordinal(), status.getMessage()));
            }
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            super.onAdReceived(inMobiInterstitial);
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onAdClicked(inMobiInterstitial, map);
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                    HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
            if (mADListener != null) {
                mADListener.onADClicked();
            }
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            super.onAdWillDisplay(inMobiInterstitial);
        }

        /**
         * A display failure goes down the same onFailed path as a load failure, with code 0 in
         * both the report and the AdError.
         */
        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayFailed(inMobiInterstitial);
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                    HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, "0");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex,
                        new AdError(0, "onAdDisplayFailed"));
            }
        }

        /**
         * The show is reported before the listener hears onADShow.
         */
        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayed(inMobiInterstitial);
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                    HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
            if (mADListener != null) {
                mADListener.onADShow();
            }
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDismissed(inMobiInterstitial);
            if (mADListener != null) {
                mADListener.onADClosed();
            }
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            super.onUserLeftApplication(inMobiInterstitial);
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiInterstitial, map);
        }

        /**
         * Only onSuccess is sent; the caller must then call showAD to display the ad.
         */
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            super.onAdLoadSucceeded(inMobiInterstitial);
            if (mADListener != null) {
                mADListener.onSuccess(mAdIndex);
            }
        }
    }
}
