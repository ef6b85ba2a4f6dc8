// Stand-in for the Baidu Mobile Ads SDK, which no registry serves: the splash callbacks.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdPresent();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdClick();
}
