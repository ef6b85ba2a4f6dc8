// Stand-in for the OneWay ad SDK, which no registry serves: a rewarded video. A load with a non-empty placement id
// readies it; shown, it fills the screen over the activity with the "AD" placeholder and plays to
// its end at once. Closing it reports the ad closed.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;
import standin.AdStandIn;

public class OWRewardedAd {

    private final AdStandIn ad = new AdStandIn();
    private final String placementId;
    private final OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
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
        ad.showDialog(activity, ad.placeholder(activity, () -> listener.onAdClick(placementId), null), true,
                () -> listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED));
        ad.post(() -> listener.onAdShow(placementId),
                () -> listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, ""));
    }

    public void destory() {
        ad.destroy();
    }
}
