/*
 * Callbacks for the express and draw-feed loaders, where a null or empty result counts as failure.
 */
package com.nordeno.qiguanredian.ad;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public interface OnTTNativeLoadLoadListener {

    void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ad);

    void onTTNativeLoadFail();
}
