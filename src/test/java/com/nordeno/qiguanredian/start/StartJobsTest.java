/*
 * Drives the app's start-up under Robolectric: each test opens the splash screen from the
 * package's launcher intent, then reads the intent each screen starts and builds the next screen
 * from it, so splash to guide or main is checked screen by screen. A backend and an ad server run
 * locally, and the ad server's address is published as a system property before any test. Every
 * screen opened through open is kept and torn down after its test. Timers are driven by advancing
 * the main looper's clock, while work done on the ad SDK's own threads is awaited by waitFor with
 * real sleeps.
 */
package com.nordeno.qiguanredian.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nordeno.qiguanredian.AppTestSupport;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.event.PlatTreeEvent;
import com.nordeno.qiguanredian.stub.server.AdServer;
import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.ui.activity.login.LoginActivity;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.activity.other.GuideActivity;
import com.nordeno.qiguanredian.ui.activity.other.SplashActivity;
import com.nordeno.qiguanredian.ui.fragment.TreeFragment;
import com.nordeno.qiguanredian.ui.fragment.news.HomeFragment;
import com.nordeno.qiguanredian.ui.fragment.user.MineFragment;
import com.nordeno.qiguanredian.ui.fragment.user.TaskCenterFragment;
import com.nordeno.qiguanredian.ui.fragment.video.VideoFragment;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.nordeno.qiguanredian.utils.SystemUtils;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.utils.AddressUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The start, from the launcher intent, against the backend and ad server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Shared by every test of the class; the no-splash-ad test points the property at another
     * server for a while and must put this server's URL back.
     */
    private static AdServer adServer;

    /**
     * Tests that change the ad-state type or the version reset them in finally, so later tests see
     * "1" and version 1 again.
     */
    private BackendServer server;
    private Application app;
    /**
     * Every controller built by open, in opening order, so tearDown can destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startAdServer() {
        // before the app starts the ad SDK, which fetches its config from here
        adServer = AdServer.start(0);
        System.setProperty(AddressUtil.AD_SERVER_KEY, adServer.baseUrl());
    }

    @AfterClass
    public static void stopAdServer() {
        adServer.stop();
        // Clearing the property keeps this address from reaching other test classes run in the
        // same JVM.
        System.clearProperty(AddressUtil.AD_SERVER_KEY);
    }

    @Before
    public void setUp() {
        server = AppTestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // the screens' fragments leave EventBus only when destroyed
        for (ActivityController<?> screen : screens) {
            // ActivityController needs this order; a test that stopped and restarted a screen has
            // resumed it again, so pause is valid here.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void firstLaunchNeedsTheTickedAgreementThenShowsTheGuideThenMain() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View yes = dialog.findViewById(R.id.tv_yes);

        tap(yes);
        assertTrue(dialog.isShowing());
        // The agreement flag must still be unset after the unticked attempt.
        assertFalse(SharedPreferencesUtils.getInstance().getBoolean("isAgreeXY"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Ticks the box first; the second tap on yes is the one that goes through.
        tap(dialog.findViewById(R.id.checkbox_agree));
        tap(yes);
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("isAgreeXY"));
        GuideActivity guide = open(GuideActivity.class, next(splash, GuideActivity.class));
        assertTrue(splash.isFinishing());

        tap(guide.findViewById(R.id.tv_start));
        next(guide, MainActivity.class);
        // The guide marker now holds the current version code, which is what returning() writes
        // through setShowGuide so later launches skip the guide.
        assertEquals(SystemUtils.getVersionCode(app), SharedPreferencesUtils.getInstance().isShowGuide(app));
    }

    @Test
    public void firstLaunchCancelInTheAgreementAlsoShowsTheGuide() {
        SplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_no));

        assertFalse(dialog.isShowing());
        open(GuideActivity.class, next(splash, GuideActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backFromTheSplashAdsLandingPageGoesToMain() {
        // With the agreement and guide already done, the splash shows its ad instead of the
        // dialog.
        returning();
        SplashActivity splash = launch();
        // The splash's controller is the last one open added; it is needed to drive the lifecycle
        // by hand.
        ActivityController<?> screen = screens.get(screens.size() - 1);
        // The first child of the ad container is the ad view, so tapping it opens its landing
        // page.
        tap(((ViewGroup) splash.findViewById(R.id.rl_ad_container)).getChildAt(0));

        // the landing page covers the splash; the user comes back before the ad would time over
        screen.pause().stop();
        // Coming back resumes the splash, which then starts main without the clock having been
        // advanced.
        screen.restart().start().resume();
        next(splash, MainActivity.class);
    }

    @Test
    public void laterLaunchShowsTheTTSplashBySavedAdTypeThenMain() {
        returning();
        SplashActivity splash = launch();
        assertEquals("1", SharedPreferencesUtils.getInstance().getAdType());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.rl_ad_container)).getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Four seconds of looper time lets the splash's timer fire; before it, the
        // started-activity check was null.
        idle(4);
        next(splash, MainActivity.class);
    }

    @Test
    public void laterLaunchWithTheSwitchOffShowsTheSdkSplashThenMain() {
        // Ad-state "0" makes the splash use the SDK's own splash instead of the TT one.
        server.setAdStateType("0");
        try {
            // INIT_STATE 2 is awaited with real time because the SDK fetches its config on its own
            // threads.
            waitFor(() -> HXADConfig.INIT_STATE == 2);
            returning();
            SplashActivity splash = launch();
            assertEquals("0", SharedPreferencesUtils.getInstance().getAdType());
            // Polled because the SDK shows its splash from its own work; the app icon row becomes
            // visible with it.
            waitFor(() -> splash.findViewById(R.id.rl_app_icon).getVisibility() == View.VISIBLE);
            assertTrue(((ViewGroup) splash.findViewById(R.id.rl_ad_container)).getChildCount() > 0);

            idle(4);
            next(splash, MainActivity.class);
        } finally {
            server.setAdStateType("1");
        }
    }

    @Test
    public void laterLaunchWithNoSplashAdGoesToMain() {
        waitFor(() -> HXADConfig.INIT_STATE == 2); // the app's own start of the SDK
        // A second server with no SPLASH position; initSDK is called again so the SDK refetches
        // its config there, which the single config request confirms.
        AdServer bare = AdServer.start(0);
        bare.removePosition(HXADConfig.AD_TYPE.SPLASH);
        System.setProperty(AddressUtil.AD_SERVER_KEY, bare.baseUrl());
        server.setAdStateType("0");
        try {
            HXSdk.initSDK(app, "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
            waitFor(() -> bare.configRequests().size() == 1 && HXADConfig.INIT_STATE == 2);
            returning();
            SplashActivity splash = launch();
            // Without a splash ad the splash moves on without the four-second wait, and leaves the
            // app icon row gone.
            waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            next(splash, MainActivity.class);
            assertEquals(View.GONE, splash.findViewById(R.id.rl_app_icon).getVisibility());
        } finally {
            server.setAdStateType("1");
            bare.stop();
            // Restored to the class server rather than cleared, since stopAdServer clears it at
            // the end.
            System.setProperty(AddressUtil.AD_SERVER_KEY, adServer.baseUrl());
        }
    }

    @Test
    public void eachTabOpensItsPageAndTheTaskCentreNeedsALogin() {
        MainActivity main = enterMain();
        ViewPager pager = main.findViewById(R.id.vp_viewpager);
        ViewGroup bar = main.findViewById(R.id.bottom_nav_bar);
        Class<?>[] pages = {HomeFragment.class, VideoFragment.class, TreeFragment.class, TaskCenterFragment.class, MineFragment.class};
        assertEquals(pages.length, bar.getChildCount());
        assertShown(pager, 0, pages[0]);
        // Tapped out of order so no switch is just the next page.
        for (int i : new int[]{1, 4, 2}) {
            tap(bar.getChildAt(i));
            assertShown(pager, i, pages[i]);
        }
        WebView tree = ((Fragment) page(pager, 2)).getView().findViewById(R.id.webview);
        // The tree page loads its URL with a code parameter once shown.
        assertTrue(shadowOf(tree).getLastLoadedUrl().contains("/tree/index?code="));

        // no user: the task centre asks for a login, and a failed login stays on the tree page
        tap(bar.getChildAt(3));
        // With no signed-in user the task tab starts LoginActivity for a result; a cancelled
        // result leaves the pager and the bar's selection on the tree tab.
        IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_CANCELED, null);
        assertShown(pager, 2, TreeFragment.class);
        assertTrue(bar.getChildAt(2).isSelected());
        assertFalse(bar.getChildAt(3).isSelected());

        // Once signed in, the same tab opens the task centre directly.
        AppTestSupport.signIn("13900010001", 0);
        tap(bar.getChildAt(3));
        assertShown(pager, 3, TaskCenterFragment.class);

        tap(bar.getChildAt(0));
        // A PlatTreeEvent posted on EventBus moves main from the home page to the tree page, index
        // 2.
        EventBus.getDefault().post(new PlatTreeEvent());
        assertShown(pager, 2, TreeFragment.class);
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerVersion() {
        // The version code comes back as a numeric string; parsing it lets the test build the next
        // version.
        int current = Integer.parseInt(SystemUtils.getVersionCode(app));
        try {
            server.setVersion(current, 0);
            enterMain();
            // The same version as the app shows no update dialog; one higher shows it, with "V"
            // plus two spaces before the number.
            assertNull(updateDialog());

            server.setVersion(current + 1, 0);
            enterMain();
            Dialog dialog = updateDialog();
            assertTrue(dialog.isShowing());
            assertEquals("V  " + (current + 1), ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
            assertEquals("更新", ((TextView) dialog.findViewById(R.id.yes_update)).getText().toString());
        } finally {
            // In finally so a failed assertion still leaves version 1 for later tests.
            server.setVersion(1, 0); // the seed's
        }
    }

    @Test
    public void backTwiceWithinThreeSecondsLeavesAndOnceOnlyToasts() throws InterruptedException {
        MainActivity main = enterMain();
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Real sleep, not looper time, because the app compares wall-clock times; the extra 100 ms
        // puts the second press safely past the limit.
        Thread.sleep(main.mDurationTime + 100); // the app reads the wall clock
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The launcher intent of the installed app, started as the launcher starts it. */
    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Ties the tests to the manifest's launcher entry being the splash screen.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return open(SplashActivity.class, launcher);
    }

    /** A user who has agreed before and has seen this version's guide. */
    private void returning() {
        // Setting isAgreeXY skips the agreement dialog, and setShowGuide stores this version so
        // the guide is skipped.
        SharedPreferencesUtils.getInstance().writeBoolean("isAgreeXY", true);
        SharedPreferencesUtils.getInstance().setShowGuide(app);
    }

    /** From the launcher to the main screen as a returning user, past the splash ad. */
    private MainActivity enterMain() {
        returning();
        SplashActivity splash = launch();
        // Four seconds of looper time runs past the splash ad's timer so the splash starts main.
        idle(4);
        return open(MainActivity.class, next(splash, MainActivity.class));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start and resume; the controller is kept for
        // tearDown.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static Intent next(Activity activity, Class<? extends Activity> expected) {
        // Each call takes the next intent off the shadow's queue; a null intent fails the test
        // with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Object page(ViewPager pager, int index) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static void assertShown(ViewPager pager, int index, Class<?> page) {
        assertEquals(index, pager.getCurrentItem());
        Fragment fragment = (Fragment) page(pager, index);
        assertEquals(page, fragment.getClass());
        assertTrue(fragment.getUserVisibleHint());
        assertTrue(fragment.getView().isShown());
    }

    /**
     * getShownDialogs keeps dialogs shown earlier in the test, so only one still showing with the
     * update button counts; none gives null.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.yes_update) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A finger's tap: a disabled view ignores it. */
    private static void tap(View view) {
        // A real down-up pair goes through the view's touch handling, so a disabled or unclickable
        // view does not react, unlike performClick.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs work the tap posted to the main looper before the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long seconds) {
        // Moves the looper's clock and runs every delayed task due within it; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Ten seconds of real time at most; each round runs queued main-looper tasks, then sleeps
        // 10 ms so other threads can progress and post back.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
