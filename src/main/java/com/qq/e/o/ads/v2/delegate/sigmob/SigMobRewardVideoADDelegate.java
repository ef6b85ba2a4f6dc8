/*
 * Adapts the SigMob rewarded video SDK to IRewardVideoAD, with the same constructor-driven flow as
 * the full-screen delegate. handleAdInfo checks the sdt, and handleAdParams checks the ad type and
 * ids, reports the request, initialises the SDK, stores rewardAdRequest and hands the load to the
 * main thread. SDK callbacks become RewardVideoADListener events and report calls. On close, the
 * reward is granted only for a completed view. showAD reuses the stored request, and destroy
 * clears it and detaches the listener.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigMobRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD,
        WindRewardedVideoAdListener {
    /**
     * Created in handleAdParams only after every check passes, read by showAD, and set to null by
     * destroy.
     */
    private WindRewardAdRequest rewardAdRequest;

    public SigMobRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity,
                                       RewardVideoADListener listener, int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // The same sdt value 6 appears as the first argument of adVideoCached, adVideoComplete and
        // adVideoReward below.
        if (adInfo.getSdt() != 6) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo SigMob reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // The ad type must be 5 here, the value used in every report call of this class.
        if (adType != 5) {
            handleAdReqError();
            return;
        }

        String appId = adInfo.getAi();
        String appKey = adInfo.getAk();
        String adId = adInfo.getAdpi();

        // appKey may be empty, but appId and adId may not. Either empty value rejects the ad
        // before any report or SDK call.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            handleAdReqError();
            return;
        }

        // Here the request is reported before initSDK, so a request is counted even if SDK setup
        // then fails.
        adReq(mActivity.getApplicationContext(),
                HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

        SigMobManager.getInstance().initSDK(mActivity, appId, appKey);

        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();

        rewardAdRequest = new WindRewardAdRequest(adId, appId, null);

        // Attaching this listener before the load is posted lets load success or failure reach
        // this delegate.
        windRewardedVideoAd.setWindRewardedVideoAdListener(this);

        // loadAd is handed to RunUtil's main-thread executor rather than run inside the
        // constructor call.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                windRewardedVideoAd.loadAd(rewardAdRequest);
            }
        });

    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();

        try {
            // Shows only when the SDK says the placement is ready, and otherwise does nothing.
            // Exceptions are printed and not passed on.
            if (windRewardedVideoAd.isReady(rewardAdRequest.getPlacementId())) {
                windRewardedVideoAd.show(activity, rewardAdRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getExpireTimestamp() {
        // The expiry is on the elapsedRealtime clock, in milliseconds since boot, 30 minutes past
        // the moment of the call. For example, a call at 1,000,000 returns 2,800,000. It is
        // recomputed on each call, so it moves forward every time it is read.
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void destroy() {

        if (null != rewardAdRequest) {
            rewardAdRequest = null;
        }

        // Detaching the listener from the sharedInstance() object stops later callbacks from
        // reaching this delegate.
        WindRewardedVideoAd.sharedInstance().setWindRewardedVideoAdListener(null);
    }

    @Override
    public void onVideoAdLoadSuccess(String s) {
        if (null != mADListener) {
            // The listener gets onADLoad and then onSuccess with mAdIndex, in that order.
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onVideoAdPreLoadSuccess(String s) {
        if (null != mADListener) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 6, 5, mOrderId);
    }

    @Override
    public void onVideoAdPreLoadFail(String s) {
        if (null != mADListener) {
            // No SDK error code exists for this case, so code 0 is used with the SDK's message
            // string.
            mADListener.onFailed(mAdIndex, new AdError(0, s));
        }
    }

    @Override
    public void onVideoAdLoadError(WindAdError windAdError, String s) {
        // The error code is sent to the report as a string, and to the listener as an int
        // alongside windAdError.toString().
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, windAdError.getErrorCode() + "");
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onVideoAdPlayStart(String s) {
        // The show is reported before the listener's onADShow, and is reported even when no
        // listener is set.
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

        if (null != mADListener) {
            mADListener.onADShow();
        }

    }

    @Override
    public void onVideoAdPlayEnd(String s) {
        if (null != mADListener) {
            mADListener.onVideoComplete();
        }
        // The completion report uses the literal 6 and 5 and runs whether or not a listener
        // exists.
        adVideoComplete(mActivity.getApplicationContext(), 6, 5, mOrderId);
    }

    @Override
    public void onVideoAdClicked(String s) {
        if (null != mADListener) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
    }

    @Override
    public void onVideoAdPlayError(WindAdError windAdError, String s) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, windAdError.getErrorCode() + "");
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
        if (null != mADListener) {
            // The reward callback and adVideoReward run only when windRewardInfo reports a
            // complete view, and both come before onADClosed. With no listener set, neither the
            // reward report nor the close is passed on.
            if (windRewardInfo.isComplete()) {
                mADListener.onReward();
                adVideoReward(mActivity.getApplicationContext(), 6, 5, mOrderId);
            }
            mADListener.onADClosed();
        }
    }
}
