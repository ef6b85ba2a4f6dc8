// Stand-in for the InMobi ad SDK (the 7.2.7 jar on Maven Central lacks members the code calls): a full-screen ad (interstitial or video). A load with a
// positive placement id readies it; shown, it fills the screen over the activity with the "AD"
// placeholder and plays to its end at once, unlocking its reward. Closing it reports it dismissed.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;

import standin.AdStandIn;

public final class InMobiInterstitial {

    private final AdStandIn ad = new AdStandIn();
    private final Context context;
    private final long placementId;
    private final InterstitialAdEventListener listener;
    private boolean ready;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        if (InMobiAdRequestStatus.isInvalid(placementId)) {
            ad.post(() -> listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalidPlacement()));
            return;
        }
        ad.post(() -> {
            ready = true;
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        ad.showDialog(context, ad.placeholder(context, () -> listener.onAdClicked(this, new HashMap<>()), null),
                true, () -> listener.onAdDismissed(this));
        ad.post(() -> {
            listener.onAdWillDisplay(this);
            listener.onAdDisplayed(this);
            listener.onRewardsUnlocked(this, new HashMap<>());
        });
    }
}
