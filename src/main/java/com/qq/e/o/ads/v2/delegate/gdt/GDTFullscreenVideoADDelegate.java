/*
 * Wraps the GDT unified interstitial SDK object in full-screen video mode. The constructor
 * validates the ad source and type and immediately builds the object and starts a full-screen
 * load, so loadAD and preloadAD do nothing. The same object listens to ad events and, once an ad
 * is received, to video playback events. Both are forwarded to the host listener under mAdIndex
 * and turned into request, show, click, cache, complete and error reports tagged with the base
 * class's mOrderId. showAD(activity) plays the loaded ad in the given activity, and destroy
 * releases the SDK object.
 */
package com.qq.e.o.ads.v2.delegate.gdt;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

public class GDTFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Null until a valid type 7 setup and again after destroy(); while it is null, showAD does
     * nothing.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;

    public GDTFullscreenVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                        Activity activity, FullscreenVideoADListener adListener, final int componentType) {
        super(activity, adInfo, adIndex, orderId, adListener, componentType);

        handleAdInfo(adInfo, adType);
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void destroy() {
        if (unifiedInterstitialAD != null) {
            unifiedInterstitialAD.destroy();
            unifiedInterstitialAD = null;
        }
    }

    @Override
    public long getExpireTimestamp() {
        // This is a fixed value; no expiry time is tracked.
        return 0;
    }

    @Override
    public boolean hasShown() {
        // This is a fixed value; the class keeps no shown state.
        return false;
    }

    @Override
    public void showAD(Activity activity) {
        // Both the SDK object and the passed activity must be non-null; otherwise the call returns
        // without telling the listener.
        if (unifiedInterstitialAD != null && activity != null) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        }
    }

    @Override
    public void preloadAD() {

    }


    private void handleAdInfo(AdInfo adInfo, int adType) {
        short sdt = adInfo.getSdt();
        // Any sdt other than 0 reports a request error and creates no ad object.
        switch (sdt) {
            case 0:
                ILog.i("handleAdInfo GDT fullscreen video AdInfo : " + adInfo.toString());
                handleAdParams(adInfo, adType);
                break;
            default:
                handleAdReqError();
                break;
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        switch (adType) {
            // Only ad type 7 leads to a load; every report in this class passes 7.
            case 7:
                String appId = adInfo.getAi();
                String posId = adInfo.getAdpi();

                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                    // The request is reported before any previous instance is closed and
                    // destroyed, so a repeated setup leaves a single SDK object listening here.
                    adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
                    if (unifiedInterstitialAD != null) {
                        unifiedInterstitialAD.close();
                        unifiedInterstitialAD.destroy();
                        unifiedInterstitialAD = null;
                    }
                    GDTManager.init(mActivity, appId);
                    unifiedInterstitialAD = new UnifiedInterstitialAD(mActivity, posId, this);
                    // 设置视频播放前 是否静音
                    VideoOption noMutedOption = new VideoOption.Builder()
                            .setAutoPlayMuted(false).build();
                    // With autoplay-muted off, the video starts with sound; the option is applied
                    // before the load call.
                    unifiedInterstitialAD.setVideoOption(noMutedOption);
                    unifiedInterstitialAD.loadFullScreenAD();
                } else {
                    handleAdReqError();
                }
                break;
            default:
                handleAdReqError();
                break;
        }
    }

    @Override
    public void onADReceive() {

        if (unifiedInterstitialAD != null) {
            // 在广告收到后设置视频广告播放监听
            unifiedInterstitialAD.setMediaListener(this);
        }
        // Here onADLoad comes before onSuccess, and both carry the outcome of the single load
        // started in the constructor.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Reports the SDK error code as a string, then hands the host a project AdError built from
        // the same code and message.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, adError.getErrorCode() + "");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new com.qq.e.o.ads.v2.error.AdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onADOpened() {
        // Opening, not exposure, drives the show report; exposure is only forwarded to the
        // listener.
        if (mADListener != null) {
            mADListener.onADShow();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
    }

    @Override
    public void onADExposure() {
        if (mADListener != null) {
            mADListener.onADExpose();
        }
    }

    @Override
    public void onADClicked() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        // The close is only forwarded; the SDK object is kept until destroy().
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onVideoCached() {
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        // Passes the literals 0 and 7 where other reports use named constants; 7 matches the only
        // ad type this class loads.
        adVideoCached(mActivity.getApplicationContext(), 0, 7, mOrderId);
    }


    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoLoading() {
    }

    /**
     * 视频开始播放或从暂停状态重新开始播放
     */
    @Override
    public void onVideoStart() {

    }

    /**
     * 视频暂停时触发
     */
    @Override
    public void onVideoPause() {
    }

    /**
     * 播放视频素材完毕，不一定意味着视频广告播放完毕
     */
    @Override
    public void onVideoComplete() {
        if (mADListener != null) {
            // The ad stays up after its video ends; onADClosed reports the close.
            mADListener.onVideoComplete();
        }
        // The completion report uses the same literal arguments as the cache report.
        adVideoComplete(mActivity.getApplicationContext(), 0, 7, mOrderId);
    }

    @Override
    public void onVideoError(AdError adError) {
        // Playback errors take the same path as onNoAD, so the host sees a failed slot with the
        // SDK code and message.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, adError.getErrorCode() + "");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new com.qq.e.o.ads.v2.error.AdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onVideoPageOpen() {
    }

    @Override
    public void onVideoPageClose() {
    }
}
