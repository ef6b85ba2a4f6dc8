// Stand-in for the HyAdX ad SDK, which no registry serves: a splash ad. A load with a non-empty unit id fills it with the
// "AD" placeholder view (filling the screen); show() reports it shown and it times over
// AdStandIn.SPLASH_MILLIS later. A click on the view is reported.
package com.hytt.hyadxopensdk.hyadxopenad;

import android.app.Activity;

import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;

import standin.AdStandIn;

public class HyAdXOpenSplashAd {

    /** Code passed with every callback but a failure. */
    private static final int OK = 0;

    /** The unit id of the last ad loaded (a test hook). */
    public static String lastLoaded;

    private final AdStandIn ad = new AdStandIn();
    private final Activity activity;
    private final String adUnitId;
    private final HyAdXOpenSplashListener listener;

    public HyAdXOpenSplashAd(Activity activity, String adUnitId, int width, int height,
                             HyAdXOpenSplashListener listener) {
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
                ad.splash(activity, () -> listener.onAdClick(OK, adUnitId), null)));
    }

    public void show() {
        ad.post(() -> listener.onAdShow(OK, adUnitId));
        ad.postDelayed(() -> listener.onAdTimeOver(OK, adUnitId), AdStandIn.SPLASH_MILLIS);
    }
}
