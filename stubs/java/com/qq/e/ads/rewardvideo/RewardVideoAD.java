// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: a rewarded video. It is shown full screen over the activity
// and plays to its end at once; closing it reports the ad closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.AdStandIn;

public class RewardVideoAD {

    /** A loaded video stays valid for 30 minutes. */
    private static final long VALID_MILLIS = 30 * 60 * 1000L;

    private final AdStandIn ad = new AdStandIn();
    private final String posId;
    private final RewardVideoADListener listener;
    private long expireTimestamp;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (AdStandIn.isEmpty(posId)) {
            ad.post(() -> listener.onError(new AdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG)));
            return;
        }
        expireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
        ad.post(listener::onADLoad, listener::onVideoCached);
    }

    public void showAD(Activity activity) {
        shown = true;
        ad.showDialog(activity, ad.placeholder(activity, listener::onADClick, null), true, listener::onADClose);
        ad.post(listener::onADShow, listener::onADExpose, listener::onVideoComplete, listener::onReward);
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }
}
