/*
 * Callbacks an interstitial ad reports through; success and failure carry the index its delegate
 * was made with.
 */
package com.qq.e.o.ads.v2.ads.interstitial;

import com.qq.e.o.ads.v2.error.AdError;

public interface InterstitialADListener {
    void onSuccess(int index);

    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onFailed(int index, AdError adError);
}
