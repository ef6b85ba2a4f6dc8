package com.qq.e.o.ads.v2.pi;

/**
 * A reward video, or one network's delegate for it.
 */
public interface IRewardVideoAD extends IFullscreenVideoAD {
}
