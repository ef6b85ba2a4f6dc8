/*
 * Drives the task SDK's list screens under Robolectric against a TaskSdkServer that is started
 * once and then kept in a static field. Before each test, the server's base URL goes into the
 * "mduisdk.baseUrl" system property, a bare FragmentActivity plays the task centre, and
 * MDAdManager.initAdManager registers uid "u17". Each test opens a list through an AdManager
 * method and builds the AsoTaskActivity from the intent the centre started. It then acts on the
 * activity's AsoTaskFragment or its X5 WebView, reading results from the shadow of the android
 * WebView beneath it. Reports the SDK sends arrive off the main thread, so tests poll the server
 * with await while the main looper keeps running.
 */
package com.nordeno.qiguanredian.tasksdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AdManager;
import com.drabevia.sdk.mduisdk.AsoTaskActivity;
import com.drabevia.sdk.mduisdk.R;
import com.drabevia.sdk.mduisdk.customview.GuideDialog;
import com.drabevia.sdk.mduisdk.fragment.AsoTaskFragment;
import com.google.gson.JsonObject;
import com.nordeno.qiguanredian.stub.server.TaskSdkServer;
import com.nordeno.qiguanredian.utils.MDAdManager;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task SDK's lists, opened as the task centre opens them: through AdManager after MDAdManager's init. */
@RunWith(RobolectricTestRunner.class)
public class TaskSdkJobsTest {

    /**
     * Static and created only while still null, so later tests reuse the one server instead of
     * starting another for each test instance.
     */
    private static TaskSdkServer server;
    private Activity taskCentre;

    @Before
    public void setUp() {
        if (server == null) {
            server = TaskSdkServer.start(0);
        }
        // Set again before every init so the SDK builds its request and page URLs from this
        // server; checkList expects each loaded URL to begin with this same baseUrl.
        System.setProperty("mduisdk.baseUrl", server.baseUrl());
        taskCentre = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The uid given here comes back in the SdkInit report and in the query of every list page.
        MDAdManager.initAdManager(taskCentre, "u17");
    }

    @Test
    public void eachListOpensWithItsPageTypeAndLoadsItsPage() {
        // The init report comes from a background thread, so the test waits for one before reading
        // the last.
        await(() -> !server.reports("SdkInit").isEmpty());
        assertEquals("u17", last(server.reports("SdkInit")).get("uid").getAsString());

        // Expected page per opener: the WeChat set and common lists both use pageType 0 and the
        // "task" page, news uses 1 and "news", and the novel list uses 2 and "other", each with
        // the same app id and uid query.
        String query = "?appId=YOUR_APP_ID&uid=u17";
        checkList(m -> m.openWeChatTaskSetList(taskCentre), 0, "task" + query);
        checkList(m -> m.openCommonTaskList(taskCentre), 0, "task" + query);
        checkList(m -> m.openNewsTaskList(taskCentre), 1, "news" + query);
        checkList(m -> m.openNovelTask(taskCentre), 2, "other" + query);
    }

    @Test
    public void pageAsksWhetherAnAppIsInstalledAndOpensTheDownloadGuide() {
        AsoTaskActivity list = open(m -> m.openCommonTaskList(taskCentre));
        AsoTaskFragment page = fragment(list);

        // With the package absent, the fragment answers by evaluating postApkInstalled(0) in the
        // page; the looper is idled first because the answer shows only once queued main-thread
        // work has run.
        page.checkAppInstalled("com.example.game");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:postApkInstalled(0)", web(list).getLastEvaluatedJavascript());
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        // Registering a PackageInfo with the shadow package manager is enough for the same check
        // to answer 1.
        shadowOf(list.getPackageManager()).installPackage(game);
        page.checkAppInstalled("com.example.game");
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:postApkInstalled(1)", web(list).getLastEvaluatedJavascript());

        // From the price list "1元|0.5元|0.3元", the guide shows the last entry with a plus sign:
        // "+0.3元".
        page.openDownloadPage("com.example.other", "1元|0.5元|0.3元", "88", "2");
        // Runs one second of looper time so that a guide dialog shown after a delay has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GuideDialog guide = (GuideDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertEquals("+0.3元", ((TextView) guide.findViewById(R.id.tv_guide_price)).getText().toString());
        assertEquals("下载完成后，请安装并打开应用", ((TextView) guide.findViewById(R.id.tv_guide_tip)).getText().toString());
    }

    @Test
    public void outsideAndBaiduTasksRunTheirTimersAndReportCompletion() {
        AsoTaskActivity list = open(m -> m.openNewsTaskList(taskCentre));
        AsoTaskFragment page = fragment(list);
        WebView x5 = list.findViewById(R.id.webview);

        page.openOutsideTask("http://news.example.com/a", "77", 1, 0, 3, "0.3元", 0);
        // Full progress is fed to the chrome client as if the article had loaded; after three
        // seconds of looper time, the toast shows the reward text and an OutsideTaskFinish report
        // carrying task id 77 reaches the server.
        x5.getWebChromeClient().onProgressChanged(x5, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0.3元", ShadowToast.getTextOfLatestToast());
        await(() -> !server.reports("OutsideTaskFinish").isEmpty());
        assertEquals("77", last(server.reports("OutsideTaskFinish")).get("taskId").getAsString());

        page.baiduJsUrl("https://m.baidu.com/s?word=news", 2);
        // A navigation to another URL through the WebViewClient, then two seconds of looper time,
        // bring a toast built from the 2 passed to baiduJsUrl.
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, "http://ad.example.com/landing");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2秒，即完成任务", ShadowToast.getTextOfLatestToast());
        // Once the page reports it has initialised, the fragment evaluates finishBaiduJsTask() in
        // it.
        page.pageInitFinish();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:finishBaiduJsTask()", web(list).getLastEvaluatedJavascript());
    }

