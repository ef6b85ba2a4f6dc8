// Stand-in for the Sigmob (WindAd) ad SDK, which no registry serves: a splash request. The placeholder is there at once and hides
// itself after its time, so the fetch delay and auto-hide settings are not kept.
package com.sigmob.windad.Splash;

import java.util.Map;

public class WindSplashAdRequest {

    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int seconds) {
    }
}
