// Stand-in for the OneWay ad SDK, which no registry serves: an image interstitial, shown in a dialog over the activity
// with the "AD" placeholder. Closing the dialog reports the ad closed.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.AdStandIn;

public class OWInterstitialImageAd {

    private final AdStandIn ad = new AdStandIn();
    private final String placementId;
    private final OWInterstitialImageAdListener listener;
    private boolean ready;

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        if (AdStandIn.isEmpty(placementId)) {
            ad.post(() -> listener.onSdkError(OnewaySdkError.INVALID_ARGUMENT, placementId));
            return;
        }
        ad.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ad.showDialog(activity, ad.placeholder(activity, () -> listener.onAdClick(placementId), null), false,
                () -> listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED));
        ad.post(() -> listener.onAdShow(placementId));
    }

    public void destory() {
        ad.destroy();
    }
}
