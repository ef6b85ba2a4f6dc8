/*
 * Loads a Baidu reward video ad and passes its download, play, click, close and error callbacks on
 * to a RewardVideoADListener, with reporting calls alongside. Construction checks the AdInfo and
 * ad type, reports the request, then on the main thread sets up the SDK and creates and loads a
 * RewardVideoAd with this class as its listener. loadAD and preloadAD do nothing because loading
 * starts at construction. onVideoDownloadSuccess signals success, after which showAD plays the ad
 * if the SDK says it is ready. getExpireTimestamp returns 30 minutes past the moment of the call
 * on the elapsedRealtime clock, so each call moves the expiry later.
 */
package com.qq.e.o.ads.v2.delegate.bd;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

public class BDRewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD, RewardVideoAd.RewardVideoAdListener {

    /**
     * Set in loadRewardAd on the main thread; destroy only drops the reference.
     */
    private RewardVideoAd mRewardVideoAd;

    public BDRewardVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity, RewardVideoADListener adListener, int componentType) {
        super(activity, adInfo, adIndex, orderId, adListener, componentType);

        handleAdInfo(adInfo, adType);
    }


    @Override
    public void loadAD() {
        //ignore
    }

    /*
     * The passed Activity is not used; the RewardVideoAd shows with
     * the Activity it was created with.
     */
    @Override
    public void showAD(Activity activity) {
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();
        }
    }

    /**
     * 激励视频有缓存时长。请在expire时间戳前使用{@link #showAD(Activity)}方法展示广告
     */
    @Override
    public long getExpireTimestamp() {
        //固定为30分钟
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000;
    }

    /**
     * Returns false whether or not the ad has been played.
     */
    @Override
    public boolean hasShown() {
        //默认返回false
        return false;
    }

    @Override
    public void destroy() {
        // No release call is made on the SDK object; only the field is cleared.
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        // A failed download goes to the listener only; no adError report is sent here.
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(0, "onVideoDownloadFailed"));
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        // A successful download is where the load counts as successful: load, success for this
        // index and cached are raised in that order.
        if (null != mADListener) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
            mADListener.onVideoCached();
        }
        // The cached, reward and complete reports pass the literals 2 and 5, the same values that
        // the sdt and adType checks accept.
        adVideoCached(mActivity.getApplicationContext(), 2, 5, mOrderId);

    }

    @Override
    public void playCompletion() {
        // The reward report is sent only when a listener is set, while the completion report below
        // is sent either way.
        if (null != mADListener) {
            mADListener.onReward();
            adVideoReward(mActivity.getApplicationContext(), 2, 5, mOrderId);
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 2, 5, mOrderId);

    }

    @Override
    public void onAdShow() {
        if (null != mADListener) {
            mADListener.onADShow();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

    }

    @Override
    public void onAdClick() {
        if (null != mADListener) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

    }

    @Override
    public void onAdFailed(String reason) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "0");
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(0, reason));
        }
    }

    @Override
    public void onAdClose(float percent) {
        // The watched percentage from the SDK is not passed on.
        if (null != mADListener) {
            mADListener.onADClosed();
        }
    }

    private void handleAdInfo(AdInfo adInfo, int adType) {
        if (2 == adInfo.getSdt()) {
            ILog.i("handleAdInfo BD reward video AdInfo : " + adInfo.toString());

            handleAdParams(adInfo, adType);

        } else {
            handleAdReqError();
        }
    }

    @Override
    public void preloadAD() {
        //ignore
    }

    private void handleAdParams(final AdInfo adInfo, int adType) {
        // Reward video requests are accepted only for adType 5, with a non-empty app id and
        // position id.
        if (5 == adType) {
            final String appId = adInfo.getAi();
            final String posId = adInfo.getAdpi();

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                //上报
                adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);

                if (mRewardVideoAd != null) {
                    mRewardVideoAd = null;
                }

                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         * 设置应用是否请求HTTPS开头的广告url，false by default
                         * true--代表应用同时兼容HTTP和HTTPS
                         * false--代表应用只兼容HTTP
                         */
                        AdSettings.setSupportHttps(true);
                        AdView.setAppSid(mActivity, appId);
                        loadRewardAd(posId);
                    }
                });

            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    private void loadRewardAd(String posid) {
        // The RewardVideoAd gets this delegate as its listener at creation, and load starts the
        // request straight away.
        mRewardVideoAd = new RewardVideoAd(mActivity, posid, this, true);
        mRewardVideoAd.load();

    }
}
