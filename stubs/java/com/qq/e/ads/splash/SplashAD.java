// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: a splash ad. With a non-empty position id it puts the "AD"
// placeholder in the container; once on screen it is presented, counts down a tick a second and is
// dismissed when the count reaches 0.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class SplashAD {

    private static final long TICK_MILLIS = 1000;

    /**
     * How long before the end the countdown's last tick comes (a test hook): 0 ticks at the end
     * itself; a real timer's last tick can come up to a second before it.
     */
    public static long lastTickMillis;

    private final AdStandIn ad = new AdStandIn();
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelayMillis is ignored here; the SDK uses it as the fetch timeout and reports onNoAD
     * when no ad arrives within it.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelayMillis) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        if (AdStandIn.isEmpty(posId)) {
            ad.post(() -> listener.onNoAD(new AdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG)));
            return;
        }
        ad.post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + AdStandIn.SPLASH_MILLIS);
            container.addView(ad.splash(activity, listener::onADClicked, () -> {
                listener.onADPresent();
                listener.onADExposure();
                tick(AdStandIn.SPLASH_MILLIS);
            }));
        });
    }

    private void tick(long millisLeft) {
        listener.onADTick(millisLeft);
        if (millisLeft <= 0) {
            listener.onADDismissed();
        } else if (millisLeft <= lastTickMillis) {
            ad.postDelayed(listener::onADDismissed, millisLeft);
        } else {
            ad.postDelayed(() -> tick(millisLeft - TICK_MILLIS), TICK_MILLIS);
        }
    }
}
