// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: an interstitial, shown in a dialog over the activity with
// the "AD" placeholder. The full-screen kind is a video that plays to its end as soon as it is
// shown. Closing the dialog reports the ad closed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedInterstitialAD {

    /** How long a full-screen load takes to answer (a test hook); 0 answers at once. */
    public static long fullScreenLoadMillis;

    private final AdStandIn ad = new AdStandIn();
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (AdStandIn.isEmpty(posId)) {
            ad.post(this::noAD);
            return;
        }
        ad.post(listener::onADReceive);
    }

    public void loadFullScreenAD() {
        if (AdStandIn.isEmpty(posId)) {
            ad.post(this::noAD);
            return;
        }
        ad.postDelayed(listener::onADReceive, fullScreenLoadMillis);
        ad.postDelayed(listener::onVideoCached, fullScreenLoadMillis);
    }

    private void noAD() {
        listener.onNoAD(new AdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
    }

    public void show() {
        ad.showDialog(activity, ad.placeholder(activity, listener::onADClicked, null), false, listener::onADClosed);
        ad.post(listener::onADOpened, listener::onADExposure);
    }

    public void showFullScreenAD(Activity activity) {
        ad.showDialog(activity, ad.placeholder(activity, listener::onADClicked, null), true, listener::onADClosed);
        ad.post(listener::onADOpened, listener::onADExposure, () -> {
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoComplete();
            }
        });
    }

    public void close() {
        ad.close();
    }

    public void destroy() {
        ad.destroy();
    }

    public void setVideoOption(VideoOption option) {
        // The placeholder video has no options to apply.
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
