/*
 * Plays an InMobi reward video through an InMobiInterstitial ad object. The constructor checks the
 * ad info and reports the request with the order id held by the base class. It then initialises
 * the SDK with the app id from getAi() and loads the placement parsed from getAdpi().
 * InMobiRewardVideoListener forwards clicks, reward unlocks, display, dismissal and failures to
 * the RewardVideoADListener and the base reporting methods. showAD(Activity) shows the ad only
 * after the SDK reports it ready.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Map;

public class InMobiRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD {
    /**
     * Built in handleAdParams and stays null when any check there fails, which makes showAD and
     * destroy no-ops.
     */
    private InMobiInterstitial mInterstitialAd;

    /**
     * The order id goes to the base constructor rather than to a field here, and the reports below
     * read it back as mOrderId.
     */
    public InMobiRewardVideoADDelegate(AdInfo adInfo, int adType, int index, String orderId, Activity activity, RewardVideoADListener listener, int componentType) {
        super(activity, adInfo, index, orderId, listener, componentType);
        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // Only ad info whose getSdt() is 12 is handled; any other value goes to handleAdReqError
        // before anything is reported.
        if (adInfo.getSdt() != 12) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo InMobi reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    /**
     * adType must be 5 and both getAi() and getAdpi() non-empty. getAdpi() must parse as a long or
     * NumberFormatException escapes the constructor after adReq is sent.
     */
    private void handleAdParams(AdInfo adInfo, int adType) {
        if (adType != 5) {
            handleAdReqError();
            return;
        }

        String sdk_ai = adInfo.getAi();
        String sdk_adpi = adInfo.getAdpi();
        if (TextUtils.isEmpty(sdk_ai) || TextUtils.isEmpty(sdk_adpi)) {
            handleAdReqError();
            return;
        }

        // The request is reported before the SDK is initialised and before loading starts.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(mActivity, sdk_ai);
        // The listener is attached when the ad object is built, so every callback for this load
        // reaches InMobiRewardVideoListener.
        mInterstitialAd = new InMobiInterstitial(mActivity, Long.parseLong(sdk_adpi), new InMobiRewardVideoListener());
        mInterstitialAd.load();
    }

    @Override
    public void loadAD() {

    }

    @Override
    public long getExpireTimestamp() {
        // The value is computed from the current elapsed time on each call, so it is always 30 *
        // 60 * 1000 = 1,800,000 ms after the call itself, not after the load. elapsedRealtime
        // counts from boot, including time asleep.
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000;
    }

    @Override
    public boolean hasShown() {
        // Always reports false, whether or not the ad has been shown.
        return false;
    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        // The activity argument is not read; the ad is shown from the object built with mActivity,
        // and only after isReady is true.
        if (null != mInterstitialAd && mInterstitialAd.isReady()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public void destroy() {
        // Only the reference is dropped, and after this showAD does nothing.
        if (null != mInterstitialAd) {
            mInterstitialAd = null;
        }
    }

    private class InMobiRewardVideoListener extends InterstitialAdEventListener {

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onAdClicked(inMobiInterstitial, map);
            // The click is reported first, and then the listener hears of it.
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
            if (null != mADListener) {
                mADListener.onADClicked();
            }
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiInterstitial, map);
            if (null != mADListener) {
                // Reward unlocks are the only source of onReward; the map InMobi passes is not
                // read.
                mADListener.onReward();
            }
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
            super.onAdDismissed(inMobiInterstitial);
            if (null != mADListener) {
                // A dismissal maps to onADClosed alone, whether or not a reward was unlocked
                // first.
                mADListener.onADClosed();
            }
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayFailed(inMobiInterstitial);
            // A display failure carries no status from the SDK, so both the report and the AdError
            // use code 0.
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "0");
            if (null != mADListener) {
                mADListener.onFailed(mAdIndex, new AdError(0, "onAdDisplayFailed"));
            }
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayed(inMobiInterstitial);
            // Display maps to onADShow here, where the interstitial delegate sends onADExposure.
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
            if (null != mADListener) {
                mADListener.onADShow();
            }
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
            // The report gets the status code in string form, while the listener's AdError uses
            // the same enum's ordinal as its number.
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, inMobiAdRequestStatus.getStatusCode() + "");
            if (null != mADListener) {
                mADListener.onFailed(mAdIndex, new AdError(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage()));
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            super.onAdLoadSucceeded(inMobiInterstitial);
            if (null != mADListener) {
                mADListener.onSuccess(mAdIndex);
            }
        }

        /**
         * onSuccess is sent from onAdLoadSucceeded, once the ad is ready to show, so one load
         * notifies the listener once.
         */
        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            super.onAdReceived(inMobiInterstitial);
        }
    }
}
