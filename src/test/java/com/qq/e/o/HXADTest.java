/*
 * Drives the ad SDK through its public entry points and checks what their listeners hear, what
 * appears on screen and what reaches the ad server's log. The entry points are HXADManager,
 * SplashAD, NativeAD and the reward and full-screen video classes, plus the per-network delegates
 * ADFactory makes. The class-wide AdServer is the default config and log target, reached through
 * AddressUtil.AD_SERVER_KEY. Tests that need another config start a second server, point the
 * property at it and call HXSdk.initSDK. In finally they point the property back and init again,
 * so the shared HXADConfig state is filled from the default server for later tests. Listeners
 * append to events and store errors in failure, and waitFor polls while the SDK's threads work.
 */
package com.qq.e.o;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiNative;
import com.nordeno.qiguanredian.stub.server.AdServer;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.delegate.gdt.GDTNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.hyadx.HyAdxNativeADDelegate;
import com.qq.e.o.ads.v2.delegate.inmobi.InMobiSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.model.AdInfoConfig;
import com.qq.e.o.game.interfaces.HXADInterfaceFullscreen;
import com.qq.e.o.game.interfaces.HXADInterfaceInsert;
import com.qq.e.o.game.interfaces.HXADInterfaceReward;
import com.qq.e.o.utils.AddressUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The ad SDK at work, through its own classes as the app starts and calls them: MyApplication
 * starts the SDK against the ad server stand-in, and the ad networks are the stubs/ stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class HXADTest {

    /**
     * Shared across tests; its logs pile up, so tests that read them note logs().size() first and
     * search from there.
     */
    private static AdServer server;

    private Activity activity;
    private FrameLayout container;
    /** What the listeners of the current test heard, in order. */
    private final List<String> events = new ArrayList<>();
    /**
     * The last error any listener reported; a test that waits for a second error sets it back to
     * null first.
     */
    private AdError failure;

    @BeforeClass
    public static void startAdServer() {
        server = AdServer.start(0);
        // The SDK's requests go to whatever base URL this property holds.
        System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
    }

    @AfterClass
    public static void stopAdServer() {
        server.stop();
        // Cleared so later test classes are not pointed at a server that has stopped.
        System.clearProperty(AddressUtil.AD_SERVER_KEY);
    }

    @Before
    public void setUp() {
        // MyApplication has started the SDK; its config request is on its way.
        waitFor(() -> HXADConfig.INIT_STATE == 2);
        // A plain activity with a FrameLayout as its content gives each ad a panel attached to a
        // window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void startUpFillsHXADConfigFromTheServer() {
        assertNotNull(HXADManager.getInstance());
        // An error code of 0 and an act of 1 show the config was taken from the server.
        assertEquals(0, HXADConfig.ERR_CODE);
        assertEquals(1, HXADConfig.adConfig.getAct());
        AdInfoConfig splash = null;
        // Keeps the last SPLASH entry in the list.
        for (AdInfoConfig config : HXADConfig.aicsList) {
            if (config.getApt() == HXADConfig.AD_TYPE.SPLASH) {
                splash = config;
            }
        }
        // The splash position's first tier, first slot, is a GDT slot carrying the placement id
        // the server sent.
        assertEquals(HXADConfig.AD_PLATFORM.GDT, splash.getAcls().get(0).get(0).getSdt());
        assertEquals("stub-gdt-splash", splash.getAcls().get(0).get(0).getAdpi());
        // The server's config yields five gadsList entries.
        assertEquals(5, HXADConfig.gadsList.size());
        // The newest config request must carry a "ti" field.
        assertTrue(last(server.configRequests()).has("ti"));
    }

    @Test
    public void splashShowsTheNetworksAdThenTimesOver() {
        // No load call is made: building the SplashAD is enough to start it.
        new SplashAD(activity, container, splashListener());
        waitFor(() -> events.contains("present"));
        // Once presented, the network's ad view is inside the panel.
        assertTrue(container.getChildCount() > 0);

        // Four seconds of looper time, so the countdown runs out and the last event heard is
        // timeOver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("timeOver", events.get(events.size() - 1));
        assertNull(failure);
    }

    @Test
    public void splashWithNoConfigReportsNoAd() {
        // A second server whose config has no splash position at all.
        AdServer bare = AdServer.start(0);
        bare.removePosition(HXADConfig.AD_TYPE.SPLASH);
        System.setProperty(AddressUtil.AD_SERVER_KEY, bare.baseUrl());
        try {
            // Re-init so HXADConfig is filled from the server without a splash position.
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            new SplashAD(activity, container, splashListener());
            waitFor(() -> failure != null);
            // With no splash config the listener gets error code 8 and nothing is added to the
            // panel.
            assertEquals(8, failure.getErrorCode());
            assertEquals(0, container.getChildCount());
            // A position with no config makes the SDK fetch the config again.
            waitFor(() -> bare.configRequests().size() == 2 && HXADConfig.INIT_STATE == 2);
        } finally {
            bare.stop();
            // Points the property back at the class's server; this test does not init the SDK
            // again.
            System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
        }
    }

    @Test
    public void aJTSplashDestroyedDuringItsCountdownEndsThere() {
        // A JT slot is built directly and handed to ADFactory, bypassing the server's config.
        AdInfo imeiAdx = adInfo(HXADConfig.AD_PLATFORM.JT, "stub-jt-app", "stub-jt-splash");
        ISplashAD splash = ADFactory.getSplashADDelegate(imeiAdx, HXADConfig.AD_TYPE.SPLASH, "oid-jt", activity, container,
                splashListener(), 0);
        waitFor(() -> events.contains("present"));
        // Destroyed after it presents, in the middle of its countdown.
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Six seconds later still no timeOver, so destroy stopped the countdown.
        assertFalse(events.contains("timeOver"));
    }

    @Test
    public void splashTimesOverWhenItsLastTickComesBeforeTheEnd() {
        // As a real countdown's, the network's last tick comes a second before the end.
        com.qq.e.ads.splash.SplashAD.lastTickMillis = 1000;
        // lastTickMillis is static, so the finally block resets it to 0 for every later test.
        try {
            new SplashAD(activity, container, splashListener());
            waitFor(() -> events.contains("present"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Exactly present then timeOver: one time over, though the last tick comes a second
            // before the end.
            assertEquals(Arrays.asList("present", "timeOver"), events);
        } finally {
            com.qq.e.ads.splash.SplashAD.lastTickMillis = 0;
        }
    }

    @Test
    public void inMobiSplashEndsOnceAndNothingFollowsItsDestroy() {
        // A video that plays to its end before the five second countdown does: one time over.
        InMobiNative.video = true;
        // The video flag is set only around this constructor and cleared right after it, so the
        // second delegate below is built with it off.
        new InMobiSplashADDelegate(inMobi("1003"), HXADConfig.AD_TYPE.SPLASH, "o1", activity, container, splashListener(), 0);
        InMobiNative.video = false;
        waitFor(() -> events.contains("timeOver"));
        // Six more seconds after timeOver let any late countdown end fire; the list must still
        // hold one timeOver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(Arrays.asList("present", "timeOver"), events);

        // Destroyed before its countdown ends: it reports nothing more.
        events.clear();
        // A second delegate with its own order id, built while the video flag is off.
        InMobiSplashADDelegate splash = new InMobiSplashADDelegate(inMobi("1003"), HXADConfig.AD_TYPE.SPLASH, "o2",
                activity, container, splashListener(), 0);
        waitFor(() -> events.contains("present"));
        splash.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Only present was heard: after destroy, neither timeOver nor skip arrives.
        assertEquals(Collections.singletonList("present"), events);
    }

    @Test
    public void bannerLoadsIntoItsPanel() {
        // The banner reports through the insert listener, so success and closed land in events.
        HXADManager.getInstance().loadBannerAD(activity, container, 0, insertListener(), 0);
        waitFor(() -> events.contains("success"));
        // Exactly one child, the banner.
        assertEquals(1, container.getChildCount());
        assertNull(failure);
    }

    @Test
    public void aTTSlotWithNoFillFailsTheBannerAndTheNative() {
        // A TT slot with the SDK's no-fill code id, used for both a banner and a native.
        AdInfo noFill = adInfo(HXADConfig.AD_PLATFORM.TT, "stub-tt-app", TTAdSdk.NO_FILL_CODE_ID);
        ADFactory.getBannerADDelegate(noFill, HXADConfig.AD_TYPE.BANNER, 0, 0, "oid-tt", activity, container,
                bannerListener(), 0);
        waitFor(() -> failure != null);

        // Reset so the second wait sees the native's own error and not the banner's.
        failure = null;
        ADFactory.getNativeADDelegate(noFill, HXADConfig.AD_TYPE.NATIVE, 0, 640, 0, 0, "oid-tt", activity, container,
                nativeListener(), true, 0);
        waitFor(() -> failure != null);
        // Neither ad reported success.
        assertTrue(events.isEmpty());
    }

    @Test
    public void aBDBannerWithoutAnActivityReportsTheError() {
        AdInfo bd = adInfo(HXADConfig.AD_PLATFORM.BD, "stub-bd-app", "stub-bd-banner");
        // The activity passed is null. The assert just below needs no waitFor, which shows the
        // error was reported during the factory call itself.
        ADFactory.getBannerADDelegate(bd, HXADConfig.AD_TYPE.BANNER, 0, 0, "oid-bd", null, container, bannerListener(), 0)
                .destroy();
        // 200003 is the error code this test expects.
        assertEquals(200003, failure.getErrorCode());
    }

    @Test
    public void inMobiBannerLeavesItsPanelWhenClosed() {
        // Runs on a second server whose banner positions load the InMobi placement 1001.
        withNetwork(HXADConfig.AD_TYPE.BANNER, HXADConfig.AD_PLATFORM.INMOBI, "stub-inmobi-app", "1001", () -> {
            HXADManager.getInstance().loadBannerAD(activity, container, 0, insertListener(), 0);
            waitFor(() -> events.contains("success"));
            View banner = container.getChildAt(0);
            // The banner view is the panel's first child.
            assertTrue(banner instanceof InMobiBanner);

            // The close icon over the banner.
            ((ViewGroup) container.getChildAt(1)).getChildAt(0).performClick();
            // The close click must reach the listener as closed.
            waitFor(() -> events.contains("closed"));
            // A banner still attached to the panel would keep a parent here.
            assertNull(banner.getParent());
        });
    }

    @Test
    public void interstitialShowsAndCloses() {
        // The interstitial is shown as a dialog; success comes before it can be read.
        HXADManager.getInstance().showInsertAD(activity, insertListener(), 0);
        waitFor(() -> events.contains("success"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Dismissing the dialog must reach the listener as closed.
        dialog.dismiss();
        waitFor(() -> events.contains("closed"));
        assertNull(failure);
    }

    @Test
    public void oneWayInterstitialsReportTheirLoadAndShowTheirOwnAds() {
        // One slot, two delegates with different order ids, each heard by its own named recorder.
        AdInfo oneWay = adInfo(HXADConfig.AD_PLATFORM.OW, "stub-ow-app", "stub-ow-interstitial");
        IInterstitialAD first = ADFactory.getInterstitialADDelegate(oneWay, HXADConfig.AD_TYPE.INTERSTITIAL, 0, "oid-1",
                activity, new InterstitialRecorder("first"), 0);
        IInterstitialAD second = ADFactory.getInterstitialADDelegate(oneWay, HXADConfig.AD_TYPE.INTERSTITIAL, 0, "oid-2",
                activity, new InterstitialRecorder("second"), 0);
        // Both must finish loading before either is shown.
        waitFor(() -> events.contains("first success") && events.contains("second success"));

        first.showAD();
        waitFor(() -> events.contains("first exposure"));
        ShadowDialog.getLatestDialog().dismiss();
        // The first is closed before the second shows, and each exposure is named after the
        // delegate that showed it.
        waitFor(() -> events.contains("first closed"));
        second.showAD();
        waitFor(() -> events.contains("second exposure"));
        // No delegate reported an error.
        assertNull(failure);
    }

    @Test
    public void aPLBInterstitialShowsWhenShownFromItsSuccess() {
        // A one-slot array, because the listener is made before the factory returns the delegate
        // it has to show.
        IInterstitialAD[] plb = new IInterstitialAD[1];
        AdInfo winLib = adInfo(HXADConfig.AD_PLATFORM.PLB, "stub-plb-app", "stub-plb-interstitial");
        plb[0] = ADFactory.getInterstitialADDelegate(winLib, HXADConfig.AD_TYPE.INTERSTITIAL, 0, "oid-plb", activity,
                new InterstitialRecorder("plb") {
                    @Override
                    public void onSuccess(int index) {
                        super.onSuccess(index);
                        // showAD is called from inside the success callback, while the delegate is
                        // still in its load path.
                        plb[0].showAD();
                    }
                }, 0);
        waitFor(() -> events.contains("plb exposure"));
        // The PLB interstitial's dialog is on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aJTInterstitialDestroyedRightAfterShowShowsNothing() {
        // The activity is not on screen yet, so the popup waits for its window.
        ActivityController<Activity> starting = Robolectric.buildActivity(Activity.class).create();
        AdInfo imeiAdx = adInfo(HXADConfig.AD_PLATFORM.JT, "stub-jt-app", "stub-jt-interstitial");
        // The slot goes to an activity that has only been created, not started.
        IInterstitialAD jt = ADFactory.getInterstitialADDelegate(imeiAdx, HXADConfig.AD_TYPE.INTERSTITIAL, 0, "oid-jt",
                starting.get(), new InterstitialRecorder("jt"), 0);
        waitFor(() -> events.contains("jt success"));
        // Show, then destroy at once, while the activity has no window yet.
        jt.showAD();
        jt.destroy();
        // The activity now reaches the screen, and idle runs anything that was waiting for its
        // window.
        starting.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        // No popup was ever shown, so destroy cancelled the waiting show.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void nativeInBothConstructorFormsTheAppCalls() {
        // As HeaderViewBinder: 6 arguments, rendered into the container.
        new NativeAD(activity, container, 640, 0, 9, nativeListener()).loadAD();
        // This native loads with index 9 and draws itself into the panel.
        waitFor(() -> events.contains("success"));
        // Exactly one child, the native's view.
        assertEquals(1, container.getChildCount());

        // As HomeTabFragment: 7 arguments, no container and no auto render (a HyAdX slot); the
        // app shows the view itself.
        events.clear();
        View[] adView = new View[1];
        // A null container, index 3, and false for the last argument, so the SDK hands the view
        // back and draws nothing itself.
        new NativeAD(activity, null, 640, 0, 3, new NativeAdapter() {
            @Override
            public void onSuccess(int index, View view) {
                // The view is kept in a one-slot array so the test can add it to the panel.
                adView[0] = view;
            }

            @Override
            public void onADPresent() {
                events.add("present");
            }
        }, false).loadAD();
        // Waits for the view to be handed over.
        waitFor(() -> adView[0] != null);
        // The slot's HyAdX placement id was the one asked for.
        assertEquals("stub-hyadx-native", HyAdXOpenImageAd.lastLoaded);
        // Nothing counts as presented while the view is off screen.
        assertFalse(events.contains("present"));
        container.addView(adView[0]);
        // Present fires only after the app adds the view to its panel.
        waitFor(() -> events.contains("present"));
        assertNull(failure);
    }

    @Test
    public void nativeShownAfterAFailedRequestShowsNothing() {
        // A slot with no placement id fails at once; a show after that leaves the panel as it is.
        new GDTNativeADDelegate(adInfo(HXADConfig.AD_PLATFORM.GDT, "stub-gdt-app", ""), HXADConfig.AD_TYPE.NATIVE, 0,
                640, 0, "o1", activity, container, nativeListener(), true, 0).showAD();
        // Both delegates get an empty placement id, and showAD is called right after construction.
        new HyAdxNativeADDelegate(adInfo(HXADConfig.AD_PLATFORM.HYADX, "stub-hyadx-app", ""), HXADConfig.AD_TYPE.NATIVE, 0,
                640, 0, "o2", activity, container, nativeListener(), true, 0).showAD();
        // The panel stays empty, and the error code is the same 200003.
        assertEquals(0, container.getChildCount());
        assertEquals(200003, failure.getErrorCode());
    }

    @Test
    public void rewardVideoRewardsTheCaller() {
        // VideoInterface records success, closed and reward, and stores any failure.
        HXADManager.getInstance().loadAndShowRewardAD(activity, new VideoInterface(), 0);
        waitFor(() -> events.contains("reward"));
        // The reward came while the video's dialog was up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(failure);
    }

    @Test
    public void aTTRewardVideoNotVerifiedGivesNoReward() {
        // A TT reward slot, loaded through ADFactory.
        AdInfo unverified = adInfo(HXADConfig.AD_PLATFORM.TT, "stub-tt-app", "stub-tt-reward");
        IRewardVideoAD video = ADFactory.getRewardVideoADDelegate(unverified, HXADConfig.AD_TYPE.REWARD_VIDEO, 0, "oid-tt",
                activity, new RewardAdapter() {
                    @Override
                    public void onSuccess(int index) {
                        events.add("success");
                    }

                    @Override
                    public void onVideoComplete() {
                        events.add("complete");
                    }

                    @Override
                    public void onReward() {
                        events.add("reward");
                    }
                }, 0);
        waitFor(() -> events.contains("success"));
        // rewardVerify is static and set to false only around showAD; finally sets it back to true
        // for other tests.
        TTAdSdk.rewardVerify = false;
        try {
            video.showAD(activity);
            waitFor(() -> events.contains("complete"));
        } finally {
            TTAdSdk.rewardVerify = true;
        }
        // The video played to its end, yet without verification no reward was given.
        assertFalse(events.contains("reward"));
    }

    @Test
    public void inMobiRewardVideoIsReadyOncePerLoad() {
        // Runs on a second server whose reward positions load the InMobi placement 1005.
        withNetwork(HXADConfig.AD_TYPE.REWARD_VIDEO, HXADConfig.AD_PLATFORM.INMOBI, "stub-inmobi-app", "1005", () -> {
            new RewardVideoAD(activity, new RewardAdapter() {
                @Override
                public void onPreload() {
                    events.add("ready");
                }

                @Override
                public void onReward() {
                    events.add("reward");
                }
            }).loadAD();
            waitFor(() -> events.contains("reward"));
            // An extra idle after the reward lets any second ready or reward arrive, and the list
            // must still hold one of each.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("ready", "reward"), events);
        });
    }

    @Test
    public void fullscreenFallsBackToTheNextTier() {
        // The first tier's network (SigMob) has no placement and fails; the second (TT) shows.
        HXADManager.getInstance().loadAndShowFullScreenAD(activity, new VideoInterface(), 0);
        // Success must come from the second tier, after the first tier's failure.
        waitFor(() -> events.contains("success"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // failure stays null, so the first tier's error did not reach the caller.
        assertNull(failure);
    }

    @Test
    public void gdtFullscreenClosesOnceWhenTheUserClosesIt() {
        // Runs on a second server whose full-screen positions load a GDT slot.
        withNetwork(HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, HXADConfig.AD_PLATFORM.GDT, "stub-gdt-app", "stub-gdt-fullscreen", () -> {
            new FullscreenVideoAD(activity, new RewardAdapter() {
                @Override
                public void onVideoComplete() {
                    events.add("complete");
                }

                @Override
                public void onADClosed() {
                    events.add("closed");
                }
            }).loadAD();
            // The video plays to its end; the ad stays up until the user closes it.
            waitFor(() -> events.contains("complete"));
            // Idles after complete so that any closed sent right after it would arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog is still up and only complete was heard: the end of the video alone does
            // not close the ad.
            assertEquals(Collections.singletonList("complete"), events);

            dialog.dismiss();
            // The user's dismiss must lead to closed.
            waitFor(() -> events.contains("closed"));
            shadowOf(Looper.getMainLooper()).idle();
            // After a further idle, closed was heard exactly once.
            assertEquals(Arrays.asList("complete", "closed"), events);
        });
    }

    @Test
    public void videosDestroyedAsTheyLoadReportTheFailure() {
        // The caller leaves at once: the networks are made after the activity is let go, and
        // tell the video that they failed.
        RewardVideoAD reward = new RewardVideoAD(activity, new RewardAdapter());
        // load and destroy back to back.
        reward.loadAD();
        reward.destroy();
        waitFor(() -> failure != null);
        // The code 200003 reached the listener.
        assertEquals(200003, failure.getErrorCode());

        // Reset so the full-screen video's error is not mistaken for the reward video's.
        failure = null;
        FullscreenVideoAD fullscreen = new FullscreenVideoAD(activity, new RewardAdapter());
        fullscreen.loadAD();
        fullscreen.destroy();
        waitFor(() -> failure != null);
        // The full-screen video reports the same code.
        assertEquals(200003, failure.getErrorCode());
    }

    @Test
    public void fullscreenDestroyedWhileLoadingReleasesItsNetworks() {
        // A GDT full-screen video that takes a second to load; the caller destroys the ad before.
        AdServer gdt = AdServer.start(0);
        // Full-screen positions on this server load one GDT slot.
        gdt.setNetwork(HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, HXADConfig.AD_PLATFORM.GDT, "stub-gdt-app", "stub-gdt-fullscreen");
        System.setProperty(AddressUtil.AD_SERVER_KEY, gdt.baseUrl());
        // The GDT full-screen load now takes a second; it is static, and finally sets it back to
        // 0.
        UnifiedInterstitialAD.fullScreenLoadMillis = 1000;
        try {
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            waitFor(() -> HXADConfig.INIT_STATE == 2);
            FullscreenVideoAD ad = new FullscreenVideoAD(activity, new RewardAdapter());
            ad.loadAD();
            // Index 0, because this server's log list is new; the GDT request shows the load has
            // started.
            waitFor(() -> log(gdt, 0, HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_ACTION.REQ) != null);
            // Destroyed inside the one-second load.
            ad.destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Two seconds is past the load time, and still no failure reached the listener.
            assertNull(failure);
        } finally {
            UnifiedInterstitialAD.fullScreenLoadMillis = 0;
            System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            waitFor(() -> HXADConfig.INIT_STATE == 2);
            // The property and the SDK are put back on the class's server before this one stops.
            gdt.stop();
        }
    }

    @Test
    public void loadedVideosShowAgainAfterTheyClose() {
        // The full-screen and the reward video that the caller keeps: each is preloaded, shown and
        // closed, and is then ready to show once more.
        FullscreenVideoAD fullscreen = HXADManager.getInstance().loadFullScreenAD(activity, new VideoInterface(), 0);
        // The full-screen ad is preloaded, shown and closed twice.
        showTwice(fullscreen);
        RewardVideoAD reward = HXADManager.getInstance().loadRewardAD(activity, new VideoInterface(), 0);
        // The reward video goes through the same helper; it is accepted as a FullscreenVideoAD, so
        // RewardVideoAD must be one.
        showTwice(reward);
        assertNull(failure);
    }

    /**
     * Two rounds: each waits for the preload, shows, dismisses and waits for closed.
     */
    private void showTwice(FullscreenVideoAD ad) {
        for (int i = 0; i < 2; i++) {
            // Cleared each round, so the first round's closed cannot end the second round's wait.
            events.clear();
            waitFor(ad::isPreloaded);
            ad.showAD(activity);
            // The latest dialog may be null or not yet showing right after showAD, so both are
            // checked.
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().dismiss();
            waitFor(() -> events.contains("closed"));
        }
    }

    @Test
    public void adEventsReachTheLogServer() {
        // Searches start here, so the logs of earlier tests are skipped.
        int from = server.logs().size();
        // A full-screen video: the first tier fails (error), the second is requested and shown.
        HXADManager.getInstance().loadAndShowFullScreenAD(activity, null, 0);
        // A TT SHOW log shows the second tier was shown.
        waitFor(() -> hasLog(from, HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_ACTION.SHOW));

        // A reward video with the app's reward parameters, clicked while it plays.
        RewardVideoAD rewardVideoAD = new RewardVideoAD(activity, new RewardAdapter() {
            @Override
            public void onReward() {
                events.add("reward");
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("user_id", "u42");
        params.put("reward_amount", "100");
        // These reward parameters are expected back below as the uid and rnu fields of the reward
        // log.
        rewardVideoAD.setRewardParams(params);
        rewardVideoAD.loadAD();
        // The reward is heard first; the click below goes to the first child of the video dialog's
        // content view.
        waitFor(() -> events.contains("reward"));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The click must reach the server as a GDT CLICK log.
        waitFor(() -> hasLog(from, HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_ACTION.CLICK));

        JsonObject error = log(from, HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_ACTION.ERROR);
        // The first tier's error is logged with errc "200003" and ads 7.
        assertEquals("200003", error.get("errc").getAsString());
        assertEquals(7, error.get("ads").getAsInt());
        // The second tier was requested before it showed.
        assertNotNull(log(from, HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_ACTION.REQ));
        JsonObject request = log(from, HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_ACTION.REQ);
        JsonObject reward = log(from, HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_ACTION.VIDEO_REWARD);
        // The reward log carries the user id and amount set above.
        assertEquals("u42", reward.get("uid").getAsString());
        assertEquals("100", reward.get("rnu").getAsString());
        // One oid links the GDT request, reward, show and click, so all four come from one load.
        assertEquals(request.get("oid"), reward.get("oid"));
        assertEquals(request.get("oid"), log(from, HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_ACTION.SHOW).get("oid"));
        assertEquals(request.get("oid"), log(from, HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_ACTION.CLICK).get("oid"));
    }

    @Test
    public void hyAdXSplashLogsUnderItsOwnPlatform() {
        // A new server whose splash positions load only the HyAdX slot.
        AdServer hyAdX = AdServer.start(0);
        hyAdX.setNetwork(HXADConfig.AD_TYPE.SPLASH, HXADConfig.AD_PLATFORM.HYADX, "stub-hyadx-app", "stub-hyadx-splash");
        System.setProperty(AddressUtil.AD_SERVER_KEY, hyAdX.baseUrl());
        try {
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            waitFor(() -> HXADConfig.INIT_STATE == 2);
            new SplashAD(activity, container, splashListener());
            // Index 0, since this server's log list is new; the wait ends once a HyAdX SHOW is
            // logged.
            waitFor(() -> log(hyAdX, 0, HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_ACTION.SHOW) != null);
            assertNotNull(log(hyAdX, 0, HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_ACTION.REQ));
            // The HyAdX splash was loaded with the placement id from the config.
            assertEquals("stub-hyadx-splash", HyAdXOpenSplashAd.lastLoaded);
            // No GDT request reached this server, so the events were logged under HYADX.
            assertNull(log(hyAdX, 0, HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_ACTION.REQ));
        } finally {
            System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            waitFor(() -> HXADConfig.INIT_STATE == 2);
            hyAdX.stop();
        }
    }

    @Test
    public void aFailedConfigRequestReachesTheCallersListener() {
        AdServer gone = AdServer.start(0);
        // Stopped right after start, so requests to its URL fail.
        gone.stop();
        System.setProperty(AddressUtil.AD_SERVER_KEY, gone.baseUrl());
        try {
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            // The failed config request leaves init state -1.
            waitFor(() -> HXADConfig.INIT_STATE == -1);
            HXADManager.getInstance().showInsertAD(activity, insertListener(), 0);
            waitFor(() -> failure != null);
            // The insert ad's listener gets the config error, 101001, instead of no call at all.
            assertEquals(101001, failure.getErrorCode());
            // No success or closed was heard.
            assertTrue(events.isEmpty());
        } finally {
            System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
        }
    }

    /**
     * Runs the test with the SDK started on a second ad server, whose positions of this ad type
     * load this one network.
     */
    private void withNetwork(int apt, int sdt, String ai, String adpi, Runnable test) {
        // A fresh server each call, stopped in finally once the SDK is back on the class's server.
        AdServer network = AdServer.start(0);
        network.setNetwork(apt, sdt, ai, adpi);
        System.setProperty(AddressUtil.AD_SERVER_KEY, network.baseUrl());
        try {
            // Init and the wait for state 2 come before the test body, so the body sees this
            // server's config.
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            waitFor(() -> HXADConfig.INIT_STATE == 2);
            test.run();
        } finally {
            System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
            // Re-init on the default server, so shared HXADConfig state is restored even when the
            // body fails.
            HXSdk.initSDK(activity, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            waitFor(() -> HXADConfig.INIT_STATE == 2);
            network.stop();
        }
    }

    /** A network's slot, as the SDK reads it from its config. */
    static AdInfo adInfo(int sdt, String ai, String adpi) {
        // Built as JSON and read through Gson, so the fields are filled under the same keys the
        // config uses.
        JsonObject info = new JsonObject();
        info.addProperty("sdt", sdt);
        info.addProperty("ai", ai);
        info.addProperty("adpi", adpi);
        return new Gson().fromJson(info, AdInfo.class);
    }

    private static AdInfo inMobi(String adpi) {
        // Every InMobi slot here shares one app id; only the placement differs.
        return adInfo(HXADConfig.AD_PLATFORM.INMOBI, "stub-inmobi-app", adpi);
    }

    private boolean hasLog(int from, int sdt, int act) {
        // True when log finds a match.
        return log(from, sdt, act) != null;
    }

    private static JsonObject log(int from, int sdt, int act) {
        // Searches the class's server.
        return log(server, from, sdt, act);
    }

    /** The first log that this server took, from index on, of this platform and action, or null. */
    private static JsonObject log(AdServer on, int from, int sdt, int act) {
        List<JsonObject> logs = on.logs();
        // subList needs from to be at most the current size; any index taken earlier from the same
        // list meets that.
        for (JsonObject log : logs.subList(from, logs.size())) {
            if (log.get("sdt").getAsInt() == sdt && log.get("act").getAsInt() == act) {
                return log;
            }
        }
        return null;
    }

    private static JsonObject last(List<JsonObject> list) {
        // Fails with an exception on an empty list.
        return list.get(list.size() - 1);
    }

    /** Runs the main looper and lets the SDK's threads and the server work until it holds. */
    static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock deadline.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the main looper's due tasks without moving its clock, then sleeps 10 ms so the
            // SDK's threads and the server can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Records clicked, present, skip and timeOver in order, and keeps the error of a failed splash
     * in failure.
     */
    private SplashADListener splashListener() {
        return new SplashADListener() {
            @Override
            public void onADClicked() {
                events.add("clicked");
            }

            @Override
            public void onADPresent() {
                events.add("present");
            }

            @Override
            public void onADSkip() {
                events.add("skip");
            }

            @Override
            public void onADTimeOver() {
                events.add("timeOver");
            }

            @Override
            public void onNoAD(AdError adError) {
                failure = adError;
            }
        };
    }

    /**
     * The banner and interstitial calls of HXADManager report through this listener.
     */
    private HXADInterfaceInsert insertListener() {
        return new HXADInterfaceInsert() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onFailed(int index, AdError adError) {
                failure = adError;
            }

            @Override
            public void onClicked() {
                events.add("clicked");
            }

            @Override
            public void onADClosed() {
                events.add("closed");
            }
        };
    }

    /**
     * Only success is recorded; the other callbacks are NativeAdapter's, which keeps only the
     * error.
     */
    private NativeADListener nativeListener() {
        return new NativeAdapter() {
            @Override
            public void onSuccess(int index, View adView) {
                events.add("success");
            }
        };
    }

    /**
     * Clicked and closed are not recorded, so a banner test cannot wait on them.
     */
    private BannerADListener bannerListener() {
        return new BannerADListener() {
            @Override
            public void onSuccess(int index) {
                events.add("success");
            }

            @Override
            public void onADPresent() {
                events.add("present");
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onFailed(int index, AdError adError) {
                failure = adError;
            }
        };
    }

    /** Hears one interstitial delegate; each event is put down after the delegate's name. */
    private class InterstitialRecorder implements InterstitialADListener {
        /**
         * The prefix that keeps two delegates' events apart in the shared list.
         */
        private final String name;

        InterstitialRecorder(String name) {
            this.name = name;
        }

        @Override
        public void onSuccess(int index) {
            events.add(name + " success");
        }

        @Override
        public void onADReceive() {
        }

        @Override
        public void onADExposure() {
            events.add(name + " exposure");
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADClosed() {
            events.add(name + " closed");
        }

        @Override
        public void onFailed(int index, AdError adError) {
            failure = adError;
        }
    }

    /**
     * A base listener with empty callbacks; tests override only what they record, and errors still
     * go to failure.
     */
    private class NativeAdapter implements NativeADListener {
        @Override
        public void onSuccess(int index, View adView) {
        }

        @Override
        public void onADPresent() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADClosed() {
        }

        @Override
        public void onFailed(int index, AdError adError) {
            failure = adError;
        }

        @Override
        public void onPreload() {
        }
    }

    /** The caller's side of a full-screen or reward video that HXADManager loads. */
    private class VideoInterface implements HXADInterfaceFullscreen, HXADInterfaceReward {
        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onFailed(int index, AdError adError) {
            failure = adError;
        }

        @Override
        public void onClicked() {
        }

        @Override
        public void onADClosed() {
            events.add("closed");
        }

        @Override
        public void onReward() {
            events.add("reward");
        }
    }

    /**
     * A base listener with empty callbacks; only onFailed does anything, storing the error in
     * failure.
     */
    private class RewardAdapter implements RewardVideoADListener {
        @Override
        public void onADLoad() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onADShow() {
        }

        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADClosed() {
        }

        @Override
        public void onSkippedVideo() {
        }

        @Override
        public void onFailed(int index, AdError adError) {
            failure = adError;
        }

        @Override
        public void onPreload() {
        }

        @Override
        public void onSuccess(int index) {
        }
    }
}
