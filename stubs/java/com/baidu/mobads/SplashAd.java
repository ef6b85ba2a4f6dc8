// Stand-in for the Baidu Mobile Ads SDK, which no registry serves: a splash ad. It loads into the container as soon as it is
// made: with a non-empty place id the "AD" placeholder is presented once on screen and dismissed
// AdStandIn.SPLASH_MILLIS later.
package com.baidu.mobads;

import android.content.Context;
import android.view.ViewGroup;

import standin.AdStandIn;

public class SplashAd {

    private final AdStandIn ad = new AdStandIn();

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId,
                    boolean canClick) {
        if (AdStandIn.isEmpty(adPlaceId)) {
            ad.post(() -> listener.onAdFailed(AdStandIn.EMPTY_ID_MSG));
            return;
        }
        ad.post(() -> container.addView(ad.splash(context, canClick ? listener::onAdClick : null, () -> {
            listener.onAdPresent();
            ad.postDelayed(listener::onAdDismissed, AdStandIn.SPLASH_MILLIS);
        })));
    }

    public void destroy() {
        ad.destroy();
    }
}
