/*
 * Loads a OneWay interstitial image ad and reports its lifecycle to InterstitialADListener.
 * handleAdParams checks the input, records the request, initialises OneWayManager, starts the load
 * and starts a timer. Each SDK callback that settles the load (ready, show, close, error) cancels
 * that timer, so no timeout follows it. showAD plays a ready ad on mActivity, and destroy cancels
 * the timer and releases the ad.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * OneWay interstitial image ad. It requires an AdInfo with sdt 5 and an ad type of 2. A 2 second
 * timer reports timeout failure 200004 unless ready, shown, closed or error callbacks cancel it
 * first.
 */
public class OWInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, OWInterstitialImageAdListener {

    private OWInterstitialImageAd owInterstitialImageAd;
    private String mOrderId;


    public OWInterstitialADDelegate(AdInfo ai, int adType, int adIndex, String orderId, Activity activity, InterstitialADListener listener, int componentType) {
        super(ai, adIndex, activity, listener, componentType);
        handleAdInfo(ai, adType, orderId);
    }

    /**
     * Field initialisers run after super returns and before the constructor body, so this timer
     * already exists when handleAdParams starts it. With 2000 ms in total and 1000 ms ticks, it
     * logs a tick or two and then reports the timeout through onFailed.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(2000, 1000) {
        @Override
        public void onTick(final long millisUntilFinished) {
            ILog.e("onTick: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {

            if (mADListener != null) {
                ILog.e(String.format(
                        Locale.getDefault(),
                        "OWInterstitialADDelegate onFailed code=%s, msg=%s", ADConstants.Error.TIME_OUT, ADConstants.Error.TIME_OUT_STR
                ));
                mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.TIME_OUT, ADConstants.Error.TIME_OUT_STR));
            }
        }
    };


    /**
     * Cancelling does no harm when the timer has not started or has already finished, so every
     * callback and destroy can call it.
     */
    private void cancelCountDown() {
        mCountDownTimer.cancel();
    }

    private void handleAdInfo(AdInfo ai, int adType, String orderId) {
        if (ai.getSdt() != 5) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo OneWay interstitial AdInfo : " + ai.toString());
        handleAdParams(ai, adType, orderId);
    }

    /**
     * Any failed check returns before the timer starts, so a rejected request reports only through
     * handleAdReqError.
     */
    private void handleAdParams(AdInfo ai, int adType, String orderId) {
        if (adType != 2) {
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

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
        OneWayManager.init(mActivity, appId);
        owInterstitialImageAd = new OWInterstitialImageAd(mActivity, pi, this);
        owInterstitialImageAd.loadAd();
        // Started right after loadAd, so the 2 second window counts from the load request.
        mCountDownTimer.start();
    }

    @Override
    public void onAdClose(String placementId, OnewayAdCloseType closeType) {
        cancelCountDown();
        if (closeType == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, closeType.toString());
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(closeType.ordinal(), closeType.toString()));
            }
        }

        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onAdShow(String placementId) {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADExposure();
        }

        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void onAdClick(String placementId) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType completeType, String rewardItem) {

    }

    @Override
    public void onAdReady() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onSdkError(OnewaySdkError error, String placementId) {
        cancelCountDown();
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, "" + error.ordinal());
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(error.ordinal(), placementId));
        }
    }

    @Override
    public void destroy() {
        cancelCountDown();

        if (owInterstitialImageAd != null) {
            owInterstitialImageAd.destory();
        }
    }

    @Override
    public void closeAD() {

    }

    @Override
    public void showAD() {
        if (owInterstitialImageAd != null) {
            if (owInterstitialImageAd.isReady()) {
                owInterstitialImageAd.show(mActivity);
                cancelCountDown();
            }
        }
    }
}
