/*
 * Wraps an InMobi interstitial so the shared interstitial delegate base can drive it. The
 * constructor checks the ad info and reports the request through adReq. It then initialises the
 * InMobi SDK with the app id from getAi() and starts loading the placement parsed from getAdpi().
 * Results arrive on InMobiInterstitialListener, which forwards clicks, displays, dismissals and
 * failures both to the base reporting methods and to the caller's InterstitialADListener. showAD
 * has an effect only after the SDK reports the ad ready.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Map;

public class InMobiInterstitialADDelegate extends BaseInterstitialADDelegate {

    /**
     * Created in handleAdParams and stays null when any check there fails, in which case showAD
     * does nothing.
     */
    private InMobiInterstitial mInterstitialAd;
    /**
     * Order id sent with every adReq, adShow, adClick and adError report from this delegate; set
     * only after the adType check passes.
     */
    private String mOrderId;

    /**
     * The super call runs first because handleAdInfo reads mActivity and the listener callbacks
     * read mADListener.
     */
    public InMobiInterstitialADDelegate(AdInfo adInfo, int adType, int index, String orderId, Activity activity, InterstitialADListener listener, int componentType) {
        super(adInfo, index, activity, listener, componentType);
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only ad info whose getSdt() is 12 is handled here; any other value goes to
        // handleAdReqError, and nothing is reported or loaded.
        if (adInfo.getSdt() != 12) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo InMobi fullscreen video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * adType must be 2 and both getAi() and getAdpi() must be non-empty, or the request fails before
     * anything is reported. getAdpi() must parse as a long. Otherwise Long.parseLong throws
     * NumberFormatException out of the constructor, after adReq has already been sent.
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        if (adType != 2) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        String sdk_ai = adInfo.getAi();
        String sdk_adpi = adInfo.getAdpi();
        if (TextUtils.isEmpty(sdk_ai) || TextUtils.isEmpty(sdk_adpi)) {
            handleAdReqError();
            return;
        }

        // The request is reported before the SDK is initialised, so a later load failure always
        // follows an adReq record for the same order id.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(mActivity, sdk_ai);
        // The listener is attached when the ad object is built, so every callback for this load
        // reaches InMobiInterstitialListener.
        mInterstitialAd = new InMobiInterstitial(mActivity, Long.parseLong(sdk_adpi), new InMobiInterstitialListener());
        mInterstitialAd.load();
    }

    @Override
    public void showAD() {
        // The isReady check stops a show before onAdLoadSucceeded; a call made too early is
        // dropped without any callback to the listener.
        if (null != mInterstitialAd && mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void closeAD() {
    }

    @Override
    public void destroy() {
        // Only the reference is dropped, and after this showAD does nothing.
        if (null != mInterstitialAd) {
            mInterstitialAd = null;
        }
    }

    private class InMobiInterstitialListener extends InterstitialAdEventListener {

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onAdClicked(inMobiInterstitial, map);
            // The click is reported first, and then the listener hears of it.
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
            if (null != mADListener) {
                mADListener.onADClicked();
            }
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiInterstitial, map);
        }

        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            super.onAdWillDisplay(inMobiInterstitial);
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            super.onUserLeftApplication(inMobiInterstitial);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            // A dismissal maps to onADClosed alone; nothing is sent to the reporting methods here.
            super.onAdDismissed(inMobiInterstitial);
            if (null != mADListener) {
                mADListener.onADClosed();
            }
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayFailed(inMobiInterstitial);
            // A display failure carries no status from the SDK, so both the report and the AdError
            // use code 0.
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, "0");
            if (null != mADListener) {
                mADListener.onFailed(mAdIndex, new AdError(0, "onAdDisplayFailed"));
            }
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayed(inMobiInterstitial);
            // Exposure is counted when InMobi says the ad is on screen, not when showAD is called.
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
            if (null != mADListener) {
                mADListener.onADExposure();
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            // The report gets the status code in string form, while the AdError given to the
            // listener uses the same enum's ordinal as its number.
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, inMobiAdRequestStatus.getStatusCode() + "");
            if (null != mADListener) {
                mADListener.onFailed(mAdIndex, new AdError(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage()));
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            super.onAdLoadSucceeded(inMobiInterstitial);
            if (null != mADListener) {
                // onSuccess tells the listener that showAD can now display the ad; no report is
                // sent at this point.
                mADListener.onSuccess(mAdIndex);
            }
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            super.onAdReceived(inMobiInterstitial);
        }
    }
}
