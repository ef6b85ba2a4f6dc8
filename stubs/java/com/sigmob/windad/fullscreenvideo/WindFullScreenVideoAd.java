// Stand-in for the Sigmob (WindAd) ad SDK, which no registry serves: the full-screen video player, one for the app. A load with a
// non-empty placement id readies one video for it; shown, it fills the screen over the activity
// with the "AD" placeholder and plays to its end at once. Closing it reports the ad closed.
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.AdStandIn;

public class WindFullScreenVideoAd {

    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();

    private final AdStandIn ad = new AdStandIn();
    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(WindFullScreenAdRequest request) {
        String id = request.getPlacementId();
        if (AdStandIn.isEmpty(id)) {
            ad.post(() -> {
                if (listener != null) {
                    listener.onFullScreenVideoAdLoadError(
                            new WindAdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG), id);
                }
            });
            return false;
        }
        ad.post(() -> {
            ready.add(id);
            if (listener != null) {
                listener.onFullScreenVideoAdLoadSuccess(id);
                listener.onFullScreenVideoAdPreLoadSuccess(id);
            }
        });
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindFullScreenAdRequest request) {
        String id = request.getPlacementId();
        if (!ready.remove(id)) {
            return false;
        }
        ad.showDialog(activity, ad.placeholder(activity, () -> {
            if (listener != null) {
                listener.onFullScreenVideoAdClicked(id);
            }
        }, null), true, () -> {
            if (listener != null) {
                listener.onFullScreenVideoAdClosed(id);
            }
        });
        ad.post(() -> {
            if (listener != null) {
                listener.onFullScreenVideoAdPlayStart(id);
                listener.onFullScreenVideoAdPlayEnd(id);
            }
        });
        return true;
    }
}
