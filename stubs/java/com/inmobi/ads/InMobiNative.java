// Stand-in for the InMobi ad SDK (the 7.2.7 jar on Maven Central lacks members the code calls): a native ad. A load with a positive placement id readies it;
// each primary view is the "AD" placeholder, impressed once on screen, and a click on it is
// reported. It is an image, unless a test makes it a video, which plays to its end once on screen.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

import standin.AdStandIn;

public final class InMobiNative {

    /** Whether the ads made from now on are videos (a test hook). */
    public static boolean video;

    private final AdStandIn ad = new AdStandIn();
    private final long placementId;
    private final NativeAdEventListener listener;
    private final boolean isVideo = video;
    private VideoEventListener videoListener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setDownloaderEnabled(boolean enabled) {
        // Nothing is ever downloaded.
    }

    public void load() {
        if (InMobiAdRequestStatus.isInvalid(placementId)) {
            ad.post(() -> listener.onAdLoadFailed(this, InMobiAdRequestStatus.invalidPlacement()));
            return;
        }
        ad.post(() -> {
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        });
    }

    public void destroy() {
        ad.destroy();
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideoEventListener(VideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    /**
     * Ignores convertView, parent and width and builds a new view on every call, unlike InMobi,
     * which reuses convertView and sizes the view to width.
     */
    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        return ad.placeholder(context, () -> listener.onAdClicked(this), () -> {
            listener.onAdImpressed(this);
            if (videoListener != null) {
                videoListener.onVideoCompleted(this);
            }
        });
    }

    public void reportAdClickAndOpenLandingPage() {
        // The placeholder has no landing page to open.
    }
}
