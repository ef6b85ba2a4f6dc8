/*
 * Loads and shows a Baidu interstitial ad and passes its callbacks on to an
 * InterstitialADListener, together with request, show, click and error reports. Construction
 * checks the AdInfo and ad type, reports the request and posts the SDK setup to the main thread,
 * where the InterstitialAd is created and loaded. On Android API 28 and above, a timer calls
 * loadAd once more after 1.5 s. onAdReady signals success, and showAD displays the ad only if the
 * SDK reports it ready. closeAD and destroy both tear down the SDK object, and both report an
 * IAD_AD_INSTANCE_NULL failure when there is none.
 */
package com.qq.e.o.ads.v2.delegate.bd;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.Timer;
import java.util.TimerTask;

public class BDInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, InterstitialAdListener {

    /**
     * Created in loadInterstitialAd on the main thread, so it stays null until the posted runnable
     * has run.
     */
    private InterstitialAd mInterstitialAD;
    private String mOrderId;
    /**
     * Holds the timer for the delayed reload; it is set only on API 28 and above.
     */
    private Timer mTimer;

    public BDInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity, InterstitialADListener adListener, int componentType) {
        super(adInfo, adIndex, activity, adListener, componentType);

        handleAdInfo(adInfo, adType, orderId);
    }

    @Override
    public void showAD() {
        // Calling this before onAdReady does nothing, because the instance is still null or
        // isAdReady is false.
        if (mInterstitialAD != null && mInterstitialAD.isAdReady()) {
            mInterstitialAD.showAd(mActivity);
        }
    }

    @Override
    public void closeAD() {
        // Unlike destroy, this keeps the reference after the SDK object is destroyed.
        if (mInterstitialAD != null) {
            mInterstitialAD.destroy();
        } else {
            if (null != mADListener) {
                mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.IAD_AD_INSTANCE_NULL, ADConstants.Error.IAD_AD_INSTANCE_NULL_STR));
            }
        }
    }

    @Override
    public void destroy() {
        if (mInterstitialAD != null) {
            mInterstitialAD.destroy();
            mInterstitialAD = null;
        } else {
            if (null != mADListener) {
                mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.IAD_AD_INSTANCE_NULL, ADConstants.Error.IAD_AD_INSTANCE_NULL_STR));
            }
        }
    }

    @Override
    public void onAdReady() {
        // Success and receipt are reported together once the SDK has an ad ready.
        if (null != mADListener) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADReceive();
        }
    }

    @Override
    public void onAdPresent() {
        if (null != mADListener) {
            mADListener.onADExposure();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);

    }

    @Override
    public void onAdClick(InterstitialAd interstitialAd) {
        if (null != mADListener) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);

    }

    @Override
    public void onAdDismissed() {
        if (null != mADListener) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        // The error report uses the code string "0"; the listener gets an AdError with code 0
        // holding the SDK's reason.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, "0");
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(0, reason));
        }
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        if (2 == adInfo.getSdt()) {
            ILog.i("handleAdInfo BD interstitial AdInfo : " + adInfo.toString());

            handleAdParams(adInfo, adType, orderId);

        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(final AdInfo adInfo, int adType, String orderId) {
        // Interstitial requests are accepted only for adType 2, with a non-empty app id and
        // position id.
        if (2 == adType) {

            mOrderId = orderId;

            final String appId = adInfo.getAi();
            final String posId = adInfo.getAdpi();

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                //上报
                adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);

                if (mInterstitialAD != null) {
                    mInterstitialAD = null;
                }

                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         * 设置应用是否请求HTTPS开头的广告url，false by default
                         * true--代表应用同时兼容HTTP和HTTPS
                         * false--代表应用只兼容HTTP
                         */
                        AdSettings.setSupportHttps(true);
                        AdView.setAppSid(mActivity, appId);
                        loadInterstitialAd(posId);
                        // The timer task runs on the Timer's own thread, not on the main thread,
                        // and calls loadAd on the instance created just above.
                        if (Build.VERSION.SDK_INT >= 28) {
                            //Android 9.0及以上延时1.5秒再加载一次
                            mTimer = new Timer();
                            mTimer.schedule(task, 1500);
                        }
                    }
                });

            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    private void loadInterstitialAd(String posid) {

        // 1. 创建InterstitalAd对象，appsid和posid不可以为空, posid是广告位id
        mInterstitialAD = new InterstitialAd(mActivity, posid);
        // 2. 设置展示回调
        mInterstitialAD.setListener(this);

        // 3.加载广告条接口调用
        mInterstitialAD.loadAd();

    }

    /**
     * This field is initialised before the constructor body runs, so it already exists when
     * handleAdInfo schedules it. A TimerTask can be scheduled only once; that holds here because
     * handleAdParams is reached only from the constructor.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (null != mInterstitialAD) {
                mInterstitialAD.loadAd();
            }
            // The one delayed load is done, so the timer's thread ends.
            mTimer.cancel();
        }
    };
}
