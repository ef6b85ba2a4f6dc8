/*
 * Callbacks for fetchRewardAd: the ad, a load failure, and a separate cached notice.
 */
package com.nordeno.qiguanredian.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public interface OnTTRewardAdLoadListener {

    void onTTRewardAdLoad(TTRewardVideoAd ad);

    void onTTRewardAdLoadFail();

    void onTTRewardAdCached();
}
