// Stand-in for the Pangle (TT) ad SDK, which no registry serves: a self-rendered feed ad.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
