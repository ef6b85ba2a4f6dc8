package com.qq.e.o.ads.v2.pi;

import android.app.Activity;

/**
 * A reward video, or one network's delegate for it.
 */
public interface IRewardVideoAD {
    void loadAD();

    void preloadAD();

    void showAD(Activity activity);

    long getExpireTimestamp();

    boolean hasShown();

    void destroy();
}
