// Stand-in for the InMobi ad SDK (the 7.2.7 jar on Maven Central lacks members the code calls): a banner. A load with a positive placement id puts the "AD"
// placeholder in it and reports a click on it. There is one ad, so nothing animates or refreshes.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.HashMap;

import standin.AdStandIn;

public final class InMobiBanner extends RelativeLayout {

    private final AdStandIn ad = new AdStandIn();
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setAnimationType(AnimationType type) {
    }

    /**
     * Ignored, unlike InMobi, which reloads the banner every this many seconds while auto refresh
     * is on.
     */
    public void setRefreshInterval(int seconds) {
    }

    public void setEnableAutoRefresh(boolean enabled) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (InMobiAdRequestStatus.isInvalid(placementId)) {
            ad.post(() -> listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalidPlacement()));
            return;
        }
        ad.post(() -> {
            removeAllViews();
            addView(ad.placeholder(getContext(), () -> listener.onAdClicked(this, new HashMap<>()), null));
            listener.onAdLoadSucceeded(this);
        });
    }

    public enum AnimationType {
        ROTATE_HORIZONTAL_AXIS
    }
}
