// Stand-in for the Pangle (TT) ad SDK, which no registry serves: the constants the code passes and compares.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int TITLE_BAR_THEME_DARK = 1;
    int NETWORK_STATE_3G = 3;
    int NETWORK_STATE_WIFI = 4;
    int VERTICAL = 1;
    int HORIZONTAL = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
