package com.qq.e.o.ads.v2.ads.video;

public interface RewardVideoADListener extends FullscreenVideoADListener {
    /**
     * The user has watched enough to be rewarded.
     */
    void onReward();
}
