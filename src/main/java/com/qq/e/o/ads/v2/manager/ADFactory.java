/*
 * Each get…Delegate method picks one network's delegate by switching on adInfo.getSdt() and hands
 * its arguments to that delegate's constructor, together with the listener the delegate reports
 * to. The networks served differ per ad type: ten for splash, nine for reward video, eight for
 * interstitial, six each for banner and native, and five for fullscreen video. Every other sdt
 * goes through unsupported, which logs the AdInfo and posts a prepared failure callback to the
 * main thread; the method then returns null. Callers must therefore accept a null delegate.
 */
package com.qq.e.o.ads.v2.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.delegate.bd.BDBannerADDelegate;
import com.qq.e.o.ads.v2.delegate.bd.BDInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.bd.BDRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.bd.BDSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.gdt.GDTBannerADDelegate;
import com.qq.e.o.ads.v2.delegate.gdt.GDTFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.gdt.GDTInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.gdt.GDTNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.gdt.GDTRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.gdt.GDTSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.hx.H5BannerADDelegate;
import com.qq.e.o.ads.v2.delegate.hx.H5InterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.hx.H5NativeADDelegate;
import com.qq.e.o.ads.v2.delegate.hx.H5RewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.hx.H5SplashADDelegate;
import com.qq.e.o.ads.v2.delegate.hyadx.HyAdxNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.hyadx.HyAdxRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.hyadx.HyAdxSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiBannerADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.jt.JTBannerADDelegate;
import com.qq.e.o.ads.v2.delegate.jt.JTInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.jt.JTNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.jt.JTSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.ow.OWSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.plb.PLBSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.sigmob.SigMobSplashADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTBannerADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTInterstitialADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTRewardVideoADDelegate;
import com.qq.e.o.ads.v2.delegate.tt.TTSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

/**
 * Makes the delegate of the network that the server named for a slot (AdInfo.sdt, see
 * HXADConfig.AD_PLATFORM). A delegate loads from its constructor and reports to the listener.
 * A network that has no delegate for the ad type gets no delegate: the listener is told
 * UN_SUPPORT_AD_TYPE on the main thread, and null is returned.
 */
public class ADFactory {

