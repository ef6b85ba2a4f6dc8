/*
 * Wraps the banner, interstitial, native, fullscreen-video and reward-video ad classes behind
 * short methods. Each method builds an ad with an anonymous listener and starts loading it. Each
 * listener forwards a few events to the caller's HXADInterface callback, null-checking it every
 * time, and leaves the remaining events empty. loadFullScreenAD and loadRewardAD preload and
 * return the ad, then preload it again after every close. The loadAndShow methods and showInsertAD
 * call loadAD and return nothing. A static instance and Context are set by the first constructor
 * call and read through getInstance.
 */
package com.qq.e.o;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.game.interfaces.HXADInterfaceFullscreen;
import com.qq.e.o.game.interfaces.HXADInterfaceInsert;
import com.qq.e.o.game.interfaces.HXADInterfaceReward;
import com.qq.e.o.utils.DisplayUtil;

public class HXADManager {
    /**
     * Set once, by the first constructor call; later constructions leave it untouched.
     */
    public static Context CONTEXT;
   /**
    * Null until the first HXADManager is constructed, so getInstance returns null before that.
    */
   private static HXADManager HXADMANAGER;

    /**
     * Only the first instance registers itself. A second new HXADManager(ctx) returns early,
     * keeping the first Context, and the new object is never stored.
     */
    public HXADManager(Context context) {
        if (HXADMANAGER != null) {
            return;
        }
        CONTEXT = context;
        HXADMANAGER = this;
    }

    /**
     * Returns the first constructed manager, or null if none has been built yet; it never creates
     * one.
     */
    public static HXADManager getInstance() {
        return HXADMANAGER;
    }


