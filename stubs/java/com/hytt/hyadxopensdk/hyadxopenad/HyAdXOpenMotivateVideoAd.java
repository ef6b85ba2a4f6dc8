// Stand-in for the HyAdX ad SDK, which no registry serves: a rewarded video. A load with a non-empty unit id readies
// it; shown, it fills the screen over the activity with the "AD" placeholder and plays to its end
// at once. Closing it reports the ad closed.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import standin.AdStandIn;

public class HyAdXOpenMotivateVideoAd {

    /** Code passed with every callback but a failure. */
    private static final int OK = 0;

    private final AdStandIn ad = new AdStandIn();
    private final Activity activity;
    private final String adUnitId;
    private final HyAdXOpenListener listener;

    public HyAdXOpenMotivateVideoAd(Activity activity, String adUnitId, HyAdXOpenListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void load() {
        if (AdStandIn.isEmpty(adUnitId)) {
            ad.post(() -> listener.onAdFailed(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
            return;
        }
        ad.post(() -> listener.onAdFill(OK, adUnitId, null), () -> listener.onVideoDownloadSuccess(OK, adUnitId));
    }

    public void show() {
        ad.showDialog(activity, ad.placeholder(activity, () -> listener.onAdClick(OK, adUnitId), null), true,
                () -> listener.onAdClose(OK, adUnitId));
        ad.post(() -> {
            listener.onAdShow(OK, adUnitId);
            listener.onVideoPlayStart(OK, adUnitId);
            listener.onVideoPlayEnd(OK, adUnitId);
        });
    }
}
