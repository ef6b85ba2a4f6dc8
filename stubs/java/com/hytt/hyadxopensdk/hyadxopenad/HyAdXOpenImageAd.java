// Stand-in for the HyAdX ad SDK, which no registry serves: an image ad. A load with a non-empty unit id fills it with
// the "AD" placeholder view; show() reports it shown, and a click on the view is reported.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;

import standin.AdStandIn;

public class HyAdXOpenImageAd {

    /** Code passed with every callback but a failure. */
    private static final int OK = 0;

    /** The unit id of the last ad loaded (a test hook). */
    public static String lastLoaded;

    private final AdStandIn ad = new AdStandIn();
    private final Activity activity;
    private final String adUnitId;
    private final HyAdXOpenListener listener;

    public HyAdXOpenImageAd(Activity activity, String adUnitId, int type, int width, int height, int p6, int p7,
                            HyAdXOpenListener listener) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void load() {
        lastLoaded = adUnitId;
        if (AdStandIn.isEmpty(adUnitId)) {
            ad.post(() -> listener.onAdFailed(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
            return;
        }
        ad.post(() -> listener.onAdFill(OK, adUnitId,
                ad.placeholder(activity, () -> listener.onAdClick(OK, adUnitId), null)));
    }

    public void show() {
        ad.post(() -> listener.onAdShow(OK, adUnitId));
    }
}
