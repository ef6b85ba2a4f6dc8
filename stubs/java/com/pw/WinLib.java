// Stand-in for the PLB (WinLib) ad SDK, which no registry serves: loads and shows the ad a Setting asks for. A load with a
// non-empty slot id readies one ad. The splash is the "AD" placeholder view, shown once on screen
// and timed over AdStandIn.SPLASH_MILLIS later. The interstitial is the placeholder in a dialog over
// the activity; the rewarded video fills the screen and plays to its end at once. Closing the
// dialog reports the ad closed.
package com.pw;

import com.pw.us.IInterstitialAdListener;
import com.pw.us.IRewardAdListener;
import com.pw.us.ISplashAdListener;
import com.pw.us.Setting;

import standin.AdStandIn;

public class WinLib {

    private static final AdStandIn AD = new AdStandIn();

    public static void load(Setting s) {
        Object listener = s.getListener();
        if (listener instanceof ISplashAdListener) {
            ISplashAdListener l = (ISplashAdListener) listener;
            if (AdStandIn.isEmpty(s.getSlotId())) {
                AD.post(() -> l.onError(AdStandIn.EMPTY_ID_MSG));
                return;
            }
            AD.post(() -> l.onLoaded(AD.splash(s.getContext(), l::onClicked, () -> {
                l.onShowed();
                AD.postDelayed(l::onTimeOver, AdStandIn.SPLASH_MILLIS);
            }), s));
        } else if (listener instanceof IRewardAdListener) {
            IRewardAdListener l = (IRewardAdListener) listener;
            AD.post(AdStandIn.isEmpty(s.getSlotId()) ? () -> l.onError(AdStandIn.EMPTY_ID_MSG) : () -> l.onLoaded(s));
        } else if (listener instanceof IInterstitialAdListener) {
            IInterstitialAdListener l = (IInterstitialAdListener) listener;
            AD.post(AdStandIn.isEmpty(s.getSlotId()) ? () -> l.onError(AdStandIn.EMPTY_ID_MSG) : () -> l.onLoaded(s));
        }
    }

    public static void show(Setting s) {
        Object listener = s.getListener();
        AdStandIn ad = new AdStandIn();
        if (listener instanceof IRewardAdListener) {
            IRewardAdListener l = (IRewardAdListener) listener;
            ad.showDialog(s.getContext(), ad.placeholder(s.getContext(), l::onClicked, null), true, l::onClosed);
            ad.post(l::onShowed, l::onVideoComplete, l::onRewarded);
        } else if (listener instanceof IInterstitialAdListener) {
            IInterstitialAdListener l = (IInterstitialAdListener) listener;
            ad.showDialog(s.getContext(), ad.placeholder(s.getContext(), l::onClicked, null), false, l::onClosed);
            ad.post(l::onShowed);
        }
    }
}
