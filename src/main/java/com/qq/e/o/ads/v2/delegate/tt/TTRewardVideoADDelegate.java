/*
 * Loads and plays one rewarded video ad from the TT SDK for a given activity. The constructor
 * validates platform, ad type and ids, logs a request, and then on the main thread creates an ad
 * client. It loads a slot whose orientation follows the activity's current configuration.
 * onRewardVideoAdLoad keeps the ad, notifies the listener and attaches interaction callbacks, plus
 * download callbacks for download ads; onRewardVideoCached then signals that the video is ready.
 * showAD plays the stored ad in the activity passed in. Show, click, completion, reward and cache
 * events are both forwarded to the listener and logged through the base class report methods.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

public class TTRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, TTAdNative.RewardVideoAdListener {

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set on the first download progress callback and cleared when the download returns to idle.
     * Only the download listener touches it.
     */
    private boolean mHasShowDownloadActive = false;

    public TTRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity,
                                   RewardVideoADListener listener, int componentType
    ) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        // Validation failures reach handleAdReqError before construction returns, and a valid
        // config starts loading at once, so loadAD and preloadAD have nothing to do.
        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // 3: TT platform
        if (adInfo.getSdt() != 3) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // 5: reward video ad type
        if (5 != adType) {
            handleAdReqError();
            return;
        }

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // mOrderId here is the value handed to the base constructor.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.REWARD_VIDEO,
                mOrderId);

        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());

        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId,
                        realAppName);
                mTTAdNative = ttAdManager.createAdNative(mActivity);

                // slot orientation: 2 horizontal, 1 vertical
                int orientation = mActivity.getResources().getConfiguration().orientation;
                // Any other orientation value, such as an undefined configuration, leaves loadAd
                // uncalled, so no load callback follows.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    loadAd(posId, 2);
                } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    loadAd(posId, 1);
                }
            }
        });
    }

    private void loadAd(String posId, int orientation) {
        // The orientation argument is 2 for landscape or 1 for portrait, as chosen in
        // handleAdParams.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setUserID("")
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, this);
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void destroy() {
        // Only drops references, so any later showAD call does nothing.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public long getExpireTimestamp() {
        // Computed at call time on the elapsed-realtime clock, so each call returns now plus 30
        // minutes (1,800,000 ms) rather than a fixed deadline.
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000;
    }

    @Override
    public boolean hasShown() {
        // Always answers false, because showing updates no state here.
        return false;
    }

    @Override
    public void showAD(Activity activity) {
        // Does nothing until onRewardVideoAdLoad has stored an ad, and nothing after destroy has
        // cleared it.
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(activity);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Logs the SDK code as text, then reports the failure under this delegate's index.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.REWARD_VIDEO,
                mOrderId, code + "");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, message));
        }
    }

    @Override
    public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        // The ad is stored before the listener is notified, so a showAD call made from onADLoad or
        // onSuccess finds it.
        mttRewardVideoAd = ad;
        if (mADListener != null) {
            // onADLoad comes before onSuccess, and both arrive before caching, which
            // onRewardVideoCached signals separately.
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }

        TTRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.REWARD_VIDEO,
                        mOrderId);
                if (mADListener != null) {
                    mADListener.onADShow();
                }
            }

            @Override
            public void onAdVideoBarClick() {
                adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.REWARD_VIDEO,
                        mOrderId);
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
            }

            @Override
            public void onAdClose() {
                // A close is only forwarded to the listener, not logged.
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                // Uses the raw codes 3 and 5, the same platform and ad-type values that
                // handleAdInfo and handleAdParams require.
                adVideoComplete(mActivity.getApplicationContext(), 3, 5,
                        mOrderId);
                if (mADListener != null) {
                    mADListener.onVideoComplete();
                }
            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                // Reward is reported only when the platform verified it. The reward report is also
                // sent only when a listener is set.
                if (rewardVerify && mADListener != null) {
                    mADListener.onReward();
                    adVideoReward(mActivity.getApplicationContext(), 3, 5,
                            mOrderId);
                }
            }

            @Override
            public void onSkippedVideo() {
                // A skip is forwarded to the listener without logging.
                if (mADListener != null) {
                    mADListener.onSkippedVideo();
                }
            }
        };

        // The listener is attached right after the load result is stored, before the caller is
        // able to show the ad.
        mttRewardVideoAd.setRewardAdInteractionListener(rewardAdInteractionListener);
        // 4: download interaction type
        if (mttRewardVideoAd.getInteractionType() == 4) {
            // Download progress only toggles mHasShowDownloadActive; paused, failed, finished and
            // installed events are ignored.
            mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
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
    public void onRewardVideoCached() {
        // The listener hears about the cached video first, then the cache event is logged with the
        // same raw codes 3 and 5.
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 3, 5,
                mOrderId);
    }
}
