// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: a banner. A load with a non-empty position id puts the "AD"
// placeholder in it; it is exposed once on screen and reports a click on it.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class UnifiedBannerView extends FrameLayout {

    private final AdStandIn ad = new AdStandIn();
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (AdStandIn.isEmpty(posId)) {
            ad.post(() -> listener.onNoAD(new AdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG)));
            return;
        }
        ad.post(() -> {
            removeAllViews();
            addView(ad.placeholder(getContext(), listener::onADClicked, listener::onADExposure));
            listener.onADReceive();
        });
    }

    public void destroy() {
        ad.destroy();
    }
}
