// Stand-in for the Baidu Mobile Ads SDK, which no registry serves: an interstitial, shown in a dialog over the activity with the
// "AD" placeholder. Closing the dialog reports it dismissed.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

import standin.AdStandIn;

public class InterstitialAd {

    private final AdStandIn ad = new AdStandIn();
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (AdStandIn.isEmpty(adPlaceId)) {
            ad.post(() -> listener.onAdFailed(AdStandIn.EMPTY_ID_MSG));
            return;
        }
        ad.post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        ad.showDialog(activity, ad.placeholder(activity, () -> listener.onAdClick(this), null), false,
                listener::onAdDismissed);
        ad.post(listener::onAdPresent);
    }

    public void destroy() {
        ad.destroy();
    }
}
