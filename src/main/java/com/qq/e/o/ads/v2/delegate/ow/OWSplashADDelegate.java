/*
 * Loads a OneWay splash ad into the given container and passes the SDK's callbacks on to the
 * SplashADListener, reporting request, show, click and error events through the base class. After
 * the AdInfo and ad type checks, the constructor initializes OneWayManager and asks OWSplashAd to
 * show with a 2000 ms limit. It then starts a 3000 ms CountDownTimer as a fallback. The show,
 * finish and error callbacks cancel that timer, so the listener gets onNoAD with the timeout error
 * only when none of them arrives first. A click leaves the timer running.
 */
package com.qq.e.o.ads.v2.delegate.ow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, OWSplashAdListener {

    /**
     * Order id passed to every tracking call. It is set only after the ad type check passes, so it
     * stays null when validation stops earlier.
     */
    private String mOrderId;

    public OWSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity, ViewGroup adContainer, SplashADListener adListener, int componentType) {
        super(adInfo, activity, adContainer, adListener, componentType);

        // Field initializers, including mCountDownTimer, run after the super call and before this
        // line, so the timer already exists when handleAdParams starts it.
        handleAdInfo(adInfo, adType, orderId);
    }

    // Reports a timeout if the SDK gives no callback within 3 seconds
    private CountDownTimer mCountDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ILog.e("onTick: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            if (mADListener != null) {
                ILog.e(String.format(Locale.getDefault(), "onNoAD code=%s, msg=%s", ADConstants.Error.TIME_OUT, ADConstants.Error.TIME_OUT_STR));
                mADListener.onNoAD(new AdError(ADConstants.Error.TIME_OUT, ADConstants.Error.TIME_OUT_STR));
            }
        }
    };

    private void cancelCountDown() {
        // Called from destroy and from the error, finish and show callbacks. Cancelling a timer
        // that never started or has already finished has no effect.
        mCountDownTimer.cancel();
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only an AdInfo whose getSdt() is 5 goes on. Any other value goes to handleAdReqError,
        // and nothing is requested.
        if (5 != adInfo.getSdt()) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo OneWay splash AdInfo : " + adInfo.toString());

        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // adType must be 3. Otherwise the request stops before mOrderId, tracking or the SDK is
        // touched.
        if (3 != adType) {
            handleAdReqError();
            return;
        }

        mOrderId = orderId;

        String appId = adInfo.getAi();
        String slotId = adInfo.getAdpi();
        // Both ids are required. A null or empty value of either ends the request without an adReq
        // report.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            handleAdReqError();
            return;
        }

        // Reported before the SDK is initialized or shown, so each request that passes validation
        // is counted once, whatever the SDK does next.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.SPLASH, orderId);

        OneWayManager.init(mActivity, appId);

        OWSplashAd owSplashAd = new OWSplashAd(slotId);
        //Timeout is 2000.
        owSplashAd.show(mActivity, mAdContainer, this, 2000);

        // Started after show(). Whichever of onAdShow, onAdFinish or onAdError comes first cancels
        // it; if none has come by 3000 ms, onFinish reports the timeout.
        mCountDownTimer.start();
    }

    @Override
    public void destroy() {
        cancelCountDown();
        if (null != mAdContainer) {
            // The container is made visible before its views are removed, so it ends up visible
            // and empty.
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onAdClick() {
        // A click does not cancel the timer. It only notifies the listener and reports the click
        // with the stored order id.
        if(null != mADListener) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onAdError(OnewaySdkError onewaySdkError, String s) {
        cancelCountDown();
        // The enum's ordinal is the error code both in the report (as a string) and in the
        // AdError. For example, the third constant gives "2" and code 2.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.SPLASH, mOrderId, onewaySdkError.ordinal() + "");
        if(null != mADListener) {
            mADListener.onNoAD(new AdError(onewaySdkError.ordinal(), s));
        }
    }

    @Override
    public void onAdFinish() {
        // The SDK's finish event is passed on as onADSkip.
        cancelCountDown();
        if(null != mADListener) {
            mADListener.onADSkip();
        }
    }

    @Override
    public void onAdShow() {
        // Cancelling first means a late timeout cannot follow a shown ad with onNoAD.
        cancelCountDown();
        if(null != mADListener) {
            mADListener.onADPresent();
        }

        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }
}
