package com.qq.e.o.ads.v2.ads.video;

import com.qq.e.o.ads.v2.error.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    /**
     * The user has watched enough to be rewarded.
     */
    void onReward();

    void onVideoComplete();

    void onADClicked();

    void onADClosed();

    void onSkippedVideo();

    void onFailed(int index, AdError adError);

    /**
     * The video chosen for the slot is loaded and can be shown.
     */
    void onPreload();

    void onSuccess(int index);
}
