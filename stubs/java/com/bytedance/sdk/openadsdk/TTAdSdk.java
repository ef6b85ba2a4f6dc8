// Stand-in for the Pangle (TT) ad SDK, which no registry serves: init always succeeds, and each
// load with a non-empty code id delivers placeholder ads (a solid "AD" view, as many as the slot's
// ad count, or a video that plays to its end as soon as it is shown). Callbacks run on the main
// thread. Test hooks: the code id NO_FILL_CODE_ID, and rewardVerify.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public final class TTAdSdk {

    /** Interaction type of every stand-in ad: it opens a landing page, never a download. */
    private static final int LANDING_PAGE = 2;
    /** A code id that no ad fills: an express load with it answers an empty list. */
    public static final String NO_FILL_CODE_ID = "stub-tt-no-fill";

    /** Whether a shown reward video's reward verifies; a test sets false for a view the network rejects. */
    public static boolean rewardVerify = true;

    private TTAdSdk() {
    }

    public static TTAdManager init(Context context, TTAdConfig config) {
        // Unlike Pangle's init, which sets the SDK up from the config's app id, this one ignores
        // both arguments and never fails.
        return AdNative::new;
    }

    private static final class AdNative implements TTAdNative {
        private final Context context;
        private final AdStandIn main = new AdStandIn();

        AdNative(Context context) {
            this.context = context;
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        @Override
        public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
            loadExpress(slot, listener);
        }

        private void loadExpress(AdSlot slot, NativeExpressAdListener listener) {
            if (AdStandIn.isEmpty(slot.codeId)) {
                main.post(() -> listener.onError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // No network request is made: the list holds exactly slot.adCount ads (none for
            // NO_FILL_CODE_ID), whereas Pangle may fill fewer than asked.
            for (int i = 0; i < (NO_FILL_CODE_ID.equals(slot.codeId) ? 0 : slot.adCount); i++) {
                ads.add(new ExpressAd(context, slot));
            }
            main.post(() -> listener.onNativeExpressAdLoad(ads));
        }

        @Override
        public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
            if (AdStandIn.isEmpty(slot.codeId)) {
                main.post(() -> listener.onError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
                return;
            }
            List<TTFeedAd> ads = new ArrayList<>();
            // Feed loads skip the no-fill check, and each ad is an empty object without the title
            // or images a Pangle feed ad carries.
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTFeedAd() {
                });
            }
            main.post(() -> listener.onFeedAdLoad(ads));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            if (AdStandIn.isEmpty(slot.codeId)) {
                main.post(() -> listener.onError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
                return;
            }
            FullScreenAd ad = new FullScreenAd();
            main.post(() -> listener.onFullScreenVideoAdLoad(ad), listener::onFullScreenVideoCached);
        }

        @Override
        public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
            if (AdStandIn.isEmpty(slot.codeId)) {
                main.post(() -> listener.onError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
                return;
            }
            RewardAd ad = new RewardAd(slot);
            main.post(() -> listener.onRewardVideoAdLoad(ad), listener::onRewardVideoCached);
        }

        @Override
        public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
            if (AdStandIn.isEmpty(slot.codeId)) {
                main.post(() -> listener.onError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG));
                return;
            }
            // timeoutMillis is ignored, so onTimeout is never called, unlike Pangle, which calls
            // it when the splash load runs past that time.
            SplashAd ad = new SplashAd(context);
            main.post(() -> listener.onSplashAdLoad(ad));
        }
    }

    /** render() reports the view rendered; it reports itself shown once it is on screen. */
    private static final class ExpressAd implements TTNativeExpressAd {
        private final AdStandIn ad = new AdStandIn();
        private final AdSlot slot;
        private final View view;
        private ExpressAdInteractionListener listener;

        ExpressAd(Context context, AdSlot slot) {
            this.slot = slot;
            view = ad.placeholder(context, () -> {
                if (listener != null) {
                    listener.onAdClicked(getExpressAdView(), LANDING_PAGE);
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdShow(getExpressAdView(), LANDING_PAGE);
                }
            });
        }

        @Override
        public void render() {
            ad.post(() -> {
                if (listener != null) {
                    // Rendering always succeeds and reports the slot's requested size;
                    // onRenderFail is never called, whereas Pangle renders the template and can
                    // fail.
                    listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
                }
            });
        }

        @Override
        public void destroy() {
            ad.destroy();
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void setSlideIntervalTime(int millis) {
            // Each ad is a single view: there is nothing to slide to.
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            ad.showDialog(activity, view, false, () -> {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            });
        }

        @Override
        public List<FilterWord> getFilterWords() {
            return new ArrayList<>();
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            // The placeholder has no dislike button, so the callback is never called.
        }

        @Override
        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
            // The placeholder has no dislike button, so the dialog is never shown.
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }
    }

    private static final class FullScreenAd implements TTFullScreenVideoAd {
        private final AdStandIn ad = new AdStandIn();
        private FullScreenVideoAdInteractionListener listener;

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            ad.showDialog(activity, ad.placeholder(activity, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, null), true, () -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
            ad.post(() -> {
                if (listener != null) {
                    // Show and completion are reported together right after the dialog opens, not
                    // when a video ends; onSkippedVideo is never called.
                    listener.onAdShow();
                    listener.onVideoComplete();
                }
            });
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getInteractionType() {
            return LANDING_PAGE;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Nothing is ever downloaded.
        }
    }

    private static final class RewardAd implements TTRewardVideoAd {
        private final AdStandIn ad = new AdStandIn();
        private final AdSlot slot;
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            ad.showDialog(activity, ad.placeholder(activity, () -> {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }, null), true, () -> {
                if (listener != null) {
                    listener.onAdClose();
                }
            });
            ad.post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoComplete();
                    // The reward is reported at once with the rewardVerify flag and the slot's
                    // name and amount, not after playback as in Pangle.
                    listener.onRewardVerify(rewardVerify, slot.rewardAmount, slot.rewardName);
                }
            });
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getInteractionType() {
            return LANDING_PAGE;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Nothing is ever downloaded.
        }
    }

    /** Reports itself shown once its view is on screen, and times over AdStandIn.SPLASH_MILLIS later. */
    private static final class SplashAd implements TTSplashAd {
        private final AdStandIn ad = new AdStandIn();
        private final View view;
        private AdInteractionListener listener;

        SplashAd(Context context) {
            view = ad.splash(context, () -> {
                if (listener != null) {
                    listener.onAdClicked(getSplashView(), LANDING_PAGE);
                }
            }, () -> {
                if (listener != null) {
                    listener.onAdShow(getSplashView(), LANDING_PAGE);
                }
                // This stub never calls onAdSkip; time-over follows a fixed SPLASH_MILLIS after
                // the view is shown.
                ad.postDelayed(() -> {
                    if (listener != null) {
                        listener.onAdTimeOver();
                    }
                }, AdStandIn.SPLASH_MILLIS);
            });
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getInteractionType() {
            return LANDING_PAGE;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
            // Nothing is ever downloaded.
        }
    }
}
