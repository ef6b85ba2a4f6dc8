// Stand-in for the Sigmob (WindAd) ad SDK, which no registry serves: a splash ad. It loads into the container as soon as it is
// made: with a non-empty placement id the "AD" placeholder is presented once on screen and closed
// AdStandIn.SPLASH_MILLIS later.
package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.AdStandIn;

public class WindSplashAD {

    private final AdStandIn ad = new AdStandIn();

    public WindSplashAD(Activity activity, ViewGroup container, WindSplashAdRequest request,
                        WindSplashADListener listener) {
        if (AdStandIn.isEmpty(request.placementId)) {
            ad.post(() -> listener.onSplashAdFailToPresent(
                    new WindAdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG), request.placementId));
            return;
        }
        ad.post(() -> container.addView(ad.splash(activity, listener::onSplashAdClicked, () -> {
            listener.onSplashAdSuccessPresentScreen();
            ad.postDelayed(listener::onSplashClosed, AdStandIn.SPLASH_MILLIS);
        })));
    }
}
