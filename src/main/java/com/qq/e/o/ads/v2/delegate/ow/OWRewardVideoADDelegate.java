/*
 * Loads a OneWay rewarded video and turns its callbacks into RewardVideoADListener events along
 * with reward, cache, show, click and error reports. The constructor stores the order id, then
 * checks the sdt, the ad type and both ids before initialising OneWayManager and loading. A
 * COMPLETED finish grants the reward, and showAD plays the ad only once it is ready.
 */
package com.qq.e.o.ads.v2.delegate.ow;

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

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

/**
 * OneWay rewarded video. It requires an AdInfo with sdt 5 and an ad type of 5. mOrderId is set
 * before validation, so even failed requests carry the order id.
 */
public class OWRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, OWRewardedAdListener {

    /**
     * Null until the checks pass; destroy and showAD test for that.
     */
    private OWRewardedAd owRewardedAd;
    private String mOrderId;

    public OWRewardVideoADDelegate(AdInfo ai, int adType, int adIndex, String orderId, Activity activity, RewardVideoADListener listener, int componentType) {
        super(activity, ai, adIndex, orderId, listener, componentType);
        mOrderId = orderId;
        handleAdInfo(ai, adType);
    }

    private void handleAdInfo(AdInfo ai, int adType) {
        if (ai.getSdt() != 5) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo OneWay reward video AdInfo : " + ai.toString());
        handleAdParams(ai, adType);
    }

    /**
     * Every failure here goes through handleAdReqError before adReq runs, so a rejected request is
     * never recorded as a request.
     */
    private void handleAdParams(AdInfo ai, int adType) {
        if (adType != 5) {
            handleAdReqError();
            return;
        }

        final String appId = ai.getAi();
        final String pi = ai.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pi)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        // The SDK is initialised with the app id before the placement's ad is built and loaded;
        // loading starts here, not in loadAD.
        OneWayManager.init(mActivity, appId);
        owRewardedAd = new OWRewardedAd(mActivity, pi, this);
        owRewardedAd.loadAd();
    }

    @Override
    public void onAdClose(String placementId, OnewayAdCloseType closeType) {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onAdShow(String placementId) {
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        if (mADListener != null) {
            mADListener.onADShow();
        }
    }

    @Override
    public void onAdClick(String placementId) {
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        if (mADListener != null) {
            mADListener.onADClicked();
        }
    }

    @Override
    public void onAdFinish(String placementId, OnewayAdCloseType completeType, String rewardItem) {
        if (completeType == OnewayAdCloseType.ERROR) {
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, completeType.toString());
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(completeType.ordinal(), completeType.toString()));
            }
        }

        if (completeType == OnewayAdCloseType.COMPLETED) {
            if (mADListener != null) {
                // onReward and its report both need a listener, while adVideoComplete below is
                // sent either way. The 5 and 5 match the sdt and ad type checked earlier.
                mADListener.onReward();
                adVideoReward(mActivity.getApplicationContext(), 5, 5, mOrderId);
            }

            if (mADListener != null) {
                mADListener.onVideoComplete();
            }

            adVideoComplete(mActivity.getApplicationContext(), 5, 5, mOrderId);
        }

        if (completeType == OnewayAdCloseType.SKIPPED) {
            if (mADListener != null) {
                mADListener.onSkippedVideo();
            }
        }
    }

    @Override
    public void onAdReady() {
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }

        adVideoCached(mActivity.getApplicationContext(), 5, 5, mOrderId);

    }

    @Override
    public void onSdkError(OnewaySdkError error, String placementId) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.OW, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "" + error.ordinal());
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(error.ordinal(), placementId));
        }
    }

    @Override
    public void loadAD() {

    }


    @Override
    public void destroy() {

        if (owRewardedAd != null) {
            owRewardedAd.destory();
        }
    }

    @Override
    public void preloadAD() {

    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        return SystemClock.elapsedRealtime() + 1000 * 60 * 30;
    }

    @Override
    public void showAD(Activity activity) {
        if (owRewardedAd != null) {
            if (owRewardedAd.isReady()) {
                owRewardedAd.show(activity);
            }
        }
    }
}
