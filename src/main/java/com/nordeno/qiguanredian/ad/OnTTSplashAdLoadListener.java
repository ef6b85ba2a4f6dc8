package com.nordeno.qiguanredian.ad;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * Callback for splash ads; fetchSplashAd never calls it.
 */
public interface OnTTSplashAdLoadListener {

    void onTTSplashAdLoad(TTSplashAd ad);

    void onTTSplashAdLoadFail();
}