    @Test
    public void sharePopupSharesTheCardToWechat() {
        AsoTaskActivity list = open(m -> m.openWeChatTaskSetList(taskCentre));
        WebView x5 = list.findViewById(R.id.webview);

        // A task URL of type shareMiniProgram caught by the WebViewClient opens the share popup;
        // its wechat_share_id s9 is expected back later in the WechatShareSuccess report.
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, server.baseUrl() + "task?type=shareMiniProgram&appId=wx1"
                + "&miniProgramId=gh_1&jumpurl=&shareTitle=%E9%82%80%E8%AF%B7%E5%A5%BD%E5%8F%8B&shareEnterPath=pages%2Findex"
                + "&qrCode=&jumptype=1&wechat_share_id=s9");
        ShadowLooper.idleMainLooper();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping the WeChat entry closes the popup at once. The share itself completes
        // asynchronously, so the WechatFriendShareCli and WechatShareSuccess reports are each
        // awaited, and the ShareSDK platform's last share must carry the title and a non-empty
        // image file.
        popup.getContentView().findViewById(R.id.ll_wechat).performClick();
        assertFalse(popup.isShowing());

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        await(() -> !server.reports("WechatFriendShareCli").isEmpty());
        Platform.ShareParams share = wechat.getLastShare();
        assertEquals("邀请好友", share.getTitle());
        assertTrue(new File(share.getImagePath()).length() > 0);
        await(() -> !server.reports("WechatShareSuccess").isEmpty());
        assertEquals("s9", last(server.reports("WechatShareSuccess")).get("wechat_share_id").getAsString());
    }

    @Test
    public void backKeyGoesBackInThePageBeforeClosingTheList() {
        AsoTaskActivity list = open(m -> m.openNewsTaskList(taskCentre));
        WebView x5 = list.findViewById(R.id.webview);
        String listUrl = web(list).getLastLoadedUrl();
        // the engine's history as the page leaves it after opening an article in place
        web(list).pushEntryToHistory(listUrl);
        web(list).pushEntryToHistory(server.baseUrl() + "news?article=1");

        // With history behind it, the first back goes back once inside the web view and keeps the
        // list open on the list URL.
        pressBack(list);
        assertFalse(list.isFinishing());
        assertEquals(1, web(list).getGoBackInvocations());
        assertEquals(listUrl, x5.getOriginalUrl());

        // Nothing is left to go back to, so the second back finishes the activity.
        pressBack(list);
        assertTrue(list.isFinishing());
    }

    @Test
    public void backHomeAfterAFinishedTaskReloadsTheListInALivePage() {
        AsoTaskActivity list = open(m -> m.openCommonTaskList(taskCentre));
        WebView x5 = list.findViewById(R.id.webview);
        String listUrl = web(list).getLastLoadedUrl();

        // The page signals taskFinish and then onBackHome by URL; the list stays open with the
        // same web view, which loads the list URL again.
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, "://taskFinish");
        x5.getWebViewClient().shouldOverrideUrlLoading(x5, "://onBackHome");
        ShadowLooper.idleMainLooper();
        assertFalse(list.isFinishing());
        assertFalse(web(list).wasDestroyCalled());
        assertEquals(listUrl, web(list).getLastLoadedUrl());
        // one install receiver, the page's own
        long receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)).count();
        assertEquals(1, receivers);
    }

    /**
     * Opens a list, then checks the pageType argument its fragment got and the URL its web view
     * loaded, which is the server base URL plus the expected page.
     */
    private void checkList(Consumer<AdManager> opener, int pageType, String page) {
        AsoTaskActivity list = open(opener);
        assertEquals(pageType, fragment(list).getArguments().getInt("pageType"));
        assertEquals(server.baseUrl() + page, web(list).getLastLoadedUrl());
    }

    private AsoTaskActivity open(Consumer<AdManager> opener) {
        // The opener only starts an activity from the task centre, and Robolectric does not launch
        // it. So the intent is taken back with getNextStartedActivity, and the AsoTaskActivity is
        // built and set up from it.
        opener.accept(AdManager.getInstance(taskCentre));
        return Robolectric.buildActivity(AsoTaskActivity.class, shadowOf(taskCentre).getNextStartedActivity())
                .setup().get();
    }

    private static AsoTaskFragment fragment(AsoTaskActivity list) {
        // The fragment sits in the activity's content container, android.R.id.content.
        return (AsoTaskFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static ShadowWebView web(AsoTaskActivity list) {
        WebView x5 = list.findViewById(R.id.webview);
        // The X5 view's getView returns an android WebView here; its Robolectric shadow records
        // loaded URLs, evaluated JavaScript and history.
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    private static void pressBack(Activity activity) {
        // A full press, down then up, followed by idling, so whatever the activity posts in
        // response has run before the caller checks it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private static JsonObject last(List<JsonObject> reports) {
        // Expects a non-empty list; callers await a report before calling it.
        return reports.get(reports.size() - 1);
    }

    /** Waits (up to 5 s) for what the SDK's background threads do, running the main looper meanwhile. */
    private static void await(BooleanSupplier condition) {
        // The deadline uses wall-clock time because the awaited work runs on real threads, not on
        // the looper's clock.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Fails the test with "timed out" once five seconds pass without the condition
            // holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                // The short sleep gives background threads time between looper runs; an interrupt
                // ends the wait as a test failure.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
