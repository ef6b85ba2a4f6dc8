/*
 * Callbacks of a splash ad; failure arrives as onNoAD, without an index.
 */
package com.qq.e.o.ads.v2.ads.splash;

import com.qq.e.o.ads.v2.error.AdError;

public interface SplashADListener {
    void onADClicked();

    void onADPresent();

    void onADSkip();

    void onADTimeOver();

    void onNoAD(AdError adError);
}
