// Stand-in for the Pangle (TT) ad SDK, which no registry serves: a full-screen video ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {

    void showFullScreenVideoAd(Activity activity);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    int getInteractionType();

    void setDownloadListener(TTAppDownloadListener listener);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
