package com.qq.e.o.ads.v2.pi;

import android.view.View;

/**
 * One network's native ad. showAD puts the ad view into the container; when the host shows the
 * view itself, onAdShow reports that it is on screen.
 */
public interface INativeAD {
    void loadAD();

    void preloadAD();

    void showAD();

    void destroy();

    /**
     * The same view showAD would add; a host placing it itself then calls onAdShow.
     */
    View getAdView();

    void onAdShow();
}
