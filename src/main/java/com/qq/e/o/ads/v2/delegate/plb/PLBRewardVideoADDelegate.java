/*
 * Loads a rewarded video through WinLib and passes its callbacks on to the RewardVideoADListener,
 * reporting request, show, click, cache, reward and completion events through the base class.
 * Loading starts in the constructor: after the AdInfo and ad type checks it initializes PLBManager
 * and calls WinLib.load, so loadAD and preloadAD do nothing. onLoaded stores the returned Setting,
 * which showAD needs and destroy clears. The cache, reward and completion reports pass the
 * literals 15 and 5 where the other reports use HXADConfig constants.
 */
package com.qq.e.o.ads.v2.delegate.plb;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pw.WinLib;
import com.pw.us.IRewardAdListener;
import com.pw.us.Setting;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;

public class PLBRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD,
        IRewardAdListener {

    /**
     * Set in the constructor before any validation, so the request and error reports carry the
     * caller's order id.
     */
    private String mOrderId;

    /**
     * Filled only by onLoaded. While it is null, showAD does nothing.
     */
    private Setting mSetting;

    public PLBRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                    Activity activity, RewardVideoADListener adListener, int componentType) {
        super(activity, adInfo, adIndex, orderId, adListener, componentType);

        mOrderId = orderId;

        handleAdInfo(adInfo, adType);
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        // Only an AdInfo whose getSdt() is 15 goes on; any other value goes to handleAdReqError.
        if (15 != adInfo.getSdt()) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo Plb reward video AdInfo : " + adInfo.toString());

        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // adType must be 5, or nothing is requested.
        if (5 != adType) {
            handleAdReqError();
            return;
        }

        String appId = adInfo.getAi();
        String slotId = adInfo.getAdpi();

        // A null or empty app id or slot id ends the request before adReq is reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(slotId)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

        PLBManager.init(mActivity, appId);

        // The literal 3 is passed with the slot id, and this object receives every load, show and
        // reward callback.
        Setting setting = new Setting(mActivity, 3, slotId, this);

        WinLib.load(setting);
    }

    @Override
    public long getExpireTimestamp() {
        // Computed from the current elapsed time on each call, so the expiry moves forward. At
        // elapsedRealtime 1,000,000 it returns 2,800,000 (1,000,000 + 1,800,000 ms), and a later
        // call returns a later value.
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
    }

    @Override
    public boolean hasShown() {
        // Returns false whether or not showAD has run.
        return false;
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        // The activity argument is not used. WinLib.show gets only the stored Setting, and nothing
        // happens while mSetting is null.
        if(null != mSetting) {
            WinLib.show(mSetting);
        }
    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void destroy() {
        if(null != mSetting) {
            mSetting = null;
        }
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
        // The message is both the reported reason and the AdError text, always with code 0.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, message);
        if(null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(0, message));
        }
    }

    @Override
    public void onLoaded(Setting setting) {
        mSetting = setting;
        // The order is onADLoad, onSuccess, then onVideoCached. The cache report below is sent
        // even when there is no listener.
        if(null != mADListener) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);

            mADListener.onVideoCached();
        }

        adVideoCached(mActivity.getApplicationContext(), 15, 5, mOrderId);
    }

    @Override
    public void onShowed() {
        // Here the show is reported before the listener's onADShow.
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

        if(null != mADListener) {
            mADListener.onADShow();
        }
    }

    @Override
    public void onClicked() {
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.PLB, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        if(null != mADListener) {
            mADListener.onADClicked();
        }
    }

    @Override
    public void onRewarded() {
        // The reward report is inside the null check, so with no listener neither the callback nor
        // adVideoReward happens.
        if(null != mADListener) {
            mADListener.onReward();
            adVideoReward(mActivity.getApplicationContext(), 15, 5, mOrderId);
        }
    }

    @Override
    public void onClosed() {
        if(null != mADListener) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onVideoComplete() {
        if(null != mADListener) {
            mADListener.onVideoComplete();
        }

        // The completion report is made whether or not a listener is set.
        adVideoComplete(mActivity.getApplicationContext(), 15, 5, mOrderId);
    }
}
