package com.nordeno.qiguanredian.ad;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Callback for splash ads that fetchSplashAd loads.
 */
public interface OnTTSplashAdLoadListener {

    void onTTSplashAdLoad(TTSplashAd ad);

    void onTTSplashAdLoadFail();
}
