/*
 * Tests the "我的" tab of MainActivity and each screen it opens, against a BackendServer obtained
 * from AppTestSupport. Most tests sign in a phone number with a coin count, then create records
 * directly through repository interfaces built by HttpHelper, sometimes moving the server clock
 * with advanceClock. Only then do they build the main screen with mine. A tap that starts an
 * activity is followed by building that activity from the captured intent, since Robolectric does
 * not launch it. Every controller built is kept in screens so that tearDown destroys it. Lists are
 * read by forcing a layout and collecting the visible texts, and paging is driven by synthetic
 * drag gestures on refresh layouts.
 */
package com.nordeno.qiguanredian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nordeno.qiguanredian.AppTestSupport;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.contant.Constants;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.repository.TaskRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.ui.activity.login.LoginActivity;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.activity.other.TxSuccuseActivity;
import com.nordeno.qiguanredian.ui.activity.user.ApprenticeListActivity;
import com.nordeno.qiguanredian.ui.activity.user.EarnGuideActivity;
import com.nordeno.qiguanredian.ui.activity.user.MoneyDetailActivity;
import com.nordeno.qiguanredian.ui.activity.user.MyCollectActivity;
import com.nordeno.qiguanredian.ui.activity.user.MyHistoryActivity;
import com.nordeno.qiguanredian.ui.activity.user.MyMessageActivity;
import com.nordeno.qiguanredian.ui.activity.user.QuestionsActivity;
import com.nordeno.qiguanredian.ui.activity.user.UserFkActivity;
import com.nordeno.qiguanredian.ui.activity.user.WalletActivity;
import com.nordeno.qiguanredian.ui.activity.user.WithdrawActivity;
import com.nordeno.qiguanredian.ui.activity.user.WithdrawalRecordsActivity;
import com.nordeno.qiguanredian.ui.dialog.ShareDialog;
import com.nordeno.qiguanredian.ui.dialog.ShareQrDialog;
import com.nordeno.qiguanredian.ui.fragment.FKUFragment;
import com.nordeno.qiguanredian.ui.fragment.user.MineFragment;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The "我的" tab and what it opens, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private BackendServer server;
    /**
     * Controller of the main screen; tests pause and resume it to make the Me tab load its figures
     * again.
     */
    private ActivityController<MainActivity> host;
    private MainActivity main;
    /**
     * Root view of the MineFragment page, set by mine(); tapMe, textMe and open read from it, so
     * mine() must run first.
     */
    private View me;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test signs in its own phone numbers, and server-side checks such as coins() are
        // made per phone number.
        server = AppTestSupport.backend();
    }

    @After
    public void tearDown() {
        // the screens leave EventBus only when destroyed
        for (ActivityController<?> screen : screens) {
            // Pause, stop and destroy run in lifecycle order for every controller built during the
            // test, the main screen included.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T show(Class<T> cls, Intent intent) {
        // setup carries the activity through create, start and resume; the controller is recorded
        // so tearDown can destroy it.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The main screen on its last tab, "我的". */
    private void mine() {
        host = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(host);
        main = host.get();
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_nav_bar);
        // The last child of the bottom bar is the Me tab. It is tapped with a touch pair at (1,1),
        // down then up 10 ms later, and the looper is idled before the pager is read.
        View tab = bar.getChildAt(bar.getChildCount() - 1);
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_viewpager);
        // The current page must be a MineFragment, whose view then becomes me.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertEquals(MineFragment.class, page.getClass());
        me = page.getView();
    }

    /** Taps a view of the Me tab. */
    private void tapMe(int id) {
        me.findViewById(id).performClick();
        idle();
    }

    private String textMe(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    /** Taps a view of the Me tab and opens the screen that it starts. */
    private <T extends Activity> T open(int id, Class<T> cls) {
        tapMe(id);
        // The started intent is taken off the queue and its target class checked before the screen
        // is built from it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return show(cls, next);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main looper's work that is due now; work delayed into the future stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T> T api(Class<T> repository) {
        // Repository calls made this way reach the backend the screens load from, so a test can
        // create records before opening a screen.
        return HttpHelper.getInstance().get().create(repository);
    }

    /**
     * Reads alternating keys and values, so params("cid", "101") gives {cid=101}. Keys must be
     * strings, and an odd count fails on the missing last value.
     */
    private static HashMap<String, Object> params(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    /** Lays out a view so that its lists make their rows, and gives every text shown in it. */
    private static List<String> texts(View view) {
        // A RecyclerView binds rows only during layout, so the view is measured at exactly 480 by
        // 4000 pixels and laid out before its texts are read; the tall frame leaves room for many
        // rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only the TextView's own visibility is checked, so a visible text inside a hidden group
        // is still collected; texts come in depth-first order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View withText(View root, String text) {
        // texts is called only for its layout, so lists have bound their rows before the search;
        // its result is unused.
        texts(root);
        return find(root, text);
    }

    private static View find(View view, String text) {
        // Needs an exact text match; the first one found depth-first wins, and null means there is
        // none.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static RecyclerView list(View view) {
        // Returns the first RecyclerView in depth-first order, or null.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pulls a list's refresh layout up from its end (all rows in sight): the next page loads. */
    private static void pullUp(View refreshLayout) {
        // Drags upward from y 600 through 300 to 100.
        pull(refreshLayout, 600, 300, 100);
    }

    /** The fragment of a tab of a screen's ViewPager (R.id.viewpager), shown. */
    private static void pullDown(View refreshLayout) {
        // Drags downward from y 100 through 400 to 600; the tests use it to reload a list from its
        // first page.
        pull(refreshLayout, 100, 400, 600);
    }

    /** Drags a finger over the view from one height through another to a third, and lets go. */
    private static void pull(View refreshLayout, int from, int through, int to) {
        // Lays out first so the list has rows before the drag begins.
        texts(refreshLayout);
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        // All three events share one down time and follow each other 10 ms apart.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, through, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, to, 0));
        idle();
    }

    private static Fragment tab(Activity screen, int index) {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager);
        // Selecting the page and idling lets the adapter create that fragment. It is then found by
        // the tag FragmentPagerAdapter gives each page: "android:switcher:" plus the pager id and
        // the position.
        pager.setCurrentItem(index);
        idle();
        return ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
    }

    private static String page(String url) throws Exception {
        // A plain OkHttp GET that returns the body text the server serves at the URL.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    @Test
    public void dashboardShowsFiguresAfterLoginAndAsksForLoginWithout() {
        mine();
        // Without a session, the name field shows the login prompt, and the balance entry starts
        // LoginActivity for a result.
        assertEquals("点击登录", textMe(R.id.tv_name));
        tapMe(R.id.ll_blance);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());

        AppTestSupport.signIn("13915000001", 25000);
        // Opening a chest adds 50 coins for today; pausing and resuming the host makes the tab
        // show the new figures.
        api(TaskRepository.class).chest().blockingFirst();
        host.pause().resume();
        idle();
        assertEquals("用户0001", textMe(R.id.tv_name));
        assertEquals("50", textMe(R.id.tv_today_gold));
        // 25000 + 50 = 25050 coins show as 2.505, so 10000 coins make one unit of balance.
        assertEquals("2.505", textMe(R.id.tv_balance));
        assertEquals("2.505", textMe(R.id.tv_total_rmb));
        assertEquals(SharedPreferencesUtils.getInstance().getUser().getId(), textMe(R.id.tv_inviteCode));
        assertEquals("0", textMe(R.id.tv_tudiNum));
    }

    @Test
    public void walletShowsBalanceTotalTodayAndIncome() {
        AppTestSupport.signIn("13915000002", 30000);
        // 30000 coins plus the chest's 50 give 30050, shown as 3.005 in both balance fields.
        api(TaskRepository.class).chest().blockingFirst();
        mine();
        Activity wallet = open(R.id.ll_blance, WalletActivity.class);

        assertEquals("3.005", text(wallet, R.id.tv_balance));
        assertEquals("3.005", text(wallet, R.id.tv_total_rmb));
        assertEquals("50", text(wallet, R.id.tv_today_gold));
        List<String> rows = texts(wallet.findViewById(R.id.recycler_view));
        // The income list must hold a row for the chest and its 50 coins.
        assertTrue(rows.toString(), rows.contains("开宝箱") && rows.contains("50金币"));
    }

    @Test
    public void withdrawRefusesEmptyNameAndTooMuchThenPaysAndShowsRules() throws Exception {
        AppTestSupport.signIn("13915000003", 60000);
        mine();
        Activity withdraw = open(R.id.ll_withdraw, WithdrawActivity.class);
        // 60000 coins show as 6.000.
        assertEquals("6.000", text(withdraw, R.id.tv_can_withdrawals_money));
        View grid = withdraw.findViewById(R.id.rv);

        // The 10元 option is chosen with both name fields still empty, so the request is refused
        // with a toast.
        withText(grid, "10元").performClick();
        click(withdraw, R.id.tv_request);
        assertEquals("真实姓名不能为空!!!", ShadowToast.getTextOfLatestToast());

        ((EditText) withdraw.findViewById(R.id.et_real_name)).setText("张三");
        ((EditText) withdraw.findViewById(R.id.et_real_zfb)).setText("zhangsan@example.com");
        click(withdraw, R.id.tv_request);
        // 10 is more than the 6.000 available, so the request is refused and the server keeps all
        // 60000 coins.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(60000, server.coins("13915000003"));

        withText(grid, "5元").performClick();
        Thread.sleep(2100); // a second withdrawal within 2 s of the first is dropped as a double tap
        click(withdraw, R.id.tv_request);
        // The 5元 withdrawal takes 50000 coins, leaving 10000; the screen finishes and starts the
        // success screen.
        assertEquals(10000, server.coins("13915000003"));
        assertTrue(withdraw.isFinishing());
        Intent success = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(TxSuccuseActivity.class.getName(), success.getComponent().getClassName());
        Activity rules = show(TxSuccuseActivity.class, success);
        assertTrue(text(rules, R.id.tv_tx_rules).contains("每天限提现1次"));

        host.pause().resume();
        idle();
        // After the resume, the Me tab shows the remaining 10000 coins as 1.000.
        assertEquals("1.000", textMe(R.id.tv_balance));
    }

    @Test
    public void withdrawalRecordsInThreeTabs() {
        AppTestSupport.signIn("13915000004", 200000);
        DrawRepository draw = api(DrawRepository.class);
        // The withdrawals go straight through DrawRepository, before the records screen exists;
        // the server clock moves 25 hours between the two.
        draw.requestWithdrawalsMoney(params("accountName", "李四", "money", 5, "paytype", 0, "withdrawType", "1", "payAccount", "lisi")).blockingFirst();
        server.advanceClock(25 * 3600_000L);
        draw.requestWithdrawalsMoney(params("accountName", "李四", "money", 10, "paytype", 0, "withdrawType", "1", "payAccount", "lisi")).blockingFirst();
        mine();
        Activity records = open(R.id.ll_txjl, WithdrawalRecordsActivity.class);

        // Expected amounts per tab: tab 0 both, tab 1 only 10元, tab 2 only 5元. The loop checks
        // that each amount is present exactly where expected and absent elsewhere.
        String[][] shown = {{"5元", "10元"}, {"10元"}, {"5元"}};
        for (int i = 0; i < 3; i++) {
            List<String> rows = texts(list(tab(records, i).getView()));
            for (String money : new String[]{"5元", "10元"}) {
                assertEquals(i + ":" + rows, java.util.Arrays.asList(shown[i]).contains(money), rows.contains(money));
            }
        }
        View all = tab(records, 0).getView();
        // Reloading the first tab must still show the same two records, not add them again.
        pullDown(all.findViewById(R.id.refreshLayout));
        assertEquals(2, list(all).getAdapter().getItemCount());
    }

    @Test
    public void incomeDetailsInFourTabsPageWithoutRepeats() {
        AppTestSupport.signIn("13915000005", 0);
        NewsRepository news = api(NewsRepository.class);
        TaskRepository tasks = api(TaskRepository.class);
        // Items 101 to 107 are read first; the clock then moves 31 seconds before the content
        // tasks for the same items are saved.
        for (int id = 101; id <= 107; id++) {
            news.getNewsDetail(params("cid", String.valueOf(id))).blockingFirst();
        }
        server.advanceClock(31_000);
        for (int id = 101; id <= 107; id++) {
            tasks.saveContentTask("61", String.valueOf(id)).blockingFirst();
            tasks.saveContentTask("51", String.valueOf(id)).blockingFirst();
        }
        // Eleven chests are opened, each 3600001 ms (one hour and a millisecond) after the last on
        // the server clock.
        for (int i = 0; i < 11; i++) {
            tasks.chest().blockingFirst();
            server.advanceClock(3600_001L);
        }
        mine();
        Activity details = open(R.id.ll_szmx, MoneyDetailActivity.class);

        // 实时收入 (all 25), 新闻收入 (14 reads), 其他收入 (11 chests), 收支记录 (all 25); 10 a page.
        // A load more that fails (logged out meanwhile) skips no page, and a refresh shows page 1 alone.
        String token = SharedPreferencesUtils.getInstance().getToken();
        int[] totals = {25, 14, 11, 25};
        for (int i = 0; i < 4; i++) {
            View page = tab(details, i).getView();
            RecyclerView.Adapter rows = list(page).getAdapter();
            // The first page holds 10 rows.
            assertEquals(10, rows.getItemCount());
            SharedPreferencesUtils.getInstance().clearToken();
            // With the token cleared, this load-more fails; the token is restored before the real
            // pulls.
            pullUp(page.findViewById(R.id.refreshLayout));
            SharedPreferencesUtils.getInstance().saveToken(token);
            for (int pull = 0; pull < 3; pull++) {
                // Three pulls cover the largest total: 25 grows as 10, 20, 25; the 14 and 11 lists
                // need only one more page.
                pullUp(page.findViewById(R.id.refreshLayout));
            }
            assertEquals("tab " + i, totals[i], rows.getItemCount());
            pullDown(page.findViewById(R.id.refreshLayout));
            // Reloading leaves page 1 alone, 10 rows.
            assertEquals("tab " + i, 10, rows.getItemCount());
        }
    }

    @Test
    public void invitePageLoadsWithTokenAndItsSharesReachShareSdk() throws Exception {
        String token = AppTestSupport.signIn("13915000006", 0);
        String code = SharedPreferencesUtils.getInstance().getUser().getInviteCode();
        mine();
        Activity invite = open(R.id.iv_invide_friends, UserFkActivity.class);
        WebView web = (WebView) invite.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The invite page URL ends with the signed-in token after "/app/invited/.", and the
        // server's page for it shows the user's invite code.
        assertTrue(url, url.endsWith("/app/invited/." + token));
        String html = page(url);
        assertTrue(html, html.contains("我的邀请码：<b id='code'>" + code));

        // The page's JavaScript bridge is registered under the name "android".
        FKUFragment.MyInterface bridge = (FKUFragment.MyInterface) shadowOf(web).getJavascriptInterface("android");
        // the page calls the bridge on a background thread; the QR dialog still shows
        Thread script = new Thread(bridge::openurl);
        // Any exception thrown in that thread is swallowed, so the assertion on the dialog alone
        // decides the outcome.
        script.setUncaughtExceptionHandler((thread, error) -> { });
        script.start();
        script.join();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareQrDialog);
        // openweixin with empty arguments shares to WeChat a link ending in the download page.
        bridge.openweixin("", "");
        assertTrue(ShareSDK.getPlatform(Wechat.NAME).getLastShare().getUrl().endsWith("/static/download/index.html"));
        // The previous Moments share is kept, so the identity check proves the tap made a new
        // share.
        Object before = ShareSDK.getPlatform(WechatMoments.NAME).getLastShare();
        tapMe(R.id.ll_invite_pyq);
        assertNotNull(ShareSDK.getPlatform(WechatMoments.NAME).getLastShare());
        assertFalse(before == ShareSDK.getPlatform(WechatMoments.NAME).getLastShare());
    }

    @Test
    public void inviteCodeRefusesEmptyAndUnknownAndBindsAGoodOne() {
        AppTestSupport.signIn("13915000007", 0);
        // The first user's code is read, then a second user signs in to enter it.
        String code = SharedPreferencesUtils.getInstance().getUser().getInviteCode();
        AppTestSupport.signIn("13915000008", 0);
        mine();
        tapMe(R.id.ll_inputCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = (EditText) dialog.findViewById(R.id.et_input);

        // Each attempt is paired with its expected toast: empty input, an unknown code, then the
        // first user's code; the dialog must be closed after the last.
        String[][] tries = {{"", "请输入邀请码"}, {"99999", "邀请码不存在"}, {code, "邀请码填写成功"}};
        for (String[] attempt : tries) {
            input.setText(attempt[0]);
            dialog.findViewById(R.id.tv_sure).performClick();
            idle();
            assertEquals(attempt[1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void apprenticesListedAfterAnInvite() {
        AppTestSupport.signIn("13915000009", 0);
        // User 0009's code is bound by user 0010, then 0009 signs back in to see one apprentice.
        String code = SharedPreferencesUtils.getInstance().getUser().getInviteCode();
        AppTestSupport.signIn("13915000010", 0);
        api(LoginRepository.class).inputInviteCode(params("invitedCode", code)).blockingFirst();
        AppTestSupport.signIn("13915000009", 0);
        mine();
        assertEquals("1", textMe(R.id.tv_tudiNum));

        Activity apprentices = open(R.id.ll_tudi, ApprenticeListActivity.class);
        // The apprentice is shown by phone number with the middle four digits masked: 13915000010
        // becomes 139****0010.
        assertTrue(texts(apprentices.findViewById(R.id.recycler_view)).contains("139****0010"));
    }

    @Test
    public void favouritesAndHistoryListWhatWasCollectedAndRead() {
        AppTestSupport.signIn("13915000011", 0);
        // Item 102 is collected and item 104 only read; each list must show its own title and not
        // the other's.
        api(NewsRepository.class).collectNews(params("contentId", "102")).blockingFirst();
        api(NewsRepository.class).getNewsDetail(params("cid", "104")).blockingFirst();
        mine();

        List<String> collected = texts(list(open(R.id.ll_collection, MyCollectActivity.class).findViewById(android.R.id.content)));
        assertTrue(collected.toString(), collected.contains("新款手机发布 续航成最大亮点"));
        assertFalse(collected.contains("高铁新线路开通 两地通行时间缩短一半"));
        List<String> read = texts(list(open(R.id.ll_history, MyHistoryActivity.class).findViewById(android.R.id.content)));
        assertTrue(read.toString(), read.contains("高铁新线路开通 两地通行时间缩短一半"));
        assertFalse(read.contains("新款手机发布 续航成最大亮点"));
    }

    @Test
    public void earningGuideAndFaqOpenTheirPages() throws Exception {
        mine();
        Activity guide = open(R.id.ll_earn_money_guide, EarnGuideActivity.class);
        String url = shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
        // The guide loads Constants.CJPROBLEMURL; separately, the server's problem page is fetched
        // to check its heading.
        assertEquals(Constants.CJPROBLEMURL, url);
        assertTrue(page(server.baseUrl() + "app/problem/index.html").contains("<h3>常见问题</h3>"));

        Activity faq = open(R.id.ll_qa, QuestionsActivity.class);
        // The FAQ screen must load the same URL as the guide.
        assertEquals(url, shadowOf((WebView) faq.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void qqGroupEntryJoinsTheGroup() {
        mine();
        tapMe(R.id.ll_qq);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming closes the dialog and starts an intent whose data begins with the
        // mqqopensdkapi group URI and ends with Constants.QQQgrd.
        dialog.findViewById(R.id.dialog_login_go).performClick();
        idle();

        assertFalse(dialog.isShowing());
        String join = shadowOf(main).getNextStartedActivity().getDataString();
        assertTrue(join, join.startsWith("mqqopensdkapi://bizAgent/qm/qr") && join.endsWith(Constants.QQQgrd));
    }

    @Test
    public void shareEntryOpensTheShareSheetAtTheBottom() {
        AppTestSupport.signIn("13915000012", 0);
        mine();
        tapMe(R.id.ll_fxzq);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog);
        assertTrue(sheet.isShowing());
        // The sheet's window is placed at the bottom left.
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, sheet.getWindow().getAttributes().gravity);
    }

    @Test
    public void messagesListNoticesAndClear() {
        // Built with no sign-in and an empty intent.
        Activity messages = show(MyMessageActivity.class, new Intent());
        View list = messages.findViewById(R.id.recycler_view);
        assertTrue(texts(list).contains("提现规则调整公告"));

        // The title's right-hand option clears the notices, and the list then shows its
        // empty-state text.
        click(messages, R.id.tv_right_option);
        assertFalse(texts(list).contains("提现规则调整公告"));
        assertTrue(texts(list).contains("暂无数据"));
    }
}
