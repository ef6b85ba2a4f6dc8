/*
 * Loads and shows an HyAdX rewarded video. The constructor validates the AdInfo, initialises the
 * SDK through HyAdxManager and starts the load. The HyAdXOpenListener methods turn SDK events into
 * RewardVideoADListener calls, and they track requests, shows, clicks, caching, rewards,
 * completion and errors. Load failures are reported with code 0 and video download failures with
 * code 1.
 */
package com.qq.e.o.ads.v2.delegate.hyadx;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenMotivateVideoAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

public class HyAdxRewardVideoADDelegate extends BaseRewardVideoADDelegate implements HyAdXOpenListener {

    /**
     * Created only when validation passes; destroy drops the reference.
     */
    private HyAdXOpenMotivateVideoAd hyAdXOpenMotivateVideoAd;

    public HyAdxRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity, RewardVideoADListener adListener, int componentType) {
        super(activity, adInfo, adIndex, orderId, adListener, componentType);
        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // Only sdt 14 and adType 5, with a non-empty appId and posId, reach the SDK; every other
        // case ends in handleAdReqError.
        if (adInfo.getSdt() != 14) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo HyAdx reward video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        if (adType != 5) {
            handleAdReqError();
            return;
        }
        String appId = adInfo.getAi();
        String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        HyAdxManager.init(mActivity, appId);
        hyAdXOpenMotivateVideoAd = new HyAdXOpenMotivateVideoAd(mActivity, posId, this);
        hyAdXOpenMotivateVideoAd.load();
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        hyAdXOpenMotivateVideoAd.show();
    }

    @Override
    public boolean hasShown() {
        // Always reports that the ad has not been shown.
        return false;
    }

    @Override
    public long getExpireTimestamp() {
        // Computed on each call as now plus 30 minutes on the elapsedRealtime clock, so at
        // 1,000,000 ms of uptime it returns 2,800,000; the value moves forward with every call.
        return SystemClock.elapsedRealtime() + 1800 * 1000;
    }

    @Override
    public void destroy() {
        if (hyAdXOpenMotivateVideoAd != null) {
            hyAdXOpenMotivateVideoAd = null;
        }
    }

    @Override
    public void onAdFailed(int i, String msg) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "0");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, msg));
        }
    }

    @Override
    public void onAdFill(int i, String s, View view) {
        // A fill is reported first as loaded and then as a success for this index.
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onAdClick(int i, String s) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

    }

    @Override
    public void onAdShow(int i, String s) {
        if (mADListener != null) {
            mADListener.onADShow();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
    }

    @Override
    public void onAdClose(int i, String s) {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onVideoPlayStart(int i, String s) {

    }

    @Override
    public void onVideoPlayEnd(int i, String s) {
        // The end of playback counts as earning the reward, so onReward comes before
        // onVideoComplete. The reward is tracked only when a listener is set, while completion is
        // tracked either way. The literals 14 and 5 equal the sdt and adType values that
        // handleAdInfo and handleAdParams require.
        if (mADListener != null) {
            mADListener.onReward();
            adVideoReward(mActivity.getApplicationContext(), 14, 5, mOrderId);
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 14, 5, mOrderId);
    }

    @Override
    public void onVideoDownloadSuccess(int i, String s) {
        // A finished download is reported as cached and tracked.
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 14, 5, mOrderId);
    }

    @Override
    public void onVideoDownloadFailed(int i, String s) {
        // Download failures use code 1, which keeps them apart from load failures reported as 0.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "1");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(1, s));
        }
    }

}