    /**
     * Splash delegates get no slot index, because the splash listener has no indexed failure
     * callback; a miss is reported through onNoAD instead of onFailed.
     */
    public static ISplashAD getSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity,
                                                ViewGroup container, final SplashADListener listener, int componentType) {
        // sdt is matched against the AD_PLATFORM constants; for example, an AdInfo whose sdt
        // equals AD_PLATFORM.OW gets an OWSplashADDelegate, and one matching none of the ten cases
        // falls to default.
        switch (adInfo.getSdt()) {
            case HXADConfig.AD_PLATFORM.GDT:
                return new GDTSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.H5:
                return new H5SplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.BD:
                return new BDSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.TT:
                return new TTSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.OW:
                return new OWSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.SIGMOB:
                return new SigMobSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.JT:
                return new JTSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.INMOBI:
                return new InMobiSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.HYADX:
                return new HyAdxSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.PLB:
                return new PLBSplashADDelegate(adInfo, adType, orderId, activity, container, listener, componentType);
            // Reached for any network that has no splash delegate; nothing is constructed, so no
            // network SDK is touched for this slot.
            default:
                // The listener is captured by the posted Runnable and called without a null check,
                // so it must be non-null when the Runnable runs.
                unsupported(adInfo, new Runnable() {
                    @Override
                    public void run() {
                        listener.onNoAD(unsupportedError());
                    }
                });
                // Null stands for "no delegate"; the failure has already been handed to the main
                // thread, so the caller does not report it again.
                return null;
        }
    }

    /**
     * adHeight is passed to the banner delegate, and adIndex is final so the failure Runnable
     * below can capture it. Banner has six networks; OW, SIGMOB, HYADX and PLB are not among them
     * and reach default.
     */
    public static IBannerAD getBannerADDelegate(AdInfo adInfo, int adType, final int adIndex, int adHeight, String orderId,
                                                Activity activity, ViewGroup container, final BannerADListener listener,
                                                int componentType) {
        // Same sdt dispatch as the other methods; only the constructor signature differs, with
        // adHeight placed between the index and the order id.
        switch (adInfo.getSdt()) {
            case HXADConfig.AD_PLATFORM.GDT:
                return new GDTBannerADDelegate(adInfo, adType, adIndex, adHeight, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.H5:
                return new H5BannerADDelegate(adInfo, adType, adIndex, adHeight, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.BD:
                return new BDBannerADDelegate(adInfo, adType, adIndex, adHeight, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.TT:
                return new TTBannerADDelegate(adInfo, adType, adIndex, adHeight, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.JT:
                return new JTBannerADDelegate(adInfo, adType, adIndex, adHeight, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.INMOBI:
                return new InMobiBannerADDelegate(adInfo, adType, adIndex, adHeight, orderId, activity, container, listener, componentType);
            // The failure carries adIndex, so the listener can tell which ad of the tier has no
            // delegate and treat that slot like any other failed load.
            default:
                unsupported(adInfo, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(adIndex, unsupportedError());
                    }
                });
                // A null entry takes the place of this slot's delegate; the caller has to skip it
                // when showing or destroying.
                return null;
        }
    }

    /**
     * Interstitial delegates take no container; the network decides how the ad is shown. SIGMOB
     * and HYADX have no interstitial case here and reach default.
     */
    public static IInterstitialAD getInterstitialADDelegate(AdInfo adInfo, int adType, final int adIndex, String orderId,
                                                            Activity activity, final InterstitialADListener listener,
                                                            int componentType) {
        // An sdt of AD_PLATFORM.PLB, for example, is served here but would reach default in
        // getBannerADDelegate.
        switch (adInfo.getSdt()) {
            case HXADConfig.AD_PLATFORM.GDT:
                return new GDTInterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.H5:
                return new H5InterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.BD:
                return new BDInterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.TT:
                return new TTInterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.OW:
                return new OWInterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.JT:
                return new JTInterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.INMOBI:
                return new InMobiInterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.PLB:
                return new PLBInterstitialADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            // The posted callback reports UN_SUPPORT_AD_TYPE with this slot's index to onFailed.
            default:
                unsupported(adInfo, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(adIndex, unsupportedError());
                    }
                });
                // Null is the only result when no case matches; every matching case returns a
                // newly made delegate.
                return null;
        }
    }

    /**
     * adStyle is the native style (HXADConfig.NATIVE_AD_TYPE); only the H5 and JT natives use it.
     */
    public static INativeAD getNativeADDelegate(AdInfo adInfo, int adType, final int adIndex, int adWidth, int adHeight,
                                                int adStyle, String orderId, Activity activity, ViewGroup container,
                                                final NativeADListener listener, boolean autoRender, int componentType) {
        // Six networks serve native ads. InMobi's constructor takes no autoRender argument, unlike
        // the other five, so that flag never reaches the InMobi delegate.
        switch (adInfo.getSdt()) {
            case HXADConfig.AD_PLATFORM.GDT:
                return new GDTNativeADDelegate(adInfo, adType, adIndex, adWidth, adHeight, orderId, activity, container, listener, autoRender, componentType);
            case HXADConfig.AD_PLATFORM.H5:
                return new H5NativeADDelegate(adInfo, adType, adIndex, adWidth, adHeight, adStyle, orderId, activity, container, listener, autoRender, componentType);
            case HXADConfig.AD_PLATFORM.TT:
                return new TTNativeADDelegate(adInfo, adType, adIndex, adWidth, adHeight, orderId, activity, container, listener, autoRender, componentType);
            case HXADConfig.AD_PLATFORM.JT:
                return new JTNativeADDelegate(adInfo, adType, adIndex, adWidth, adHeight, adStyle, orderId, activity, container, listener, autoRender, componentType);
            case HXADConfig.AD_PLATFORM.INMOBI:
                return new InMobiNativeADDelegate(adInfo, adType, adIndex, adWidth, adHeight, orderId, activity, container, listener, componentType);
            case HXADConfig.AD_PLATFORM.HYADX:
                return new HyAdxNativeADDelegate(adInfo, adType, adIndex, adWidth, adHeight, orderId, activity, container, listener, autoRender, componentType);
            // NativeAD's onFailed handles this call like a network failure: the slot at adIndex is
            // marked failed, and once all earlier slots have failed as well, the next tier is
            // tried.
            default:
                unsupported(adInfo, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(adIndex, unsupportedError());
                    }
                });
                // NativeAD.makeAD stores this null in iNativeADs; its destroy loop and the discard
                // loop in onSuccess both skip null entries.
                return null;
        }
    }

    /**
     * The listener is typed RewardVideoADListener so the delegate can call onReward as well as the
     * fullscreen callbacks; RewardVideoAD.makeDelegate calls this method, passing itself as the
     * listener. JT has no reward video case.
     */
    public static IRewardVideoAD getRewardVideoADDelegate(AdInfo adInfo, int adType, final int adIndex, String orderId,
                                                          Activity activity, final RewardVideoADListener listener,
                                                          int componentType) {
        // Nine networks are served here, the widest set after splash; HYADX, for example, is
        // served here but not for fullscreen video.
        switch (adInfo.getSdt()) {
            case HXADConfig.AD_PLATFORM.GDT:
                return new GDTRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.H5:
                return new H5RewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.BD:
                return new BDRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.TT:
                return new TTRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.OW:
                return new OWRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.SIGMOB:
                return new SigMobRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.INMOBI:
                return new InMobiRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.HYADX:
                return new HyAdxRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.PLB:
                return new PLBRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            // The failure is reported through onFailed, which RewardVideoADListener inherits from
            // FullscreenVideoADListener.
            default:
                unsupported(adInfo, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(adIndex, unsupportedError());
                    }
                });
                // Null here means the reward slot has no delegate; the posted onFailed is the only
                // report of it.
                return null;
        }
    }

    /**
     * Five networks serve fullscreen video. H5, BD, JT, HYADX and PLB all have reward video
     * delegates but none here, so, for example, an sdt equal to AD_PLATFORM.H5 reaches default in
     * this method.
     */
    public static IFullscreenVideoAD getFullscreenVideoADDelegate(AdInfo adInfo, int adType, final int adIndex,
                                                                  String orderId, Activity activity,
                                                                  final FullscreenVideoADListener listener,
                                                                  int componentType) {
        // Dispatch uses the same AD_PLATFORM constants as getRewardVideoADDelegate, but covers
        // fewer cases.
        switch (adInfo.getSdt()) {
            case HXADConfig.AD_PLATFORM.GDT:
                return new GDTFullscreenVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.TT:
                return new TTFullscreenVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.OW:
                return new OWFullscreenVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.SIGMOB:
                return new SigMobFullscreenVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            case HXADConfig.AD_PLATFORM.INMOBI:
                return new InMobiFullscreenVideoADDelegate(adInfo, adType, adIndex, orderId, activity, listener, componentType);
            // adIndex and listener are final because the anonymous Runnable reads both after this
            // method has returned.
            default:
                unsupported(adInfo, new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(adIndex, unsupportedError());
                    }
                });
                // The caller receives null and learns of the failure only through the posted
                // onFailed.
                return null;
        }
    }

    /**
     * Shared by every default branch: it logs the AdInfo as text, then hands report to RunUtil's
     * main-thread executor, so the listener callback runs on the main thread like the other ad
     * callbacks.
     */
    private static void unsupported(AdInfo adInfo, Runnable report) {
        ILog.e("no delegate for this ad type, AdInfo : " + adInfo);
        // The Runnable is handed to the executor, not run directly here, so the failure is
        // reported on the main thread whichever thread called the factory.
        RunUtil.get().mainThread().execute(report);
    }

    /**
     * A new AdError is built on each call, always with code UN_SUPPORT_AD_TYPE and its matching
     * message.
     */
    private static AdError unsupportedError() {
        return new AdError(ADConstants.Error.UN_SUPPORT_AD_TYPE, ADConstants.Error.UN_SUPPORT_AD_TYPE_STR);
    }
}
