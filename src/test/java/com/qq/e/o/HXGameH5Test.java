package com.qq.e.o;

import static com.qq.e.o.HXADTest.adInfo;
import static com.qq.e.o.HXADTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.stub.server.AdServer;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.ads.v2.ads.splash.SplashAD;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.delegate.hx.H5InterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.domain.model.GameInfo;
import com.qq.e.o.game.GameReport;
import com.qq.e.o.game.HXADActivityGame;
import com.qq.e.o.game.HXADActivityGameList;
import com.qq.e.o.game.HXADGameH5;
import com.qq.e.o.h5.H5Manager;
import com.qq.e.o.simpl.VideoActivity;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.AddressUtil;
import com.qq.e.o.utils.Utils;
import com.qq.e.o.web.BridgeWebView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's H5 ad channel, mini-game centre and game reporting, through its own classes as the app
 * starts them (MyApplication starts the SDK against the ad server stand-in; the game list is the
 * screen TaskCenterFragment's game button opens). Robolectric runs no page script: where a page
 * would answer the SDK, the test answers as the page's script does.
 */
@RunWith(RobolectricTestRunner.class)
public class HXGameH5Test {

    private static AdServer server;

    /** A second ad server that hands out the H5 channel, while a test uses it. */
    private AdServer h5Server;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private AdError failure;
    /** How many game reports of each code the server had before the test. */
    private final Map<Integer, Integer> reportsBefore = new HashMap<>();
    /** The scripts the game page was sent, in order. */
    private final List<String> scripts = new ArrayList<>();

    @BeforeClass
    public static void startAdServer() {
        server = AdServer.start(0);
        // For the whole class, the SDK's ad server address comes from this property and points at
        // the shared server.
        System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
    }

    @AfterClass
    public static void stopAdServer() {
        server.stop();
        System.clearProperty(AddressUtil.AD_SERVER_KEY);
    }

    @Before
    public void setUp() {
        // The app begins starting the SDK; tests wait until it reaches state 2.
        waitFor(() -> HXADConfig.INIT_STATE == 2);
        // Robolectric keeps statics from test to test; in a process the SDK holds that process's
        // app, as it does here.
        HXADManager.CONTEXT = RuntimeEnvironment.getApplication();
        // Takes a count of each game report code the tests read, 101006 to 101009, so earlier
        // tests' reports are not counted.
        for (int code = 101006; code <= 101009; code++) {
            reportsBefore.put(code, server.gameReports(code).size());
        }
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // H5Manager holds one page for the whole process. If it is not destroyed, the next test's
        // wait for a page would pass on this test's page.
        H5Manager.get().destroyWebView();
        if (h5Server != null) {
            h5Server.stop();
            // useH5 pointed the SDK's address at the H5 server; this points later tests back at
            // the shared server.
            System.setProperty(AddressUtil.AD_SERVER_KEY, server.baseUrl());
        }
    }

    @Test
    public void h5SplashLoadsAndShowsThroughTheAdPage() {
        useH5(HXADConfig.AD_TYPE.SPLASH, "stub-h5-splash");
        Activity activity = open(Robolectric.buildActivity(Activity.class).setup()).get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAD(activity, container, splashListener());

        // The SDK asks the H5 ad server for the page (105002) and loads it into its bridge view.
        waitFor(() -> H5Manager.get().getWebView() != null);
        BridgeWebView page = H5Manager.get().getWebView();
        assertEquals(h5Server.baseUrl() + "h5/ad.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric loads no page, so the test reports the finished load itself, with the same
        // address.
        shadowOf(page).getWebViewClient().onPageFinished(page, h5Server.baseUrl() + "h5/ad.html");

        JsonObject params = answer(page, "loadAd", "{\"success\":true}");
        assertEquals("stub-h5-splash", params.get("posId").getAsString());
        answer(page, "showAd", "{\"success\":true}");
        waitFor(() -> events.contains("present"));
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(isIn(page, container));

        // A tap on the page's ad.
        bridge(page, "send", "adClick", "");
        waitFor(() -> events.contains("clicked") && hasLog(h5Server, HXADConfig.AD_ACTION.CLICK));
        // Moves the main looper's clock 6 seconds on, past the splash's countdown, so time-over is
        // the last event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("timeOver", events.get(events.size() - 1));
        assertTrue(hasLog(h5Server, HXADConfig.AD_ACTION.SHOW));
        assertNull(failure);
    }

    @Test
    public void h5SplashGivesUpWhenItsPageNeverLoads() {
        useH5(HXADConfig.AD_TYPE.SPLASH, "stub-h5-splash");
        Activity activity = open(Robolectric.buildActivity(Activity.class).setup()).get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        new SplashAD(activity, container, splashListener());

        // The page is asked for but never finishes loading: after three seconds the splash gives up.
        waitFor(() -> H5Manager.get().getWebView() != null);
        // Three seconds on the looper's clock is when the splash gives up waiting for the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(failure);
        assertEquals(5, failure.getErrorCode());
    }

    @Test
    public void h5InterstitialShownBeforeItsPageIsReadyShowsNothing() {
        Activity activity = open(Robolectric.buildActivity(Activity.class).setup()).get();
        new H5InterstitialADDelegate(adInfo(HXADConfig.AD_PLATFORM.H5, "stub-h5-app", "stub-h5-interstitial"),
                HXADConfig.AD_TYPE.INTERSTITIAL, 0, "o1", activity, null, 0).showAD();
        // Runs the tasks the show call posted. Nothing is shown because the page is not ready.
        shadowOf(Looper.getMainLooper()).idle();
        // The page still loads.
        waitFor(() -> H5Manager.get().getWebView() != null);
    }

    @Test
    public void h5RewardVideoPlaysInVideoActivity() {
        useH5(HXADConfig.AD_TYPE.REWARD_VIDEO, "stub-h5-reward");
        Activity activity = open(Robolectric.buildActivity(Activity.class).setup()).get();
        new RewardVideoAD(activity, new RewardListener()).loadAD();

        // The zone answer (105001) gives one video; the SDK caches it and opens its player.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("stub-h5-reward", h5Server.zoneRequests().get(0).get("aid").getAsString());
        waitFor(() -> hasLog(h5Server, HXADConfig.AD_ACTION.VIDEO_CACHED));

        ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // The player's root view holds the video at index 0 and the close button at index 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
        VideoView video = (VideoView) root.getChildAt(0);
        TextView close = (TextView) root.getChildAt(1);
        assertEquals(h5Server.baseUrl() + "h5/video.mp4", shadowOf(video).getVideoPath());
        // The close button stays hidden until the video has played to its end.
        assertEquals(View.GONE, close.getVisibility());

        // Robolectric's player plays nothing: the test plays the video to its end.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        waitFor(() -> events.contains("reward") && hasLog(h5Server, HXADConfig.AD_ACTION.VIDEO_REWARD));
        // The player reports in this exact order, and nothing else comes before the close.
        assertEquals(Arrays.asList("expose", "complete", "reward"), events);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertTrue(player.get().isFinishing());
        // The close callback comes only after the player is destroyed.
        player.pause().stop().destroy();
        waitFor(() -> events.contains("closed"));
        assertTrue(hasLog(h5Server, HXADConfig.AD_ACTION.VIDEO_COMPLETE));
        assertNull(failure);
    }

    @Test
    public void gameListShowsRecentGamesAndRunsItsAds() {
        // The app started the SDK (MyApplication), so the game screens find it.
        assertNotNull(HXADManager.getInstance());
        GameInfo played = new GameInfo();
        // Saving game 103 as played makes 贪吃蛇 the one recent game.
        played.setGd(103);
        GameReport.saveGameData(RuntimeEnvironment.getApplication(), played);

        ActivityController<HXADActivityGameList> list = openGameList();
        ListView games = list.get().findViewById(R.id.lv_game);
        Map<String, List<String>> rows = rows(games);
        // The row titles come in list order because rows() keeps insertion order.
        assertEquals(Arrays.asList("最近在玩", "热门推荐", "休闲益智"), new ArrayList<>(rows.keySet()));
        assertEquals(Collections.singletonList("贪吃蛇"), rows.get("最近在玩"));
        assertEquals(Arrays.asList("消消乐", "跳一跳", "贪吃蛇", "2048"), rows.get("热门推荐"));
        assertEquals("128W人在玩", ((TextView) cell(games, "消消乐").findViewById(R.id.tv_people)).getText().toString());

        // The list's interstitial (AD_POS 2), the banner in the first row (AD_POS 1) and the
        // preloaded videos for the games.
        assertTrue(showingAd().isShowing());
        ViewGroup rowAd = games.getChildAt(0).findViewById(R.id._fl_native_ad);
        waitFor(() -> rowAd.getChildCount() == 1);
        waitFor(() -> HXADGameH5.getInstance().ad_reward_video.isPreloaded()
                && HXADGameH5.getInstance().ad_full_screen.isPreloaded());
        // The first opening of the game list is a new user's.
        waitFor(() -> reports(101006).size() == 1);
    }

    @Test
    public void gamePlayerLoadsTheGameAndAnswersItsAdCalls() {
        ActivityController<HXADActivityGameList> list = openGameList();
        showingAd().dismiss();
        ActivityController<HXADActivityGame> player = play(list, "消消乐");
        HXADActivityGame game = player.get();
        WebView page = game.findViewById(R.id.wv_game);
        assertEquals(server.baseUrl() + "games/play.html?gd=101", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().onPageFinished(page, server.baseUrl() + "games/play.html?gd=101");
        // Once the page has loaded, the player sets the page title to the game's name through a
        // script.
        assertEquals("javascript:document.title = '消消乐';", shadowOf(page).getLastLoadedUrl());
        // The opening ad (AD_POS 3: a full-screen video).
        showingAd().dismiss();

        HXADGameH5 h5 = (HXADGameH5) shadowOf(page).getJavascriptInterface("HXADH5");
        h5.showInsertAD("onInsert");
        // The insert callback gets 0 first; after the ad is dismissed it gets 3.
        pageGets(page, "javascript:onInsert(0)");
        showingAd().dismiss();
        pageGets(page, "javascript:onInsert(3)");

        FrameLayout banner = game.findViewById(R.id.fl_banner);
        h5.showBannerAD("onBanner");
        pageGets(page, "javascript:onBanner(0)");
        assertEquals(1, banner.getChildCount());
        h5.closeBannerAD("onBannerClosed");
        pageGets(page, "javascript:onBannerClosed(3)");
        assertEquals(0, banner.getChildCount());

        h5.showRewardVideoAD("onReward");
        pageGets(page, "javascript:onReward(4)");
        showingAd().dismiss();
        pageGets(page, "javascript:onReward(3)");

        h5.showFullScreenAD("onFullScreen");
        showingAd().dismiss();
        pageGets(page, "javascript:onFullScreen(3)");

        // The player counts the seconds played, until the closing ad (AD_POS 4) is closed.
        sleep(2000);
        game.findViewById(R.id.iv_close).performClick();
        showingAd().dismiss();
        waitFor(game::isFinishing);
        player.pause().stop().destroy();
        // Removed so that tearDown does not take this screen through destroy a second time.
        opened.remove(player);
        waitFor(() -> reports(101008).size() == 1);
        JsonObject playTime = reports(101008).get(0);
        assertEquals(101, playTime.get("gd").getAsInt());
        assertTrue(playTime.get("ut").getAsInt() >= 2);
    }

    @Test
    public void gamesAndTheirAdsAreReportedAndTheRecentListKeepsThree() {
        ActivityController<HXADActivityGameList> list = openGameList();
        showingAd().dismiss();
        // There are five plays, with 消消乐 played twice. The recent row keeps three games, latest
        // first, and a game played again moves to the front instead of appearing twice: 消消乐, 2048,
        // 贪吃蛇.
        for (String name : new String[]{"消消乐", "跳一跳", "贪吃蛇", "2048", "消消乐"}) {
            ActivityController<HXADActivityGame> player = play(list, name);
            showingAd().dismiss();
            player.get().findViewById(R.id.iv_close).performClick();
            showingAd().dismiss();
            waitFor(player.get()::isFinishing);
            player.pause().stop().destroy();
            opened.remove(player);
            // play() paused the list; it is resumed as if the player had closed and the list came
            // back.
            list.resume();
        }
        ListView games = list.get().findViewById(R.id.lv_game);
        assertEquals(Arrays.asList("消消乐", "2048", "贪吃蛇"), rows(games).get("最近在玩"));

        waitFor(() -> reports(101008).size() == 5);
        // The play-time reports come in sorted, one per play. 101 appears twice.
        assertEquals(Arrays.asList(101, 101, 102, 103, 104), gameIds(reports(101008)));
        // A game's first play is a new user's; playing it again is not.
        assertEquals(Arrays.asList(101, 102, 103, 104), gameIds(reports(101007)));
        assertEquals(1, reports(101006).size());
        // The ads the games open with are reported with the game they ran in.
        waitFor(() -> gameIds(adShows()).containsAll(Arrays.asList(101, 102, 103, 104)));
    }

    /**
     * Native graphics decode the answer as a device would, so a page that is not a picture gives
     * no bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGameIconThatIsNoImageIsNotCached() {
        // The icon's address answers with a page, not a picture (decoded as a device does).
        Activity activity = open(Robolectric.buildActivity(Activity.class).setup()).get();
        String url = server.baseUrl() + "h5/ad.html";
        // Records each call with or without a bitmap, instead of drawing it.
        ImageView icon = new ImageView(activity) {
            @Override
            public void setImageBitmap(Bitmap bitmap) {
                events.add(bitmap == null ? "no icon" : "icon");
            }
        };
        HXADTool.URLImageBitmapAsync(activity, icon, url, true);
        waitFor(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("no icon"), events);
        // An icon is cached under cacheDir/hxad_game, named by the MD5 of its URL with ".png".
        assertFalse(new File(activity.getCacheDir(), "hxad_game/" + Utils.stringToMD5(url) + ".png").exists());
    }

    /** Makes the positions of this ad type load the H5 channel, and starts the SDK again. */
    private void useH5(int apt, String adpi) {
        h5Server = AdServer.start(0);
        h5Server.setNetwork(apt, HXADConfig.AD_PLATFORM.H5, "stub-h5-app", adpi);
        System.setProperty(AddressUtil.AD_SERVER_KEY, h5Server.baseUrl());
        // Starting the SDK again makes it read the address just set and ask the H5 server for its
        // settings.
        HXSdk.initSDK(RuntimeEnvironment.getApplication(), "YOUR_HXAD_CHANNEL", "YOUR_HXAD_CID");
        waitFor(() -> HXADConfig.INIT_STATE == 2);
    }

    /**
     * Waits for the SDK's call of this handler of the ad page, answers it as the page's script
     * does and gives what the SDK sent.
     */
    private static JsonObject answer(BridgeWebView page, String handler, String reply) {
        String prefix = "javascript:window.onBridgeCall && window.onBridgeCall(";
        // String.valueOf turns a page that has loaded nothing yet into "null", so the wait keeps
        // polling instead of throwing.
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).startsWith(prefix + "\"" + handler + "\""));
        String call = shadowOf(page).getLastLoadedUrl();
        // The SDK calls the page as "javascript:window.onBridgeCall &&
        // window.onBridgeCall(handler, data, callbackId)". Cutting the prefix and the closing
        // bracket and wrapping the rest in square brackets parses the three arguments as one JSON
        // array: 0 is the handler, 1 the data string, 2 the callback id.
        JsonArray args = new Gson().fromJson("[" + call.substring(prefix.length(), call.length() - 1) + "]", JsonArray.class);
        bridge(page, "callback", args.get(2).getAsString(), reply);
        String data = args.get(1).getAsString();
        // An empty data string gives null, not an empty object.
        return data.isEmpty() ? null : new Gson().fromJson(data, JsonObject.class);
    }

    /** Calls the page's HXBridge object, as the page's script does. */
    private static void bridge(BridgeWebView page, String method, String first, String second) {
        try {
            Object bridge = shadowOf(page).getJavascriptInterface("HXBridge");
            Method call = bridge.getClass().getMethod(method, String.class, String.class);
            // Lets the call go through even when the bridge's class is not public.
            call.setAccessible(true);
            call.invoke(bridge, first, second);
        } catch (ReflectiveOperationException e) {
            // A throw inside the bridge method also arrives here, as InvocationTargetException,
            // and fails the test.
            throw new AssertionError(e);
        }
    }

    private static boolean isIn(View view, ViewGroup group) {
        // Walks up through the parent views until it reaches a parent that is not a View.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == group) {
                return true;
            }
        }
        return false;
    }

    /** Whether the H5 channel's ad log of this action reached the server. */
    private static boolean hasLog(AdServer at, int act) {
        for (JsonObject log : at.logs()) {
            // Only logs from the H5 channel count, as logs from other channels can share the
            // server.
            if (log.get("sdt").getAsInt() == HXADConfig.AD_PLATFORM.H5 && log.get("act").getAsInt() == act) {
                return true;
            }
        }
        return false;
    }

    /** The game list as TaskCenterFragment's game button opens it, loaded and laid out. */
    private ActivityController<HXADActivityGameList> openGameList() {
        ActivityController<HXADActivityGameList> list = open(Robolectric.buildActivity(HXADActivityGameList.class,
                new Intent(RuntimeEnvironment.getApplication(), HXADActivityGameList.class)).setup());
        ListView games = list.get().findViewById(R.id.lv_game);
        // The list's adapter is set after its data arrives, not during setup.
        waitFor(() -> games.getAdapter() != null);
        return list;
    }

    /** Taps the game in the list and opens the player that the tap starts. */
    private ActivityController<HXADActivityGame> play(ActivityController<HXADActivityGameList> list, String name) {
        ListView games = list.get().findViewById(R.id.lv_game);
        // Lays the list out so that the cells exist before one is searched for.
        rows(games);
        cell(games, name).performClick();
        // This takes the intent the tap started, so the next call sees only a later one.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        list.pause();
        return open(Robolectric.buildActivity(HXADActivityGame.class, intent).setup());
    }

    /** Notes the screen, to close it after the test. */
    private <T extends Activity> ActivityController<T> open(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /** The ad dialog showing now, once it shows. */
    private static Dialog showingAd() {
        // Only the latest dialog is checked. An older one still showing is not seen.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Lays the list out on a tall screen and gives each row's title with its games' names. */
    private static Map<String, List<String>> rows(ListView games) {
        shadowOf(Looper.getMainLooper()).idle();
        // A ListView creates views only for rows that fit. An exact 1080 by 8000 layout makes
        // every row and every grid cell exist, so names can be read from them.
        games.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        games.layout(0, 0, 1080, 8000);
        Map<String, List<String>> rows = new LinkedHashMap<>();
        for (int i = 0; i < games.getChildCount(); i++) {
            View row = games.getChildAt(i);
            GridView grid = row.findViewById(R.id.gv_game);
            List<String> names = new ArrayList<>();
            for (int j = 0; j < grid.getChildCount(); j++) {
                names.add(((TextView) grid.getChildAt(j).findViewById(R.id.tv_name)).getText().toString());
            }
            rows.put(((TextView) row.findViewById(R.id.tv_title)).getText().toString(), names);
        }
        return rows;
    }

    /** The first cell of this game in the laid out list. */
    private static View cell(ListView games, String name) {
        for (int i = 0; i < games.getChildCount(); i++) {
            GridView grid = games.getChildAt(i).findViewById(R.id.gv_game);
            for (int j = 0; j < grid.getChildCount(); j++) {
                View cell = grid.getChildAt(j);
                if (name.equals(((TextView) cell.findViewById(R.id.tv_name)).getText().toString())) {
                    return cell;
                }
            }
        }
        throw new AssertionError("no game " + name);
    }

    /**
     * Runs the main looper a task at a time, noting each script the game page is sent, until it
     * has been sent this one.
     */
    private void pageGets(WebView page, String script) {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!scripts.contains(script)) {
            if (System.currentTimeMillis() > end) {
                fail("the page got " + scripts + ", not " + script);
            }
            // When the looper is idle, real time passes so background work, such as network
            // answers, can post its tasks.
            if (looper.isIdle()) {
                pause(10);
            } else {
                // Running one task at a time lets each loadUrl be seen before a later one replaces
                // it as the last loaded URL.
                looper.runOneTask();
            }
            String last = shadowOf(page).getLastLoadedUrl();
            // A script is noted only when the last loaded URL changes. The same script sent twice
            // in a row counts once. Scripts are kept for the whole test, so waiting for one sent
            // earlier returns at once.
            if (scripts.isEmpty() || !scripts.get(scripts.size() - 1).equals(last)) {
                scripts.add(last);
            }
        }
    }

    /** The game reports of this code that the server got during the test. */
    private List<JsonObject> reports(int code) {
        List<JsonObject> all = server.gameReports(code);
        // The server is shared by the whole class, so only reports past the count taken before the
        // test belong to it.
        return all.subList(reportsBefore.get(code), all.size());
    }

    /** The game ad reports (101009) of ads shown (act 2). */
    private List<JsonObject> adShows() {
        List<JsonObject> shows = new ArrayList<>();
        for (JsonObject report : reports(101009)) {
            if (report.get("act").getAsInt() == HXADConfig.AD_ACTION.SHOW) {
                shows.add(report);
            }
        }
        return shows;
    }

    private static List<Integer> gameIds(List<JsonObject> reports) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject report : reports) {
            ids.add(report.get("gd").getAsInt());
        }
        // Sorted so that comparisons ignore the order in which reports arrive.
        Collections.sort(ids);
        return ids;
    }

    /** Lets real time pass while the main looper keeps running. */
    private static void sleep(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Keeps main-looper tasks running while real time passes, so timers and posts run in
            // between.
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Hears a splash: its click, presentation and time-over go down in events, its failure in failure. */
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
     * Records expose, complete, reward and closed in events, and a failure in failure. Other
     * callbacks are ignored.
     */
    private class RewardListener implements RewardVideoADListener {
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
            events.add("expose");
        }

        @Override
        public void onReward() {
            events.add("reward");
        }

        @Override
        public void onVideoComplete() {
            events.add("complete");
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADClosed() {
            events.add("closed");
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
