// Stand-in for the Baidu Mobile Ads SDK, which no registry serves: the interstitial callbacks.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
