package com.qq.e.o.ads.v2.pi;

/**
 * One network's interstitial. Most delegates load from their constructor, so loadAD has nothing
 * to do unless a delegate overrides it.
 */
public interface IInterstitialAD {
    /**
     * Left empty here; a delegate that loads later must override it.
     */
    default void loadAD() {
    }

    void showAD();

    void closeAD();

    void destroy();
}
