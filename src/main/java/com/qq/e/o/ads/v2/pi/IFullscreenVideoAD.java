package com.qq.e.o.ads.v2.pi;

import android.app.Activity;

/**
 * A full-screen video, or one network's delegate for it.
 */
public interface IFullscreenVideoAD {
    void loadAD();

    void preloadAD();

    /**
     * Unlike the other ad types, showing needs the Activity to show over.
     */
    void showAD(Activity activity);

    long getExpireTimestamp();

    boolean hasShown();

    void destroy();
}
