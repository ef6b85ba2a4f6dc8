/*
 * Shows one splash ad within a five-second window, trying network entries one at a time until one
 * works. The constructor starts a countdown and requests the ad parameters. handleAdInfo stores
 * the answer in the BaseAD queue, and makeAD polls one JSON entry, parses it into an AdInfo and
 * asks ADFactory for a network delegate that reports back through this class's SplashADListener
 * methods. When a delegate reports onNoAD, the next entry is tried; when the queue is empty, the
 * app's listener gets onNoAD. A null mADListener marks a finished request: the timeout, a request
 * error and destroy all clear it.
 */
package com.qq.e.o.ads.v2.ads.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.base.BaseAD;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.model.AdInfoConfig;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;

import java.util.Locale;

public class SplashAD extends BaseAD implements ISplashAD, SplashADListener {

    private Activity mActivity;
    private ViewGroup mAdContainer;
    private SplashADListener mADListener;
    private ISplashAD mSplashAD;
    private int mAdType;
    private String mOrderId;
    private boolean mSkipped = false;

    /**
     * One-second ticks do nothing; only the finish matters. Presentation, skip, time-over, request
     * errors and an empty or unparseable queue cancel it first.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }
        @Override
        public void onFinish() {
            if(mADListener != null){
                ILog.e(String.format(Locale.getDefault(), "SplashAD onNoAD code=%s, msg=%s", ADConstants.Error.TIME_OUT, ADConstants.Error.TIME_OUT_STR));
                mADListener.onNoAD(new AdError(ADConstants.Error.TIME_OUT, ADConstants.Error.TIME_OUT_STR));
                // Dropping the listener after the timeout silences later listener-guarded
                // callbacks from a slow delegate and makes handleAdInfo return early.
                mADListener = null;
            }
            if(mSplashAD != null){
                mSplashAD.destroy();
                mSplashAD = null;
            }
        }
    };

    public SplashAD(Activity activity, ViewGroup adContainer, SplashADListener adListener) {
        // With a missing activity or container, neither the timer nor the request starts, so the
        // listener never hears anything.
        if (activity == null || adContainer == null) {
            ILog.e(String.format(Locale.getDefault(),"params error,activity=%s adContainer=%s", activity, adContainer));
            return;
        }

        ILog.i("SplashAD  construction");

        this.mActivity = activity;
        this.mAdContainer = adContainer;
        this.mADListener = adListener;
        // The timer starts before the request, so the five seconds also cover fetching the
        // parameters; the result comes back through handleAdInfo or handleAdReqError.
        mCountDownTimer.start();

        fetchADParams(mActivity.getApplicationContext(), HXADConfig.AD_TYPE.SPLASH, -1, 0);

    }

    private void cancelCountDown(){
        mCountDownTimer.cancel();
    }

    /**
     * Returns false when poll() gives null (queue empty) or the entry does not parse, and in both
     * cases stops the timer. It also returns false when delegate creation throws, but the timer
     * keeps running then. The previous delegate is destroyed before it is replaced, so only one
     * network delegate is alive at a time.
     */
    private boolean makeAD(){
        String adJson = poll();
        ILog.i("make next adResp ："+adJson);

        if (adJson == null) {
            cancelCountDown();
            return false;
        }

        AdInfo adInfo = JsonUtil.parseObject(adJson, AdInfo.class);

        if (adInfo == null) {
            cancelCountDown();
            return false;
        }

        try {
            if (mSplashAD != null) {
                mSplashAD.destroy();
            }
            mSplashAD = ADFactory.getSplashADDelegate(adInfo, mAdType, mOrderId, mActivity, mAdContainer, this, i_component_type);
        } catch (Exception e) {
            ILog.p(e);
            return false;
        }

        return true;
    }

    @Override
    public void destroy() {
        if (mSplashAD != null) {
            mSplashAD.destroy();
        }
        mActivity = null;
        mAdContainer = null;
        mADListener = null;
    }

    @Override
    public void handleAdInfo(AdInfoConfig adResp, String orderId) {
        // Once the timeout or destroy has dropped the listener, no ad is made any more.
        if (mADListener == null) {
            return;
        }
        addAll(adResp);
        mAdType = adResp.getApt();
        mOrderId = orderId;
        if(!makeAD()){
            // handleAdReqError cancels the timer and clears the listener, so an empty first queue
            // ends the request.
            handleAdReqError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR);
        }
    }

    @Override
    public void handleAdReqError(int errorCode, String errorMsg) {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(errorCode, errorMsg));
            // Reported once: the listener is cleared right after.
            mADListener = null;
        }
    }

    @Override
    public void onADClicked() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
    }

    @Override
    public void onADPresent() {
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADPresent();
        }
    }

    @Override
    public void onADSkip() {
        clear();
        cancelCountDown();
        if (mADListener != null) {
            mADListener.onADSkip();
            // The flag is set only when a listener exists, and it is read by onADTimeOver.
            mSkipped = true;
        }
    }

    @Override
    public void onADTimeOver() {
        clear();
        cancelCountDown();
        if (mADListener != null) {
            // A network may report time-over after a skip; the flag keeps the app from seeing two
            // endings for one ad, and it is reset so the next ad starts clean.
            if (!mSkipped) {
                mADListener.onADTimeOver();
            }
        }
        mSkipped = false;
    }

    @Override
    public void onNoAD(AdError adError) {

        ILog.e(String.format(Locale.getDefault(), "onNoAD code=%s, msg=%s", adError.getErrorCode(), adError.getErrorMsg()));

        // Falls back to the next queued entry. Only when none is left is the app told, with the
        // failing network's error, and the listener is kept.
        if(!makeAD()){
            clear();
            cancelCountDown();
            if (mADListener != null){
                mADListener.onNoAD(adError);
            }
        }
    }
}
