/*
 * Loads an interstitial through WinLib and passes its callbacks on to the InterstitialADListener,
 * reporting request, error, show and click events through the base class. After the AdInfo and ad
 * type checks, the constructor initializes PLBManager with the app id and calls WinLib.load with a
 * Setting that names this object as its listener. The Setting handed back in onLoaded is kept in
 * mSetting. showAD needs it and destroy clears it, so showAD does nothing before a successful load
 * or after destroy. Download and install callbacks are ignored.
 */
package com.qq.e.o.ads.v2.delegate.plb;

import android.app.Activity;
import android.text.TextUtils;

import com.pw.WinLib;
import com.pw.us.IInterstitialAdListener;
import com.pw.us.Setting;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

public class PLBInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, IInterstitialAdListener{

    /**
     * Set only in onLoaded, never from the Setting built in handleAdParams. Null means there is
     * nothing to show.
     */
    private Setting mSetting;

    /**
     * Order id for every tracking call. It stays null when the ad type check fails.
     */
    private String mOrderId;

    public PLBInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity, InterstitialADListener adListener, int componentType) {
        super(adInfo, adIndex, activity, adListener, componentType);

        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only an AdInfo whose getSdt() is 15 goes on; any other value goes to handleAdReqError.
        if (15 != adInfo.getSdt()) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo Plb interstitial AdInfo : " + adInfo.toString());

        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // adType must be 2, or nothing is requested.
        if (2 != adType) {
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

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.INTERSTITIAL, orderId);

        PLBManager.init(mActivity, appId);

        // The literal 2 is passed with the slot id, and this object receives every load and show
        // callback.
        Setting setting = new Setting(mActivity, 2, slotId, this);

        WinLib.load(setting);
    }

    @Override
    public void showAD() {
        // A call before onLoaded or after destroy finds mSetting null and is ignored without
        // telling the listener.
        if(null != mSetting) {
            WinLib.show(mSetting);
        }
    }

    @Override
    public void closeAD() {

    }

    @Override
    public void destroy() {
        mSetting = null;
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
        // The message is both the reported reason and the AdError text. The code is always 0, and
        // mAdIndex tells the listener which slot failed.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, message);
        if(null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(0, message));
        }
    }

    @Override
    public void onLoaded(Setting setting) {
        // mSetting is set before the listener is told, so a showAD from onSuccess already finds it.
        mSetting = setting;
        if(null != mADListener) {
            // onADReceive comes before onSuccess. With no listener neither is sent, but mSetting
            // is still stored.
            mADListener.onADReceive();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onShowed() {
        if(null != mADListener) {
            mADListener.onADExposure();
        }

        // The listener hears of the exposure before the show is reported.
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void onClicked() {
        if(null != mADListener) {
            mADListener.onADClicked();
        }

        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void onClosed() {
        // A close reaches only the listener. No tracking call is made, and mSetting is kept.
        if(null != mADListener) {
            mADListener.onADClosed();
        }
    }
}
