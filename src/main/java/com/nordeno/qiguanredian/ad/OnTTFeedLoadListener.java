/*
 * Callbacks for fetchTTFeedAd: the loaded feed ads, or a failure.
 */
package com.nordeno.qiguanredian.ad;

import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.List;

public interface OnTTFeedLoadListener {
    void onTTFeedAdLoad(List<TTFeedAd> ad);

    void onTTFeedAdLoadFail();
}
