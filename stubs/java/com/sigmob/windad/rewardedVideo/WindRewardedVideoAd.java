// Stand-in for the Sigmob (WindAd) ad SDK, which no registry serves: the rewarded video player, one for the app. A load with a
// non-empty placement id readies one video for it; shown, it fills the screen over the activity
// with the "AD" placeholder and plays to its end at once. Closing it reports the ad closed, fully
// played (so rewarded).
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.AdStandIn;

public class WindRewardedVideoAd {

    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();

    private final AdStandIn ad = new AdStandIn();
    private final Set<String> ready = new HashSet<>();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(WindRewardAdRequest request) {
        String id = request.getPlacementId();
        if (AdStandIn.isEmpty(id)) {
            ad.post(() -> {
                if (listener != null) {
                    listener.onVideoAdLoadError(new WindAdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG), id);
                }
            });
            return false;
        }
        ad.post(() -> {
            ready.add(id);
            if (listener != null) {
                listener.onVideoAdLoadSuccess(id);
                listener.onVideoAdPreLoadSuccess(id);
            }
        });
        return true;
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public boolean show(Activity activity, WindRewardAdRequest request) {
        String id = request.getPlacementId();
        if (!ready.remove(id)) {
            return false;
        }
        ad.showDialog(activity, ad.placeholder(activity, () -> {
            if (listener != null) {
                listener.onVideoAdClicked(id);
            }
        }, null), true, () -> {
            if (listener != null) {
                // Always complete here, even when the user closes early; the SDK reports false
                // when the video was not played to its end.
                listener.onVideoAdClosed(new WindRewardInfo(true), id);
            }
        });
        ad.post(() -> {
            if (listener != null) {
                listener.onVideoAdPlayStart(id);
                listener.onVideoAdPlayEnd(id);
            }
        });
        return true;
    }
}
