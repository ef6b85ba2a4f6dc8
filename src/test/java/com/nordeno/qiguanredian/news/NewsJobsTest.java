/*
 * Robolectric tests of the news screens. open builds each screen and records its controller so
 * tearDown can pause, stop and destroy it. Results are read from view text found by id, from the
 * backend server's state (coins, comments, likes, collects) and from the last share each share
 * platform recorded. Each test puts a TestScheduler in place of RxJava's computation scheduler, so
 * the reading timer moves only when readToTheEnd advances it, in step with the server's clock.
 * Static switches a test changes are put back in finally, by tearDown's RxJavaPlugins.reset, or by
 * the next setUp's call to backend().
 */
package com.nordeno.qiguanredian.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.nordeno.qiguanredian.AppTestSupport;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.net.repository.CommentRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.activity.news.CommentActivity;
import com.nordeno.qiguanredian.ui.activity.news.NewsDetailActivity;
import com.nordeno.qiguanredian.ui.activity.news.search.SearchActivity;
import com.nordeno.qiguanredian.ui.activity.news.search.SearchDetailActivity;
import com.nordeno.qiguanredian.ui.dialog.NewsShareDialog;
import com.nordeno.qiguanredian.ui.dialog.ReadMultiSuccessDialog;
import com.nordeno.qiguanredian.ui.dialog.ReadSuccessDialog;
import com.nordeno.qiguanredian.ui.fragment.news.HomeFragment;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home feed, reading an article for coins, comments, collect, share, search and the
 * chest, against the backend stand-in. A tall screen lays out every row of a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class NewsJobsTest {

    /**
     * The title of the feed's first row, which is also the article that row opens.
     */
    private static final String FIRST_ARTICLE = "城市公园春季花展开幕 市民踏青赏花";

    private BackendServer server;
    /** The reading timer's clock. */
    private TestScheduler clock;
    /**
     * Every controller open builds, kept so tearDown can take each one through the rest of its
     * lifecycle in the order opened.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private View homeTab;

    @Before
    public void setUp() {
        server = AppTestSupport.backend();
        clock = new TestScheduler();
        // From here on, every timer the app puts on the computation scheduler runs on this clock,
        // which moves only when a test advances or triggers it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void tearDown() {
        // the reading timer is one for the app: its first tick lets the pauses below stop it
        clock.triggerActions();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // Drops the computation handler and any error handler a test set, so the next setUp starts
        // from RxJava's defaults before installing a fresh clock.
        RxJavaPlugins.reset();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() ends with the screen resumed and visible; the idle after it runs work posted
        // with short delays.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs the main looper for 50 ms of fake time: tasks due by then run, and later ones wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Collects the text of every TextView with this id under root, root included, depth first in
     * child order, so index 0 is the first such view in layout order.
     */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Pulls the list up past the trigger distance, as a user asks for the next page. */
    private static void pullUp(View refreshLayout) {
        // All three events share one down time t, as one gesture does; the move and the up follow
        // 50 ms apart.
        long t = SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 1000, 0));
        // The finger goes from y=1000 to y=400 at x=100, a 600-pixel upward drag; the final 0 is
        // the meta state.
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        idle();
    }

    /** The main screen, on its first tab; homeTab is that tab's view. */
    private MainActivity openHome() {
        MainActivity main = open(MainActivity.class, null);
        // A second idle gives work the fragments post on their first run time to finish before the
        // view is read.
        idle();
        // If several HomeFragment instances are attached, the last one's root view is kept.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                homeTab = fragment.getView();
            }
        }
        return main;
    }

    private NewsDetailActivity openArticle(String contentId) {
        // Only contentId is filled in; the titles the tests expect come from what the screen loads
        // from the server for that id.
        HomeInfoBean bean = new HomeInfoBean();
        bean.contentId = contentId;
        return open(NewsDetailActivity.class, new Intent().putExtra(NewsDetailActivity.NEWS_BEAN, bean));
    }

    /** The reading timer runs out: the server's clock and the app's pass the must-time (30 s) together. */
    private void readToTheEnd() {
        // Thirty one-second steps: each moves the server's clock by 1000 ms and the TestScheduler
        // by one second, then idles, so both agree at every tick and have both passed 30 s when
        // the loop ends.
        for (int second = 0; second < 30; second++) {
            server.advanceClock(1000);
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            idle();
        }
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a second call sees the screen
     * started after it.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return open(cls, intent);
    }

    private static void comment(String contentId, String text) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", contentId);
        params.put("content", text);
        // Posts through the app's own HttpHelper with the signed-in token; blockingFirst waits for
        // the answer, and the test stops here unless its status is 1.
        assertEquals(1, HttpHelper.getInstance().get().create(CommentRepository.class).commentAdd(params).blockingFirst().getStatus());
    }

    @Test
    public void homeFeedLoadsColumnsPagesAndRollsNotices() {
        openHome();

        RecyclerView feed = homeTab.findViewById(R.id.rv_home);
        // The first page has 5 rows; the pull-up below loads 2 more, for 7.
        assertEquals(5, feed.getAdapter().getItemCount());
        assertEquals(FIRST_ARTICLE, texts(feed, R.id.tv_news_title).get(0));

        pullUp(homeTab.findViewById(R.id.refreshLayout));
        assertEquals(7, feed.getAdapter().getItemCount());

        View banner = homeTab.findViewById(R.id.banner_01);
        assertTrue(texts(banner, R.id.tv_banner_title).contains("欢迎使用奇观热点，阅读即可赚金币"));
        // Four seconds of looper time let the notice banner roll on; the second title is then read
        // and its view must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("提现规则调整公告", texts(banner, R.id.tv_banner_title).get(1));
        assertEquals(View.VISIBLE, ((ViewGroup) banner).getChildAt(1).getVisibility());
    }

    @Test
    public void readArticleFromFeedShowsItAndPaysCoins() {
        String phone = "13800120002";
        // The phone starts at 0 coins, so the coins read later are this article's reward alone.
        AppTestSupport.signIn(phone, 0);
        // A comment posted before the screen opens must appear in its comment list.
        comment("101", "花很好看");
        MainActivity home = openHome();

        // Clicks the first laid-out row, which holds FIRST_ARTICLE.
        click(((RecyclerView) homeTab.findViewById(R.id.rv_home)).getChildAt(0));
        NewsDetailActivity detail = next(home, NewsDetailActivity.class);

        RecyclerView list = detail.findViewById(R.id.recycler_view);
        assertEquals(FIRST_ARTICLE, ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // The body is the first child of web_container, a WebView whose loadDataWithBaseURL
        // content carries the article text.
        WebView body = (WebView) ((ViewGroup) list.findViewById(R.id.web_container)).getChildAt(0);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("城市公园春季花展开幕"));
        assertEquals(5, texts(list, R.id.tv_news_title).size());
        assertTrue(texts(list, R.id.tv_comment_content).contains("花很好看"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.fl_pro).getVisibility());

        readToTheEnd();
        // 10 coins for one read, paid once both clocks passed 30 s.
        assertEquals(10, server.coins(phone));
        // ReadSuccessDialog is an Activity, started like any screen, so next() opens it.
        ReadSuccessDialog reward = next(detail, ReadSuccessDialog.class);
        assertEquals("+10金币", ((TextView) reward.findViewById(R.id.text_gold_num)).getText().toString());
    }

    @Test
    public void readingRewardWithNoUserAsksForLogin() {
        NewsDetailActivity detail = openArticle("102");

        readToTheEnd();
        // With no stored user nothing is paid: the screen shows text_reward_error and starts no
        // reward screen.
        assertEquals("尚未登录", ((TextView) detail.findViewById(R.id.text_reward_error)).getText().toString());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void doubleReadingRewardWithRewardVideo() {
        String phone = "13800120003";
        AppTestSupport.signIn(phone, 0);
        NewsDetailActivity detail = openArticle("103");
        readToTheEnd();
        ReadSuccessDialog reward = next(detail, ReadSuccessDialog.class);

        // Clicking text_video_num ends with a verified reward video, so the server pays another
        // 10, making 20 in all.
        click(reward.findViewById(R.id.text_video_num));
        assertTrue(reward.isFinishing());
        assertEquals(20, server.coins(phone));
        // The latest dialog is dismissed before looking for the next screen, which shows the total
        // of 20.
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        ReadMultiSuccessDialog doubled = next(detail, ReadMultiSuccessDialog.class);
        assertEquals("20", ((TextView) doubled.findViewById(R.id.text_gold_num)).getText().toString());
    }

    @Test
    public void rewardVideoThatIsNotVerifiedDoesNotDoubleTheReward() {
        String phone = "13800120010";
        AppTestSupport.signIn(phone, 0);
        NewsDetailActivity detail = openArticle("103");
        readToTheEnd();
        ReadSuccessDialog reward = next(detail, ReadSuccessDialog.class);

        // TTAdSdk.rewardVerify is static, so finally restores it; while it is false the video ends
        // unverified and the coins stay at the first reward of 10.
        TTAdSdk.rewardVerify = false;
        try {
            click(reward.findViewById(R.id.text_video_num));
            assertEquals(10, server.coins(phone));
        } finally {
            TTAdSdk.rewardVerify = true;
        }
    }

    @Test
    public void emptyColumnListLeavesTheHomeTabWithoutTabs() {
        // the main thread's callbacks go through its looper, as on a device, so a throw in one
        // reaches RxJava's error handler instead of the request's own onFail
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Replaces the trampoline that backend() installed; the next setUp's backend() puts the
        // trampoline back.
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> AndroidSchedulers.from(Looper.getMainLooper()));
        // The server answers the column request with an empty list until finally resets it.
        server.setNoArticleColumns(true);
        try {
            openHome();
            // Compared as a string so that a failure prints every throwable collected.
            assertEquals("[]", crashes.toString());
            // With no columns the pager's adapter has no pages.
            assertEquals(0, ((ViewPager) homeTab.findViewById(R.id.vp_viewpager)).getAdapter().getCount());
        } finally {
            server.setNoArticleColumns(false);
        }
    }

    @Test
    public void collectAndUncollectArticle() {
        AppTestSupport.signIn("13800120004", 0);
        NewsDetailActivity detail = openArticle("104");
        CheckBox collect = detail.findViewById(R.id.cb_collection);
        assertFalse(collect.isChecked());

        click(detail.findViewById(R.id.fl_collection));
        assertTrue(collect.isChecked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened screen of the same article reads the collect state from the server, so
        // the check proves the server kept it.
        assertTrue(((CheckBox) openArticle("104").findViewById(R.id.cb_collection)).isChecked());

        click(detail.findViewById(R.id.fl_collection));
        assertFalse(collect.isChecked());
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) openArticle("104").findViewById(R.id.cb_collection)).isChecked());
    }

    @Test
    public void writeCommentRefusesEmptyAndLikesComment() {
        AppTestSupport.signIn("13800120005", 0);
        NewsDetailActivity detail = openArticle("105");

        // Tapping the comment field opens the input dialog; sending with nothing typed shows a
        // toast and keeps the dialog open.
        click(detail.findViewById(R.id.et_conmment));
        Dialog input = ShadowDialog.getLatestDialog();
        click(input.findViewById(R.id.tv_send));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_comment)).setText("说得对");
        click(input.findViewById(R.id.tv_send));
        assertFalse(input.isShowing());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // The list reloads after the post; idling lets the reloaded rows lay out before they are
        // read.
        idle();
        List<String> comments = texts(list, R.id.tv_comment_content);
        // The new comment comes first, and the count label must equal the number of comment rows
        // shown.
        assertEquals("说得对", comments.get(0));
        assertEquals(String.valueOf(comments.size()), ((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString());

        click(list.findViewById(R.id.ll_do_like));
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_like_number)).getText().toString());
        // the server keeps the like: a new screen shows it
        RecyclerView again = openArticle("105").findViewById(R.id.recycler_view);
        // The like count comes from the server, so a new screen showing 1 proves the server stored
        // it.
        assertEquals("1", texts(again, R.id.tv_like_number).get(0));
    }

    @Test
    public void viewAllCommentsFromCommentCount() {
        AppTestSupport.signIn("13800120006", 0);
        // Seven comments on article 106, posted from 评论1 up to 评论7.
        for (int i = 1; i <= 7; i++) {
            comment("106", "评论" + i);
        }
        NewsDetailActivity detail = openArticle("106");

        click(detail.findViewById(R.id.rl_comment));
        CommentActivity all = next(detail, CommentActivity.class);
        RecyclerView list = all.findViewById(R.id.rv_home);
        // Newest first, five per page: 评论7 down to 评论3; the pull-up adds 评论2 and 评论1 at rows 5 and
        // 6.
        assertEquals("[评论7, 评论6, 评论5, 评论4, 评论3]", texts(list, R.id.tv_comment_content).toString());

        pullUp(all.findViewById(R.id.rl_refresh_layout));
        assertEquals("[评论2, 评论1]", texts(list, R.id.tv_comment_content).subList(5, 7).toString());
    }

    @Test
    public void shareArticleToWechatAndMoments() {
        NewsDetailActivity detail = openArticle("107");
        RecyclerView list = detail.findViewById(R.id.recycler_view);

        click(list.findViewById(R.id.icon_wechat));
        // getLastShare returns the parameters of the last share made to that platform.
        Platform.ShareParams wechat = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals("手机省电小技巧 你知道几个", wechat.getTitle());
        // The message argument prints the url if the check fails; the Wechat share url must carry
        // cid=107 and end with to=wx.
        assertTrue(wechat.getUrl(), wechat.getUrl().contains("cid=107") && wechat.getUrl().endsWith("to=wx"));

        click(list.findViewById(R.id.icon_pyq));
        // The moments button shares the same article with a to=pyq ending.
        assertTrue(ShareSDK.getPlatform(WechatMoments.NAME).getLastShare().getUrl().endsWith("to=pyq"));

        // the top bar's 分享 opens the share sheet with the same article
        click(detail.findViewById(R.id.iv_share));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof NewsShareDialog);
        click(sheet.findViewById(R.id.ll_qq_share_icon));
        assertFalse(sheet.isShowing());
        Platform.ShareParams qq = ShareSDK.getPlatform(QQ.NAME).getLastShare();
        assertEquals("手机省电小技巧 你知道几个", qq.getTitle());
        assertTrue(qq.getUrl().endsWith("to=wx"));
    }

    @Test
    public void searchShowsHotWordsHistoryAndResults() {
        // Built directly instead of through open so this test keeps the controller for
        // pause().resume() below; it is still added to opened for tearDown.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        opened.add(controller);
        idle();
        SearchActivity search = controller.get();
        EditText keyword = search.findViewById(R.id.ev_search);
        assertEquals("花展", keyword.getHint().toString());
        assertEquals(6, ((RecyclerView) search.findViewById(R.id.rv_hotKey)).getAdapter().getItemCount());
        ViewGroup tags = search.findViewById(R.id.fl_flowlayout);
        // The flow layout holds the hot-word tags; the sixth one reads 小猫.
        assertEquals("小猫", ((TextView) tags.getChildAt(5)).getText().toString());

        // an empty keyword searches nothing
        click(search.findViewById(R.id.tv_search));
        assertNull(shadowOf(search).getNextStartedActivity());

        keyword.setText("手机");
        click(search.findViewById(R.id.tv_search));
        SearchDetailActivity results = next(search, SearchDetailActivity.class);
        assertEquals("[新款手机发布 续航成最大亮点, 手机省电小技巧 你知道几个]",
                texts(results.findViewById(R.id.rv_searchResult), R.id.tv_news_title).toString());

        // a keyword with no match empties the list; the empty web view leaves the list its room
        RecyclerView list = results.findViewById(R.id.rv_searchResult);
        ((EditText) results.findViewById(R.id.ev_search)).setText("没有这个词");
        click(results.findViewById(R.id.tv_search));
        assertEquals(0, list.getAdapter().getItemCount());
        // Even with no results, the list keeps more than half its parent's height.
        assertTrue(list.getHeight() > ((View) list.getParent()).getHeight() / 2);

        // Pausing and resuming the search screen refreshes its history list, which then holds only
        // the keyword just searched.
        controller.pause().resume();
        idle();
        assertEquals("[手机]", texts(search.findViewById(R.id.rv_search_list), R.id.tv_history_content).toString());

        // a hot word tag searches that word
        click(tags.getChildAt(0));
        Intent hot = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchDetailActivity.class.getName(), hot.getComponent().getClassName());
    }

    @Test
    public void hourlyChestPaysOnceThenShowsFailDialog() {
        String phone = "13800120009";
        AppTestSupport.signIn(phone, 0);
        openHome();

        // The first chest open pays 50 coins and shows the win dialog, which is dismissed so the
        // next getLatestDialog finds the fail dialog.
        click(homeTab.findViewById(R.id.tv_lingqu));
        Dialog won = ShadowDialog.getLatestDialog();
        assertTrue(won.isShowing());
        assertEquals("恭喜！赚得50金币", ((TextView) won.findViewById(R.id.text_gold_num)).getText().toString());
        assertEquals(50, server.coins(phone));
        won.dismiss();

        // A second open within the hour is refused with the fail dialog's tip, and the coins stay
        // at 50.
        click(homeTab.findViewById(R.id.tv_lingqu));
        Dialog fail = ShadowDialog.getLatestDialog();
        assertEquals("宝箱每小时可开启一次，请稍后再来", ((TextView) fail.findViewById(R.id.text_tip)).getText().toString());
        assertEquals(50, server.coins(phone));
    }
}
