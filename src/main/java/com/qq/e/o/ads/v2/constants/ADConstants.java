/*
 * Collects the numeric error codes and matching message strings that ad delegates put into an
 * AdError when a check fails. For example, the interstitial delegate reports IAD_AD_INSTANCE_NULL
 * when it has no ad to close or destroy. Each code has a message with the same name plus _STR.
 */
package com.qq.e.o.ads.v2.constants;

public interface ADConstants {
    /**
     * Fields of an interface are implicitly public, static and final, so these are compile-time
     * constants; the codes run from 200003 to 200013 without gaps.
     */
    interface Error {
        int TIME_OUT = 200004;
        String TIME_OUT_STR = "time out.";
        int AD_INFO_ERROR = 200003;
        String AD_INFO_ERROR_STR = "get ad info error.";
        int UN_SUPPORT_AD_TYPE = 200005;
        String UN_SUPPORT_AD_TYPE_STR = "un_support_ad_type";
        int IAD_AD_INSTANCE_NULL = 200006;
        String IAD_AD_INSTANCE_NULL_STR = "iad null.";
        int REWARD_VIDEO_AD_ACTIVITY_NULL = 200007;
        String REWARD_VIDEO_AD_ACTIVITY_NULL_STR = "RewardVideoAD's activity null.";
        int FULLSCREEN_VIDEO_AD_ACTIVITY_NULL = 200008;
        String FULLSCREEN_VIDEO_AD_ACTIVITY_NULL_STR = "FullscreenVideoAD's activity null.";
        int REWARD_VIDEO_AD_CAN_NOT_CREATE_VIDEO_CACHE = 200009;
        String REWARD_VIDEO_AD_CAN_NOT_CREATE_VIDEO_CACHE_STR = "can't create video cache.";
        int REWARD_VIDEO_AD_VIDEO_PLAYER_NOT_PREPARED = 200010;
        String REWARD_VIDEO_AD_VIDEO_PLAYER_NOT_PREPARED_STR = "video player not prepared.";
        int BANNER_AD_ACTIVITY_NULL = 200011;
        String BANNER_AD_ACTIVITY_NULL_STR = "BannerAD's activity null.";
        int INTERSTITIAL_AD_ACTIVITY_NULL = 200012;
        String INTERSTITIAL_AD_ACTIVITY_NULL_STR = "InterstitialAD's activity null.";
        int NATIVE_AD_ACTIVITY_NULL = 200013;
        String NATIVE_AD_ACTIVITY_NULL_STR = "NativeAD's activity null.";
    }
}
