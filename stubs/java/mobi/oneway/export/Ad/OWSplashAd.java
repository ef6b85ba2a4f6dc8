// Stand-in for the OneWay ad SDK, which no registry serves: a splash ad. Shown in a container with a non-empty placement
// id, the "AD" placeholder is reported shown once on screen and finishes AdStandIn.SPLASH_MILLIS
// later.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.AdStandIn;

public class OWSplashAd {

    private final AdStandIn ad = new AdStandIn();
    private final String placementId;

    public OWSplashAd(String placementId) {
        this.placementId = placementId;
    }

    public void show(Activity activity, ViewGroup container, OWSplashAdListener listener, long timeoutMillis) {
        if (AdStandIn.isEmpty(placementId)) {
            ad.post(() -> listener.onAdError(OnewaySdkError.INVALID_ARGUMENT, AdStandIn.EMPTY_ID_MSG));
            return;
        }
        ad.post(() -> container.addView(ad.splash(activity, listener::onAdClick, () -> {
            listener.onAdShow();
            ad.postDelayed(listener::onAdFinish, AdStandIn.SPLASH_MILLIS);
        })));
    }
}
