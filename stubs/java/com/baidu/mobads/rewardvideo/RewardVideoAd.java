// Stand-in for the Baidu Mobile Ads SDK, which no registry serves: a rewarded video. It is shown full screen over the activity
// and plays to its end at once; closing it reports the ad closed, fully played.
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import standin.AdStandIn;

public class RewardVideoAd {

    private final AdStandIn ad = new AdStandIn();
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    /**
     * useSurfaceView is ignored here; the SDK uses it to pick the view its video plays in.
     */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        if (AdStandIn.isEmpty(adPlaceId)) {
            ad.post(() -> listener.onAdFailed(AdStandIn.EMPTY_ID_MSG));
            return;
        }
        ad.post(() -> {
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        ad.showDialog(context, ad.placeholder(context, listener::onAdClick, null), true, () -> listener.onAdClose(1f));
        ad.post(listener::onAdShow, listener::playCompletion);
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
