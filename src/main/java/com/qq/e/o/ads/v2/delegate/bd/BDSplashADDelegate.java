/*
 * Requests a Baidu splash ad into a container supplied by the host and turns its callbacks into
 * SplashADListener events, plus show, click and error reports. Construction checks the AdInfo and
 * ad type, reports the request and then, on the main thread, sets up the SDK. It creates a
 * SplashAd bound to the container with this class as its listener, and no separate load call
 * follows. Presentation maps to onADPresent, dismissal to onADTimeOver and failure to onNoAD.
 */
package com.qq.e.o.ads.v2.delegate.bd;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

public class BDSplashADDelegate extends BaseSplashADDelegate implements ISplashAD, SplashAdListener {

    private SplashAd splashAd;
    private String mOrderId;

    public BDSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity, ViewGroup container, SplashADListener adListener, int componentType) {
        super(adInfo, activity, container, adListener, componentType);

        handleAdInfo(adInfo, adType, orderId);
    }

    @Override
    public void destroy() {
        // splashAd stays null until the posted runnable has run, which is why it is checked.
        if (splashAd != null){
            splashAd.destroy();
        }
    }

    @Override
    public void onAdPresent() {
        if (null != mADListener) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.SPLASH, mOrderId);

    }

    @Override
    public void onAdDismissed() {
        if (null != mADListener) {
            // Dismissal reaches the listener as onADTimeOver, and no report call is made.
            mADListener.onADTimeOver();
        }
    }

    @Override
    public void onAdFailed(String reason) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.SPLASH, mOrderId, "0");
        if (null != mADListener) {
            // Failure reaches the listener as onNoAD, with AdError code 0 and the SDK's reason,
            // after an error report with the code string "0".
            mADListener.onNoAD(new AdError(0, reason));
        }
    }

    @Override
    public void onAdClick() {
        if (null != mADListener) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        if (2 == adInfo.getSdt()) {
            ILog.i("handleAdInfo BD splash AdInfo : " + adInfo.toString());

            handleAdParams(adInfo, adType, orderId);

        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(final AdInfo adInfo, int adType, String orderId) {
        // Splash requests are accepted only for adType 3 with a non-empty app id and position id;
        // mOrderId is set before the request report that uses it.
        if (3 == adType) {

            mOrderId = orderId;

            final String appId = adInfo.getAi();
            final String posId = adInfo.getAdpi();

            //上报
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {

                adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.SPLASH, mOrderId);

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
                        loadSplashAd(posId);
                    }
                });

            } else {
                handleAdReqError();
            }

        } else {
            handleAdReqError();
        }
    }

    /**
     * Creating the SplashAd with the container and this listener is what starts the request; the
     * outcome arrives through onAdPresent or onAdFailed.
     */
    private void loadSplashAd(String posid) {
        // 创建开屏广告，posid是广告位id
        splashAd = new SplashAd(mActivity, mAdContainer, this, posid, true);
    }
}
