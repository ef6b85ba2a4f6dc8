/*
 * Wraps the GDT unified interstitial SDK object for a pop-up ad. The constructor validates the ad
 * source and type and immediately creates and loads the ad, so loadAD does nothing. This object is
 * the SDK's listener; its callbacks are forwarded to the host listener under mAdIndex and paired
 * with request, show, click or error reports tagged with mOrderId. showAD, closeAD and destroy act
 * on the loaded instance. When none exists, they instead report IAD_AD_INSTANCE_NULL to the
 * listener.
 */
package com.qq.e.o.ads.v2.delegate.gdt;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

public class GDTInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, UnifiedInterstitialADListener {

    /**
     * Null until a valid type 2 setup, and null again after destroy().
     */
    private UnifiedInterstitialAD mInterstitialAD;
    /**
     * Set only on the type 2 path, before the request report that first uses it.
     */
    private String mOrderId;

    public GDTInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                     Activity activity, InterstitialADListener adListener, final int componentType) {
        super(adInfo, adIndex, activity, adListener, componentType);

        handleAdInfo(adInfo, adType, orderId);
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void showAD() {
        // The SDK's show() takes no activity argument; mActivity only has to be non-null.
        if (mInterstitialAD != null && mActivity != null) {
            mInterstitialAD.show();
        } else {
            if (mADListener != null) {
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
            // A second destroy() finds the field null and reports IAD_AD_INSTANCE_NULL to the
            // listener.
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.IAD_AD_INSTANCE_NULL, ADConstants.Error.IAD_AD_INSTANCE_NULL_STR));
            }
        }
    }

    @Override
    public void closeAD() {
        if (mInterstitialAD != null) {
            // close() keeps the instance; only destroy() releases it.
            mInterstitialAD.close();
        } else {
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.IAD_AD_INSTANCE_NULL, ADConstants.Error.IAD_AD_INSTANCE_NULL_STR));
            }
        }
    }


    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only sdt 0 (GDT) is handled; other values report a request error.
        short sdt = adInfo.getSdt();
        // Any sdt other than 0 reports a request error and creates no ad object.
        switch (sdt) {
            case 0:
                ILog.i("handleAdInfo GDT interstitial AdInfo : " + adInfo.toString());
                handleAdParams(adInfo, adType, orderId);
                break;
            default:
                handleAdReqError();
                break;
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        switch (adType) {
            // Only ad type 2 loads an ad; the order id is kept only on this path.
            case 2:
                mOrderId = orderId;
                String appId = adInfo.getAi();
                String posId = adInfo.getAdpi();

                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                    adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
                    // Any previous instance is closed and destroyed before the new one is made, so
                    // a repeat setup leaves a single SDK object listening here.
                    if (mInterstitialAD != null) {
                        mInterstitialAD.close();
                        mInterstitialAD.destroy();
                        mInterstitialAD = null;
                    }
                    GDTManager.init(mActivity, appId);
                    mInterstitialAD = new UnifiedInterstitialAD(mActivity, posId, this);
                    // This uses loadAD, unlike the full-screen delegate, which calls
                    // loadFullScreenAD.
                    mInterstitialAD.loadAD();
                } else {
                    handleAdReqError();
                }
                break;
            default:
                handleAdReqError();
        }
    }

    @Override
    public void onADReceive() {
        if (mADListener != null) {
            // Success is reported before the receive event, and both carry the same index.
            mADListener.onSuccess(mAdIndex);
            mADListener.onADReceive();
        }
    }

    @Override
    public void onVideoCached() {

    }


    /**
     * The imported AdError here is the project's type, so the SDK error type is written out in
     * full.
     */
    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        // Reports the SDK code as a string, then wraps the code and message in the project AdError
        // for the host.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, adError.getErrorCode() + "");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        // Exposure both notifies the host and drives the show report; onADOpened does neither.
        if (mADListener != null) {
            mADListener.onADExposure();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void onADClicked() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        // The close is only forwarded; the SDK object remains until destroy() or closeAD's caller
        // releases it.
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }
}
