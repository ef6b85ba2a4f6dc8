// Stand-in for the Baidu Mobile Ads SDK, which no registry serves: a banner. It loads as soon as it is made: with a non-empty
// place id it shows the "AD" placeholder (ready, then switched to it), reports it shown once on
// screen and reports a click on it.
package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.AdStandIn;

public class AdView extends RelativeLayout {

    private final AdStandIn ad = new AdStandIn();
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        if (AdStandIn.isEmpty(adPlaceId)) {
            ad.post(() -> {
                if (listener != null) {
                    listener.onAdFailed(AdStandIn.EMPTY_ID_MSG);
                }
            });
            return;
        }
        ad.post(() -> {
            addView(ad.placeholder(context, () -> {
                if (listener != null) {
                    listener.onAdClick(new JSONObject());
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdShow(new JSONObject());
                }
            }));
            if (listener != null) {
                listener.onAdReady(this);
                listener.onAdSwitch();
            }
        });
    }

    public static void setAppSid(Context context, String appId) {
        // The stand-in checks no app id.
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        ad.destroy();
    }
}
