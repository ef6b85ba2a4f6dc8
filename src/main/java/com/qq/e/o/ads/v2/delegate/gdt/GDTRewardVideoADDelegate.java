/*
 * Adapts the GDT reward video SDK to the app's IRewardVideoAD interface. The constructor checks
 * the ad info and the requested type, then reports a request, initialises the SDK and starts
 * loading at once, so loadAD and preloadAD stay empty. Showing, the shown state and the expiry
 * time are all delegated to the SDK object while it exists. The SDK callbacks arrive through
 * RewardVideoADListener and are passed on to the app's listener of the same simple name, which is
 * fully qualified here for that reason. Most of them also trigger a tracking call tagged with
 * mOrderId from the base class.
 */
package com.qq.e.o.ads.v2.delegate.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

public class GDTRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, RewardVideoADListener {
    /**
     * Null both before a successful request and after destroy; every method below checks it first.
     */
    private RewardVideoAD rewardVideoAD;

    public GDTRewardVideoADDelegate(AdInfo adInfo, int pAdType, int pAdIndex,
                                    String pOrderId, Activity activity,
                                    com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener,
                                    int pComponentType) {
        super(activity, adInfo, pAdIndex, pOrderId, listener, pComponentType);
        handleAdInfo(adInfo, pAdType);
    }

    private void handleAdInfo(AdInfo adInfo, int pAdType) {
        // Only an sdt of 0 leads to a request; any other value goes straight to handleAdReqError.
        int sdt = adInfo.getSdt();
        if (sdt == 0) {
            ILog.i("handleAdInfo GDT reward video AdInfo : " + adInfo.toString());
            handleAdParams(adInfo, pAdType);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo adInfo, int pAdType) {
        // 5: reward video ad type
        if (pAdType != 5) {
            handleAdReqError();
            return;
        }

        String ai = adInfo.getAi();
        String adpi = adInfo.getAdpi();
        // An empty app id or placement id stops the request before anything is tracked or loaded.
        if (TextUtils.isEmpty(ai) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }

        // 0: GDT platform, 5: reward video ad type
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        GDTManager.init(mActivity, ai);
        // This delegate is the SDK listener, so all load, video and reward callbacks below come
        // from this object.
        rewardVideoAD = new RewardVideoAD(mActivity, adpi, this);
        rewardVideoAD.loadAD();
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void destroy() {
        // Only the reference is dropped. After this, showAD does nothing, hasShown returns false
        // and getExpireTimestamp uses its fallback.
        if (rewardVideoAD != null) {
            rewardVideoAD = null;
        }
    }

    @Override
    public void showAD(Activity activity) {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD(activity);
        }
    }

    @Override
    public boolean hasShown() {
        // False when no SDK object exists, either because the request was rejected or because
        // destroy ran.
        return rewardVideoAD != null && rewardVideoAD.hasShown();
    }

    @Override
    public long getExpireTimestamp() {
        if (rewardVideoAD != null) {
            return rewardVideoAD.getExpireTimestamp();
        } else {
            // The fallback is 30 minutes from now on the elapsedRealtime clock: 30 × 60 × 1000 =
            // 1,800,000 ms added to the current value.
            return SystemClock.elapsedRealtime() + (30 * 60 * 1000);
        }
    }

    @Override
    public void onADLoad() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onADLoad();
            // Load is reported twice: once as the plain load callback, and once as success
            // carrying mAdIndex for the caller's slot bookkeeping.
            listener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onVideoCached() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onVideoCached();
        }
        // The literals 0 and 5 are the same platform and type codes noted at the request.
        adVideoCached(mActivity.getApplicationContext(), 0, 5, mOrderId);
    }

    @Override
    public void onADShow() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onADShow();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
    }

    @Override
    public void onADExpose() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onADExpose();
        }
    }

    @Override
    public void onReward() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onReward();
            // Reward tracking sits inside the listener check, so it is sent only when a listener
            // is set, unlike the other tracking calls.
            adVideoReward(mActivity.getApplicationContext(), 0, 5, mOrderId);
        }
    }

    @Override
    public void onADClick() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
    }

    @Override
    public void onVideoComplete() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 0, 5, mOrderId);
    }

    @Override
    public void onADClose() {
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        // Closing only notifies the listener; no tracking is sent.
        if (listener != null) {
            listener.onADClosed();
        }
    }

    @Override
    public void onError(AdError adError) {
        // The error is tracked first and then passed to the listener as the app's own AdError with
        // mAdIndex.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, adError.getErrorCode() + "");
        com.qq.e.o.ads.v2.ads.video.RewardVideoADListener listener = mADListener;
        if (listener != null) {
            listener.onFailed(mAdIndex, new com.qq.e.o.ads.v2.error.AdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }
}
