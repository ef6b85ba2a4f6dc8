/*
 * Checks the task-centre and tree tabs under Robolectric: each test signs in a new phone number,
 * opens MainActivity, taps a bottom-bar tab, then clicks rows or buttons and checks the intents
 * started, toasts, dialogs and the coin balance the backend holds for that number. Rows are
 * reached by forcing a layout pass on their RecyclerView, since a list that has not laid out has
 * no row views. Timed rewards are driven by advancing the main looper's clock, while ad SDK work
 * on other threads is awaited by waitFor, which polls with real sleeps. The ad server's address is
 * set once for the class, and the host screen is destroyed after each test.
 */
package com.nordeno.qiguanredian.task;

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
import android.provider.Settings;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.AppConstants;
import com.drabevia.sdk.mduisdk.AsoTaskActivity;
import com.nordeno.qiguanredian.AppTestSupport;
import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;
import com.nordeno.qiguanredian.stub.server.AdServer;
import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.stub.server.TaskSdkServer;
import com.nordeno.qiguanredian.ui.activity.TaskWebHelperActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginCodeActivity;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.activity.other.WebActivity;
import com.nordeno.qiguanredian.ui.dialog.GainSuccessDialog;
import com.nordeno.qiguanredian.ui.dialog.ReadMultiSuccessDialog;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.game.HXADActivityGameList;
import com.qq.e.o.utils.AddressUtil;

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

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The task centre's jobs, from the main screen's task-centre tab (and the tree tab),
 * against the backend stand-in and the ad stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterJobsTest {

    /**
     * Published once through the system property; every test's ad SDK calls reach it.
     */
    private static AdServer adServer;
    /**
     * Bottom-bar positions of the tree and task tabs, in the bar order Home, Video, Tree,
     * TaskCenter, Mine.
     */
    private static final int TREE = 2, TASKS = 3;
    /**
     * Counts up across the class's tests so each one signs in a number not used before and begins
     * with no coins.
     */
    private static int phones = 0;

    private BackendServer server;
    private String phone;
    private String token;
    /**
     * Main screen's controller, set by openTab or by the login test; null when a test opened none.
     */
    private ActivityController<MainActivity> host;

    @BeforeClass
    public static void startAdServer() {
        // before the app starts the ad SDK, which fetches its config from here
        adServer = AdServer.start(0);
        System.setProperty(AddressUtil.AD_SERVER_KEY, adServer.baseUrl());
    }

    @AfterClass
    public static void stopAdServer() {
        adServer.stop();
        System.clearProperty(AddressUtil.AD_SERVER_KEY);
    }

    @Before
    public void setUp() {
        server = AppTestSupport.backend();
        // The counter is zero-padded to four digits: the first test gets 13814000001, the second
        // 13814000002, staying eleven digits up to 9999.
        phone = "1381400" + String.format("%04d", ++phones);
        // The returned token is what the tree page must carry as its code parameter.
        token = AppTestSupport.signIn(phone, 0);
    }

    @After
    public void tearDown() {
        if (host != null) {
            host.pause().stop().destroy();
        }
    }

    @Test
    public void dailySignInPaysOnceAndCountsTheDays() {
        MainActivity activity = openTab(TASKS);
        TextView signIn = activity.findViewById(R.id.tv_sign_in);
        assertEquals("签到", signIn.getText().toString());

        click(signIn);
        assertEquals("签到成功，获得10金币", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.coins(phone));
        assertEquals("签到成功", signIn.getText().toString());
        assertEquals("连续签到1天", text(activity, R.id.tv_sign_in_days));

        click(signIn);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.coins(phone));

        // the next day the tab shows again and the second day pays its own reward
        server.advanceClock(Duration.ofDays(1).toMillis());
        // Pausing and resuming the host makes the tab reload its sign-in state, so the button
        // reads sign-in again.
        host.pause().resume();
        assertEquals("签到", signIn.getText().toString());
        click(signIn);
        // 30 is the earlier 10 plus the second day's 20, and the streak reads two days.
        assertEquals(30, server.coins(phone));
        assertEquals("连续签到2天", text(activity, R.id.tv_sign_in_days));
    }

    @Test
    public void taskListFillsItsGroupsAndRowsRouteByIdAndTarget() {
        MainActivity activity = openTab(TASKS);
        RecyclerView xl = activity.findViewById(R.id.recycler_view_xl);
        RecyclerView xs = activity.findViewById(R.id.recycler_view_xs);
        RecyclerView rc = activity.findViewById(R.id.recycler_view_rc);
        RecyclerView qt = activity.findViewById(R.id.recycler_view_qt);
        assertEquals(2, xl.getAdapter().getItemCount());
        assertEquals(1, xs.getAdapter().getItemCount());
        assertEquals(4, rc.getAdapter().getItemCount());
        assertEquals(6, qt.getAdapter().getItemCount());
        assertEquals("新人登录", text(row(xl, 0), R.id.text_task_name));
        assertEquals("幸运大转盘", text(row(qt, 0), R.id.text_task_name));

        // read-article and read-video switch to the news and the video tab
        ViewPager tabs = activity.findViewById(R.id.vp_viewpager);
        // The first daily row switches to the news tab and the second to the video tab; the task
        // tab is tapped again each time because the pager has left it.
        click(row(rc, 0).findViewById(R.id.text_task_dooo));
        assertEquals(0, tabs.getCurrentItem());
        click(tab(activity, TASKS));
        click(row(rc, 1).findViewById(R.id.text_task_dooo));
        assertEquals(1, tabs.getCurrentItem());
        click(tab(activity, TASKS));

        // target "blank" opens the web task page with the task
        click(row(xs, 0).findViewById(R.id.text_task_dooo));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskWebHelperActivity.class.getName(), web.getComponent().getClassName());
        // The task travels as a serialized CustomTaskBean under "task"; its id must be "60".
        assertEquals("60", ((CustomTaskBean) web.getSerializableExtra("task")).getId());

        // task 52 (a grid cell) opens the lucky wheel
        click(row(qt, 0));
        // Grid cells are clicked as a whole, not through a do button.
        Intent wheel = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), wheel.getComponent().getClassName());
        assertEquals(server.baseUrl() + "h5/zhuanpan.html", wheel.getStringExtra("url"));
    }

    @Test
    public void theTaskSdkVideoAndNotificationRowsOpenTheirRoutes() {
        MainActivity activity = openTab(TASKS);
        RecyclerView qt = activity.findViewById(R.id.recycler_view_qt);
        // 53 and 56 open the task list, 54 the news list, 55 the novel list
        int[] pageTypes = {AppConstants.PAGE_TYPE_TASK, AppConstants.PAGE_TYPE_NEWS, AppConstants.PAGE_TYPE_OTHER_NEWS, AppConstants.PAGE_TYPE_TASK};
        // Rows 2 to 5 of the grid are tasks 53 to 56; each click must start AsoTaskActivity with
        // the matching pageType.
        for (int i = 0; i < pageTypes.length; i++) {
            click(row(qt, 2 + i));
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals(AsoTaskActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(pageTypes[i], list.getIntExtra("pageType", -1));
        }

        // 58 plays the reward video and pays when it closes
        int shown = ShadowDialog.getShownDialogs().size();
        click(row(activity.findViewById(R.id.recycler_view_rc), 3).findViewById(R.id.text_task_dooo));
        // Dismissing the video dialog is the close that pays; 80 coins must then be on the
        // account.
        videoAfter(shown).dismiss();
        idle();
        assertEquals(80, server.coins(phone));
        // Drops the success dialog's intent so the next read returns the settings intent.
        shadowOf(activity).clearNextStartedActivities();

        // 66 opens the app's notification settings
        click(row(activity.findViewById(R.id.recycler_view_xl), 1).findViewById(R.id.text_task_dooo));
        // The settings intent names this package so the system opens this app's notification page.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void aLoginFromTheTaskTabStartsTheTaskSdkWithTheUser() {
        // The task SDK's base URL is set before the login so its init report reaches this server.
        TaskSdkServer taskSdk = TaskSdkServer.start(0);
        System.setProperty("mduisdk.baseUrl", taskSdk.baseUrl());
        try {
            // With no user the task tab must ask for a login.
            MyApplication.getInstance().clearUser();
            host = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = host.get();
            // the task tab asks for a login first
            click(tab(activity, TASKS));
            IntentForResult toLogin = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
            // Each login screen is built from the intent its caller started; results are handed
            // back by hand, code screen to login, then login to main.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
            click(login.findViewById(R.id.btn_login_code));
            IntentForResult toCode = shadowOf(login).getNextStartedActivityForResult();
            LoginCodeActivity codeLogin = Robolectric.buildActivity(LoginCodeActivity.class, toCode.intent).setup().get();
            ((EditText) codeLogin.findViewById(R.id.edit_phone)).setText("13814009999");
            click(codeLogin.findViewById(R.id.btn_send_code));
            ((EditText) codeLogin.findViewById(R.id.edit_sms)).setText(server.lastSmsCode("13814009999"));
            click(codeLogin.findViewById(R.id.btn_login));
            shadowOf(login).receiveResult(toCode.intent, shadowOf(codeLogin).getResultCode(), null);
            shadowOf(activity).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), null);
            idle();

            // The signed-in user's id must be the uid in the task SDK's first init report.
            String uid = SharedPreferencesUtils.getInstance().getUser().getId();
            waitFor(() -> !taskSdk.reports("SdkInit").isEmpty());
            assertEquals(uid, taskSdk.reports("SdkInit").get(0).get("uid").getAsString());
            // the WeChat task list (53) opens with the new user
            click(row(activity.findViewById(R.id.recycler_view_qt), 2));
            // The task list is built from the intent row 53 started; its web view is the view
            // wrapped by the SDK's WebView, so its shadow can be read.
            AsoTaskActivity list = Robolectric.buildActivity(AsoTaskActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) list.findViewById(com.drabevia.sdk.mduisdk.R.id.webview)).getView();
            assertEquals(taskSdk.baseUrl() + "task?appId=YOUR_APP_ID&uid=" + uid, shadowOf(page).getLastLoadedUrl());
        } finally {
            // In finally so a failure still clears the property and frees the server.
            System.clearProperty("mduisdk.baseUrl");
            taskSdk.stop();
        }
    }

    @Test
    public void rewardVideoThroughTTPaysWhenItCloses() {
        MainActivity activity = openTab(TASKS);
        int shown = ShadowDialog.getShownDialogs().size();
        click(row(activity.findViewById(R.id.recycler_view_rc), 2).findViewById(R.id.text_task_dooo));
        assertNotNull(videoAfter(shown));
        assertEquals(0, server.coins(phone));

        videoAfter(shown).dismiss();
        idle();
        // Closing pays 100 coins and starts ReadMultiSuccessDialog with reward_num 100.
        assertEquals(100, server.coins(phone));
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadMultiSuccessDialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals(100, dialog.getIntExtra("reward_num", 0));
    }

    @Test
    public void rewardVideoThroughHXWithAdTypeThreePaysWhenItCloses() {
        // Ad type "3" is saved before main opens so the reward video goes through the HX path.
        SharedPreferencesUtils.getInstance().saveAdType("3");
        MainActivity activity = openTab(TASKS);
        // the app started the ad SDK; its config has come
        waitFor(() -> HXADConfig.INIT_STATE == 2);
        int shown = ShadowDialog.getShownDialogs().size();
        click(row(activity.findViewById(R.id.recycler_view_rc), 2).findViewById(R.id.text_task_dooo));
        // Polled because the HX path shows its dialog from the SDK's own threads.
        waitFor(() -> videoAfter(shown) != null);
        assertEquals(0, server.coins(phone));

        videoAfter(shown).dismiss();
        // Payment is polled for the same reason.
        waitFor(() -> server.coins(phone) == 100);
        Intent dialog = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadMultiSuccessDialog.class.getName(), dialog.getComponent().getClassName());
    }

    @Test
    public void webTaskPaysAfterItsMustTimeAndNothingWhenLeftEarly() {
        MainActivity activity = openTab(TASKS);
        click(row(activity.findViewById(R.id.recycler_view_xs), 0).findViewById(R.id.text_task_dooo));
        Intent intent = shadowOf(activity).getNextStartedActivity();

        ActivityController<TaskWebHelperActivity> early = Robolectric.buildActivity(TaskWebHelperActivity.class, intent).setup();
        // The web page for task 60 comes from the backend's h5 path.
        assertEquals(server.baseUrl() + "h5/task/60.html", shadowOf((WebView) early.get().findViewById(R.id.web_view)).getLastLoadedUrl());
        idleFor(5);
        // Destroying the page before its time is up must cancel the pending payment.
        early.pause().stop().destroy();
        idleFor(30);
        assertEquals(0, server.coins(phone));

        ActivityController<TaskWebHelperActivity> stay = Robolectric.buildActivity(TaskWebHelperActivity.class, intent).setup();
        idleFor(14);
        assertEquals(0, server.coins(phone));
        idleFor(1);
        assertEquals(60, server.coins(phone));
        stay.pause().stop().destroy();
    }

    @Test
    public void webTaskLinkForAnAppThatIsNotInstalledKeepsThePage() {
        MainActivity activity = openTab(TASKS);
        click(row(activity.findViewById(R.id.recycler_view_xs), 0).findViewById(R.id.text_task_dooo));
        ActivityController<TaskWebHelperActivity> web = Robolectric.buildActivity(TaskWebHelperActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        WebView page = web.get().findViewById(R.id.web_view);

        // With activity checking on, Robolectric throws when no activity can handle a started
        // intent, as on a device without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client reports the link as handled and the page does not finish.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "scheme://task/open"));
        assertFalse(web.get().isFinishing());
        web.pause().stop().destroy();
    }

    @Test
    public void miniGamesPayAfterThirtySecondsAndComingBackEarlierCancels() {
        // Saving "1" shows the mini-games button on the task tab.
        SharedPreferencesUtils.getInstance().saveOpenOrClose("1");
        MainActivity activity = openTab(TASKS);
        View games = activity.findViewById(R.id.iv_zhuanpan_bt);
        assertTrue(games.isShown());

        click(games);
        assertEquals(HXADActivityGameList.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Returning after 10 seconds, simulated by pausing and resuming the host, cancels the
        // reward, so 30 more seconds pay nothing.
        idleFor(10);
        host.pause().resume();
        idleFor(30);
        assertEquals(0, server.coins(phone));

        click(games);
        idleFor(30);
        // A visit left running 30 seconds pays 2 coins.
        assertEquals(2, server.coins(phone));
    }

    @Test
    public void luckyWheelAndScratchCardOpenTheirPages() {
        // Each button opens WebActivity with its own title and backend h5 page.
        MainActivity activity = openTab(TASKS);
        click(activity.findViewById(R.id.btn_zhuanpan));
        WebActivity wheel = openWeb(shadowOf(activity).getNextStartedActivity());
        assertEquals("幸运大转盘", text(wheel, R.id.tv_base_title));
        assertEquals(server.baseUrl() + "h5/zhuanpan.html", shadowOf((WebView) wheel.findViewById(R.id.web_view)).getLastLoadedUrl());

        click(activity.findViewById(R.id.bt_guaka));
        WebActivity card = openWeb(shadowOf(activity).getNextStartedActivity());
        assertEquals("刮卡领现金", text(card, R.id.tv_base_title));
        assertEquals(server.baseUrl() + "h5/guaguaka.html", shadowOf((WebView) card.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void treePageLoadsWithTheTokenAndItsCallsRunTheRewardAd() throws Exception {
        // The tree page loads with the sign-in token as its code and exposes the JS interface
        // "android".
        MainActivity activity = openTab(TREE);
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "tree/index?code=" + token, shadowOf(webView).getLastLoadedUrl());
        Object page = shadowOf(webView).getJavascriptInterface("android");

        // "看视频浇水": the reward ad plays; closing it tells the page and shows the reward
        int shown = ShadowDialog.getShownDialogs().size();
        call(page, "alertAd", "1");
        assertNotNull(videoAfter(shown));
        videoAfter(shown).dismiss();
        idle();
        // Closing the video calls back into the page with call_back(1,1) and starts the reward
        // dialog.
        assertEquals("javascript:call_back(1,1)", shadowOf(webView).getLastLoadedUrl());
        assertEquals(ReadMultiSuccessDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // "收获果实": the gain dialog with both numbers
        call(page, "rewardAd", "100", "200");
        Intent gain = shadowOf(activity).getNextStartedActivity();
        assertEquals(GainSuccessDialog.class.getName(), gain.getComponent().getClassName());
        assertEquals("100", gain.getStringExtra("reward_num"));
        assertEquals("200", gain.getStringExtra("another_num"));
        // The gain call starts exactly one screen, GainSuccessDialog with both numbers as strings.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The main screen with this tab chosen in its bottom bar. */
    private MainActivity openTab(int index) {
        // setup runs create, start and resume before the tab is tapped.
        host = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = host.get();
        click(tab(activity, index));
        // Drops intents started during setup and the tab switch, so tests see only their own.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static View tab(MainActivity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.bottom_nav_bar)).getChildAt(index);
    }

    private static WebActivity openWeb(Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    /** The row view at this position, after a layout pass of the list. */
    private static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        // Exact width with unspecified height lets the list lay out rows beyond a screen height; a
        // position without a view holder makes the lookup below throw a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity screen, int id) {
        // The decor view covers the whole window, so ids inside dialogs or the action bar are
        // found too.
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A call from the page's script to the app's JS interface. */
    private static void call(Object page, String method, String... args) throws Exception {
        // The interface method is looked up with one String parameter per argument, so the
        // argument count must match the method's.
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method m = page.getClass().getMethod(method, types);
        // Needed when the interface object's class is not public.
        m.setAccessible(true);
        m.invoke(page, (Object[]) args);
        idle();
    }

    /** The reward video that the ad stand-ins show in a dialog after the first n dialogs, or null. */
    private static Dialog videoAfter(int n) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Starting at min(n, size) keeps subList from throwing if fewer than n dialogs were
        // recorded; the first one still showing is the video.
        for (Dialog dialog : dialogs.subList(Math.min(n, dialogs.size()), dialogs.size())) {
            if (dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static void click(View view) {
        // Unlike a touch, performClick runs the listener even on a view that would ignore taps;
        // queued work then runs.
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper and lets the ad SDK's threads work until it holds. */
    private static void waitFor(BooleanSupplier condition) {
        // Ten seconds of real time at most, running the main looper and sleeping 10 ms each round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

