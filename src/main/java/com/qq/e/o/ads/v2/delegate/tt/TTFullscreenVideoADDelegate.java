/*
 * Adapts a TT full-screen video ad to the app's full-screen delegate contract. The constructor
 * validates the traffic info and reports a request. Then, on the main thread, it creates a
 * TTAdNative from the shared manager and requests a video whose orientation follows the activity's
 * current configuration. onFullScreenVideoAdLoad stores the ad and attaches show, click, close,
 * completion and skip callbacks, plus a download listener for download ads.
 * onFullScreenVideoCached reports that the video is ready, and showAD plays the stored ad in the
 * activity passed to it.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

public class TTFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD, TTAdNative.FullScreenVideoAdListener {

    private TTFullScreenVideoAd mttFullScreenAd;
    /**
     * Set by the first onDownloadActive callback and cleared again by onIdle.
     */
    private boolean mHasShowDownloadActive = false;
    private TTAdNative mTTAdNative;

    /**
     * sdt must be 3, the same literal passed to the video reports below; anything else fails
     * before a request is reported.
     */
    private void handleAdInfo(AdInfo adInfo, int adType){
        // 根据sdt判断流量类型
        if (adInfo.getSdt() != 3) {
            // 流量类型校验失败
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT fullscreen video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType){
        // Type 7 is the only one served here. The mOrderId used in the reports is inherited and is
        // not set in this class.
        if (adType != 7) {
            handleAdReqError();
            return;
        }
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            // 流量参数校验失败
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId,
                        realAppName);
                //创建TTAdNative对象,用于调用广告请求接口
                mTTAdNative = ttAdManager.createAdNative(mActivity);
                // Orientation is read from the current configuration at load time. Landscape
                // requests TTAdConstant.HORIZONTAL and portrait requests VERTICAL; any other value
                // requests nothing, and no callback follows.
                int activityRequestedOrientation = mActivity.getResources().getConfiguration().orientation;
                if (activityRequestedOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // 横屏
                    loadAd(posId, TTAdConstant.HORIZONTAL);
                } else if (activityRequestedOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // 竖屏
                    loadAd(posId, TTAdConstant.VERTICAL);
                }
            }
        });
    }

    /**
     * No ad count or express size is set; the slot carries only the code id, deep-link support and
     * orientation.
     */
    private void loadAd(String codeId, int orientation) {
        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();

        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, this);
    }

    public TTFullscreenVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity,
                                       FullscreenVideoADListener listener, int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        handleAdInfo(adInfo, adType);
    }

    /**
     * The constructor already started loading, so loadAD and preloadAD stay empty.
     */
    @Override
    public void loadAD() {
        //do nothing
    }

    @Override
    public void preloadAD() {
        //do nothing
    }

    @Override
    public void showAD(Activity activity) {
        // Without a loaded ad this does nothing; the argument may be a different activity from the
        // one the ad was loaded with.
        if (mttFullScreenAd != null) {
            //在获取到广告后展示
            mttFullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * Always 0, so callers get no expiry time from this delegate.
     */
    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    /**
     * Always false; the show state is not tracked here.
     */
    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void destroy() {
        // Only the references are dropped; no SDK method is called on the ad.
        if(mttFullScreenAd != null){
            mttFullScreenAd = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Reports the load failure with the code as text, then notifies the listener with this
        // delegate's index.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, "" + code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, message));
        }
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        mttFullScreenAd = ad;
        // onADLoad precedes onSuccess. Both fire before the video is cached, which is signalled
        // separately through onFullScreenVideoCached.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
        mttFullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                if (mADListener != null) {
                    mADListener.onADShow();
                }
                adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                        HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
            }

            @Override
            public void onAdVideoBarClick() {
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                        HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
            }

            @Override
            public void onAdClose() {
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                // The literals 3 and 7 are the same values this delegate requires for sdt and ad
                // type.
                adVideoComplete(mActivity.getApplicationContext(), 3,
                        7, mOrderId);
                if (mADListener != null) {
                    mADListener.onVideoComplete();
                }
            }

            @Override
            public void onSkippedVideo() {
                if (mADListener != null) {
                    mADListener.onSkippedVideo();
                }
            }

        });
        // The download listener is attached only to ads whose interaction type is download; for
        // other ads mHasShowDownloadActive never changes.
        if(mttFullScreenAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            mttFullScreenAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                    mHasShowDownloadActive = false;
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!mHasShowDownloadActive) {
                        mHasShowDownloadActive = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }
            });

        }
    }

    @Override
    public void onFullScreenVideoCached() {
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        // Here the listener hears first and the report follows, the reverse of the order in
        // onVideoComplete.
        adVideoCached(mActivity.getApplicationContext(), 3,
                7, mOrderId);
    }
}