    /**
     * 直接展示全屏视频
     *
     * @param activity
     * @param adInterface
     */
    public void loadAndShowFullScreenAD(Activity activity, HXADInterfaceFullscreen adInterface, int adComponent) {
        // Uses loadAD rather than preloadAD. The ad object is neither returned nor reloaded on
        // close, so each call is a single load.
        new FullscreenVideoAD(activity, new FullscreenVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClicked() {
                if (adInterface != null) {
                    adInterface.onClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (adInterface != null) {
                    adInterface.onADClosed();
                }
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onFailed(int index, AdError adError) {
                if (adInterface != null) {
                    adInterface.onFailed(index, adError);
                }
            }

            // For the caller, onSuccess means preload completion, not show or exposure.
            @Override
            public void onPreload() {
                if (adInterface != null) {
                    adInterface.onSuccess();
                }
            }

            // onSuccess(index) is left empty in every listener in this class; caller success comes
            // from other events instead.
            @Override
            public void onSuccess(int index) {

            }
        }, adComponent).loadAD();

    }

    /**
     * 直接展示激励视频
     *
     * @param activity
     * @param adInterface
     */
    public void loadAndShowRewardAD(Activity activity, HXADInterfaceReward adInterface, int adComponent) {
        // Same shape as loadAndShowFullScreenAD plus onReward forwarding. Video completion and
        // skip are ignored here, so only onReward tells the caller to grant the reward.
        new RewardVideoAD(activity, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                if (adInterface != null) {
                    adInterface.onReward();
                }

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClicked() {
                if (adInterface != null) {
                    adInterface.onClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (adInterface != null) {
                    adInterface.onADClosed();
                }

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onFailed(int index, AdError adError) {
                if (adInterface != null) {
                    adInterface.onFailed(index, adError);
                }

            }

            // As in the fullscreen path, preload completion reaches the caller as onSuccess.
            @Override
            public void onPreload() {
                if (adInterface != null) {
                    adInterface.onSuccess();
                }
            }

            @Override
            public void onSuccess(int index) {

            }
        }, adComponent).loadAD();
    }

    /**
     * 加载banner 广告
     *
     * @param activity    当前Activity
     * @param bannerPanel ViewGroup
     * @param refreshTime 刷新时间
     * @param adInterface 接口回调
     * @return 广告
     */
    public BannerAD loadBannerAD(Activity activity, ViewGroup bannerPanel, int refreshTime, HXADInterfaceInsert adInterface, int adComponent) {
        // Success is reported when the banner presents (onADPresent). refreshTime is passed
        // through unchanged.
        BannerAD bannerAD = new BannerAD(activity, bannerPanel, refreshTime, new BannerADListener() {
            @Override
            public void onADPresent() {
                if (adInterface != null) {
                    adInterface.onSuccess();
                }
            }

            @Override
            public void onADClicked() {
                if (adInterface != null) {
                    adInterface.onClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (adInterface != null) {
                    adInterface.onADClosed();
                }

            }

            @Override
            public void onFailed(int index, AdError adError) {
                if (adInterface != null) {
                    adInterface.onFailed(index, adError);
                }

            }

            @Override
            public void onSuccess(int index) {

            }
        }, adComponent);
        // Loading starts before return. The returned BannerAD is the same object whose listener
        // reports to adInterface.
        bannerAD.loadAD();
        return bannerAD;
    }

    /**
     * 加载全屏视频广告
     *
     * @param activity
     * @param adInterface
     * @return 广告
     */
    public FullscreenVideoAD loadFullScreenAD(Activity activity, HXADInterfaceFullscreen adInterface, int adComponent) {
        // This one-slot array lets the anonymous listener reach the ad object. A plain local would
        // not work, because the ad is created only after the listener exists and cannot be
        // referenced inside its own initializer.
        final FullscreenVideoAD[] returnedAD = new FullscreenVideoAD[1];
        FullscreenVideoAD fullscreenVideoAD = new FullscreenVideoAD(activity, new FullscreenVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClicked() {
                if (adInterface != null) {
                    adInterface.onClicked();
                }
            }

            @Override
            public void onADClosed() {
                // The caller hears about the close before the reload begins. The reload's later
                // onPreload then delivers onSuccess again, so the caller sees one onSuccess per
                // load.
                if (adInterface != null) {
                    adInterface.onADClosed();
                }
                // After each close, the returned ad preloads again with the same listener, so the
                // caller's reference can be shown once more.
                returnedAD[0].preloadAD();
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onFailed(int index, AdError adError) {
                if (adInterface != null) {
                    adInterface.onFailed(index, adError);
                }
            }

            @Override
            public void onPreload() {
                if (adInterface != null) {
                    adInterface.onSuccess();
                }
            }

            @Override
            public void onSuccess(int index) {

            }

        }, adComponent);
        // Assigned before preloadAD and before returning, so returnedAD[0] is set by the time the
        // close handler reads it.
        returnedAD[0] = fullscreenVideoAD;
        // Only preloads; nothing in this method shows the ad, and the caller learns readiness
        // through onPreload.
        fullscreenVideoAD.preloadAD();
        return fullscreenVideoAD;
    }

    /**
     * 加载全屏激励视频
     *
     * @param activity
     * @param rewardInterface
     * @return 奖励视频广告
     */
    public RewardVideoAD loadRewardAD(Activity activity, HXADInterfaceReward rewardInterface, int adComponent) {
        // Same one-slot array technique as loadFullScreenAD, giving the close handler access to
        // the reward ad built after its listener.
        final RewardVideoAD[] returnedAD = new RewardVideoAD[1];
        RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, new RewardVideoADListener() {
            @Override
            public void onADLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {
                if (rewardInterface != null) {
                    rewardInterface.onReward();
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClicked() {
                if (rewardInterface != null) {
                    rewardInterface.onClicked();
                }
            }

            // As in loadFullScreenAD, the caller hears the close first, and the reload that
            // follows brings another onSuccess through onPreload.
            @Override
            public void onADClosed() {
                if (rewardInterface != null) {
                    rewardInterface.onADClosed();
                }
                // Preloads the returned reward ad again after close, so the caller's reference
                // can be shown once more; each close starts another load.
                returnedAD[0].preloadAD();
            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onFailed(int index, AdError adError) {
                if (rewardInterface != null) {
                    rewardInterface.onFailed(index, adError);
                }

            }

            @Override
            public void onPreload() {
                if (rewardInterface != null) {
                    rewardInterface.onSuccess();
                }
            }

            @Override
            public void onSuccess(int index) {

            }
        }, adComponent);
        // Stored before the first preloadAD, so the close handler finds the ad.
        returnedAD[0] = rewardVideoAD;
        rewardVideoAD.preloadAD();
        return rewardVideoAD;
    }

    /**
     * 加载插屏广告
     *
     * @param activity
     * @param adInterface
     */
    public void showInsertAD(Activity activity, HXADInterfaceInsert adInterface, int adComponent) {
        // For interstitials, success means exposure: onSuccess fires from onADExposure, while
        // onADReceive and onSuccess(index) are ignored. The ad object is not kept.
        new InterstitialAD(activity, new InterstitialADListener() {
            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {
                if (adInterface != null) {
                    adInterface.onSuccess();
                }
            }

            @Override
            public void onADClicked() {
                if (adInterface != null) {
                    adInterface.onClicked();
                }
            }

            @Override
            public void onADClosed() {
                if (adInterface != null) {
                    adInterface.onADClosed();
                }
            }

            @Override
            public void onFailed(int index, AdError adError) {
                if (adInterface != null) {
                    adInterface.onFailed(index, adError);
                }
            }

            @Override
            public void onSuccess(int index) {

            }
        }, adComponent).loadAD();
    }

    /**
     * 加载原生广告
     *
     * @param activity
     * @param adContainer
     */
    public void loadNativeAD(Activity activity, ViewGroup adContainer, int adComponent) {

        // The width passed is screen width minus 32dp, converted to dp. For example, if
        // DisplayUtil scales by a density of 3 on a 1080px-wide screen, then 1080 - 96 = 984px,
        // which is 328dp. The next argument is 0, and the layout is always ACROSS_IMAGE.
        new NativeAD(activity, adContainer,
                DisplayUtil.px2dp(activity,
                        DisplayUtil.getScreenWidth(activity)
                                - DisplayUtil.dp2px(activity, 32.0F)), 0, HXADConfig.NATIVE_AD_TYPE.ACROSS_IMAGE, new NativeADListener() {
            // No caller callback is accepted and every listener method here is empty, so nothing
            // about success, click, close or failure is reported back.
            @Override
            public void onSuccess(int index, View view) {

            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onFailed(int index, AdError adError) {
            }

            @Override
            public void onPreload() {

            }
        }, adComponent).loadAD();
    }
}
