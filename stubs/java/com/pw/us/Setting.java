// Stand-in for the PLB (WinLib) ad SDK, which no registry serves: one ad request: where it shows, its slot id and its listener.
// The kind of ad (2 interstitial, 3 rewarded video, 5 splash) goes with the kind of listener,
// which is what WinLib reads.
package com.pw.us;

import android.content.Context;

public class Setting {

    private final Context context;
    private final String slotId;
    private final Object listener;

    public Setting(Context context, int adType, String slotId, IInterstitialAdListener listener) {
        this(context, slotId, (Object) listener);
    }

    public Setting(Context context, int adType, String slotId, IRewardAdListener listener) {
        this(context, slotId, (Object) listener);
    }

    public Setting(Context context, int adType, String slotId, ISplashAdListener listener) {
        this(context, slotId, (Object) listener);
    }

    private Setting(Context context, String slotId, Object listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public String getSlotId() {
        return slotId;
    }

    public Object getListener() {
        return listener;
    }
}
