// Stand-in for the Pangle (TT) ad SDK, which no registry serves: what TTAdSdk.init hands back.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
