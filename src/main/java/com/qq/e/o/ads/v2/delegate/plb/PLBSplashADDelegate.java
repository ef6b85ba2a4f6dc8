/*
 * Loads a splash ad through WinLib into the given container and passes its callbacks on to the
 * SplashADListener, reporting request, error, show and click events through the base class. After
 * the AdInfo and ad type checks, the constructor initializes PLBManager, calls WinLib.load and
 * starts a 3000 ms CountDownTimer as a fallback. onLoaded replaces the container's contents with
 * the SDK's view but leaves the timer running. The timer stops only on onShowed, onError,
 * onTimeOver, onSkip or destroy; if none of these comes within 3000 ms, the listener gets onNoAD
 * with the timeout error.
 */
package com.qq.e.o.ads.v2.delegate.plb;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pw.WinLib;
import com.pw.us.ISplashAdListener;
import com.pw.us.Setting;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

public class PLBSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, ISplashAdListener {

    /**
     * Order id for every tracking call. It stays null when the ad type check fails.
     */
    private String mOrderId;

    public PLBSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity, ViewGroup adContainer, SplashADListener adListener, int componentType) {
        super(adInfo, activity, adContainer, adListener, componentType);

        // mCountDownTimer is initialized after the super call and before this line, so
        // handleAdParams can start it.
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
        // Cancelling a timer that never started or has already finished has no effect.
        mCountDownTimer.cancel();
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only an AdInfo whose getSdt() is 15 goes on; any other value goes to handleAdReqError.
        if (15 != adInfo.getSdt()) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo Plb splash AdInfo : " + adInfo.toString());

        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // adType must be 3, or nothing is requested and the timer never starts.
        if (3 != adType) {
            handleAdReqError();
            return;
        }

        mOrderId = orderId;

        String appId = adInfo.getAi();
        String slotId = adInfo.getAdpi();
        // A null or empty app id or slot id ends the request before adReq is reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.SPLASH, orderId);

        PLBManager.init(mActivity, appId);

        // The literal 5 is passed with the slot id, and this object receives the view and every
        // splash callback.
        Setting setting = new Setting(mActivity, 5, slotId, this);

        WinLib.load(setting);

        // Started only after WinLib.load is called, so a timeout can only be reported for a
        // request that reached the SDK.
        mCountDownTimer.start();
    }

    @Override
    public void destroy() {
        cancelCountDown();
        // The timer is cancelled first, so no timeout can be reported after destroy. The container
        // is then emptied of the SDK's view.
        if(null != mAdContainer) {
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onDownloadStarted(String url) {

    }

    @Override
    public void onDownloadFinished(String pkname, String app_name) {

    }

    @Override
    public void onInstalled(String pkname, String app_name) {

    }

    @Override
    public void onError(String message) {
        // The timer is stopped before the error is reported. The message becomes the AdError text
        // with code 0.
        cancelCountDown();
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.SPLASH, mOrderId, message);
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(0, message));
        }
    }

    @Override
    public void onLoaded(View view, Setting setting) {
        // Any views already in the container are removed so that only the SDK's view remains. The
        // timer keeps running, so if no onShowed follows within 3000 ms the load still ends in
        // onNoAD.
        mAdContainer.removeAllViews();
        mAdContainer.addView(view);
    }

    @Override
    public void onShowed() {
        // Cancelling first keeps a late timeout from following a shown ad.
        cancelCountDown();
        if(null != mADListener) {
            mADListener.onADPresent();
        }

        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onClicked() {
        if(null != mADListener) {
            mADListener.onADClicked();
        }

        // The click is reported after the listener hears of it, and the timer is left as it is.
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onTimeOver() {
        // The SDK's countdown end maps to onADTimeOver, while a skip maps to onADSkip below. Both
        // stop the fallback timer.
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADTimeOver();
        }
    }

    @Override
    public void onSkip() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADSkip();
        }
    }
}
