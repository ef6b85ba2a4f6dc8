/*
 * Runs the video features end to end against the backend server: loading and paging the columns,
 * coins for watching, collecting, commenting and liking, sharing, and the detail list with ads.
 * Each setUp signs in a fresh phone number from a static counter, so server-side coins,
 * collections and comments never carry over between tests. It also routes Rx's computation
 * scheduler to a TestScheduler, so the watch timer only moves when watch() or idle() moves it.
 * Every activity opened through open() is kept in screens and taken down in tearDown. idle() first
 * fires the timer's due actions and then gives the main looper 50 ms.
 */
package com.nordeno.qiguanredian.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.Gson;
import com.nordeno.qiguanredian.AppConfig;
import com.nordeno.qiguanredian.AppTestSupport;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.net.bean.AdCodeBean;
import com.nordeno.qiguanredian.stub.server.BackendServer;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.activity.video.VideoItemDetailActivity;
import com.nordeno.qiguanredian.ui.adapter.VideoViewPagerAdapter;
import com.nordeno.qiguanredian.ui.dialog.ReadSuccessDialog;
import com.nordeno.qiguanredian.ui.fragment.video.VideoFragment;
import com.nordeno.qiguanredian.ui.view.MyVideoPlayer;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The video jobs, from the main screen's 视频 tab and the detail that a video row opens,
 * against the backend stand-in and the ShareSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * Static so the count goes on across tests in the same run; it is not reset between tests.
     */
    private static int phones = 0;

    /**
     * The backend server AppTestSupport.backend() returns; tests read a user's coins from it and
     * move its clock.
     */
    private BackendServer server;
    private TestScheduler timer;
    private String phone;
    /**
     * Every opened activity's controller, in opening order; index 0 is the first screen a test
     * opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppTestSupport.backend();
        // The pre-increment makes the first number end in 0001 and the second in 0002; %04d pads
        // to four digits.
        phone = "1370000" + String.format("%04d", ++phones);
        AppTestSupport.signIn(phone, 0);
        // The watch timer counts on Rx's computation scheduler: here on a clock the test moves.
        timer = new TestScheduler();
        // The handler ignores the default scheduler passed in and hands out the same TestScheduler
        // for every computation request.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            // Lifecycle steps in reverse order, so each opened activity is left destroyed and not
            // leaked into the next test.
            screen.pause().stop().destroy();
        }
        // A null handler puts Rx back on its own computation scheduler for tests that follow.
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void columnsAndListsLoadAndPage() {
        VideoFragment video = videoTab();
        View indicator = video.getView().findViewById(R.id.magic_indicator);
        RecyclerView list = currentList(video);
        // 推荐 holds every video, five a page, the top one first
        assertEquals(5, titles(list).size());
        assertEquals("小猫第一次见到雪 反应太可爱了", titles(list).get(0));
        // Checks the title both in the adapter's data and as the bound row shows it.
        assertEquals("小猫第一次见到雪 反应太可爱了",
                text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_news_title));

        // scrolling to the end loads page 2 under page 1; page 3 is empty and changes nothing
        scrollToEnd(list);
        // Page 1's five videos plus page 2's two give 7; the seventh, at index 6, is the last one
        // listed.
        assertEquals(7, titles(list).size());
        assertEquals("办公室里的爆笑瞬间", titles(list).get(6));
        scrollToEnd(list);
        // A second scroll reaches the empty page 3, so the count must stay at 7.
        assertEquals(7, titles(list).size());

        // another column shows its own videos
        withText(indicator, "搞笑").performClick();
        // The indicator's tab click switches the pager page; idle lets that column's load and
        // layout run.
        idle();
        assertEquals(Arrays.asList("小猫第一次见到雪 反应太可爱了", "爆笑合集：宠物的迷惑行为", "狗狗学会自己开门 主人看呆了",
                "办公室里的爆笑瞬间"), titles(currentList(video)));

        // a tab that the system recreates (a rotation) still loads its column on a pull-down
        screens.get(0).recreate();
        // recreate() builds a new MainActivity, so after it the old fragment and list must not be
        // used.
        idle();
        // The controller now returns the recreated activity, whose video tab is found again from
        // scratch.
        RecyclerView again = currentList(videoTabOf((MainActivity) screens.get(0).get()));
        ((SmartRefreshLayout) again.getParent()).autoRefresh();
        // One second of looper time lets the pull-down's refresh come back and the list lay out.
        idleFor(Duration.ofSeconds(1));
        // Four titles, the same count the 搞笑 column showed above.
        assertEquals(4, titles(again).size());
    }

    @Test
    public void watchingAVideoToItsMustTimePaysCoins() {
        RecyclerView list = currentList(videoTab());
        // Tapping row 0 starts the detail through an Intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records started activities without launching them, so the detail is built by
        // hand below from the recorded Intent.
        Intent opened = shadowOf(screens.get(0).get()).getNextStartedActivity();
        assertEquals(VideoItemDetailActivity.class.getName(), opened.getComponent().getClassName());
        VideoItemDetailActivity detail = open(VideoItemDetailActivity.class, opened);

        MyVideoPlayer player = detail.findViewById(R.id.videoplayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player's URL ends with the path of video 201.
        assertTrue(player.jzDataSource.getCurrentUrl().toString().endsWith("/static/video/201.mp4"));
        assertEquals("小猫第一次见到雪 反应太可爱了", text(header(detail), R.id.tv_title));
        // One second of looper time before the player state is checked.
        idleFor(Duration.ofSeconds(1));
        assertEquals(Jzvd.STATE_PREPARING, player.state);

        // short of the must-time (30 s for task 65) nothing is paid
        watch(20);
        // After 20 simulated seconds, short of the 30-second must-time, the backend has paid
        // nothing.
        assertEquals(0, server.coins(phone));
        // No reward screen has been started yet either.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Ten more seconds bring the total to 30, the must-time for task 65.
        watch(10);
        // The backend now holds 20 coins for this user, the same amount the reward screen is given
        // below.
        assertEquals(20, server.coins(phone));
        Intent reward = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReadSuccessDialog.class.getName(), reward.getComponent().getClassName());
        // The reward screen gets the paid amount as its reward_num extra; 0 would mean the extra
        // is missing.
        assertEquals(20, reward.getIntExtra("reward_num", 0));
    }

    @Test
    public void collectCommentAndLikeAComment() {
        // Content id 203 is used by this test alone, so its collected state and comments start
        // from what the server holds for it.
        VideoItemDetailActivity detail = openDetail("203");
        CheckBox collect = detail.findViewById(R.id.cb_collection);
        assertFalse(collect.isChecked());
        // The click goes to the frame around the checkbox, not to the box itself.
        detail.findViewById(R.id.fl_collection).performClick();
        idle();
        assertTrue(collect.isChecked());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        comment(detail, "第一条评论");
        comment(detail, "第二条评论");
        // Only the latest toast is checked, so this confirms the second send.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // the list is reloaded after each comment: each shows once, the newest first
        assertEquals(Arrays.asList("第二条评论", "第一条评论"), comments(detail));
        // The counter in the detail's window shows 2 after the two comments.
        assertEquals("2", text(detail.getWindow().getDecorView(), R.id.tv_comment_count));

        // The first comment row is scrolled into view so its like button and number can be
        // reached.
        View row = row(detail, firstComment(detail));
        row.findViewById(R.id.ll_do_like).performClick();
        idle();
        // One like on a comment with none shows 1.
        assertEquals("1", text(row, R.id.tv_like_number));

        // the server kept both: the video opens again collected, with the comment liked
        VideoItemDetailActivity again = openDetail("203");
        // A new detail for the same id reads its state back from the server, so a collection kept
        // only in the old screen would fail here.
        assertTrue(((CheckBox) again.findViewById(R.id.cb_collection)).isChecked());
        // firstComment finds the first comment in the new screen's list, and the newest comment
        // comes first.
        NewsCommentBean liked = (NewsCommentBean) items(again).get(firstComment(again));
        assertEquals("第二条评论", liked.getContent());
        assertEquals(1, liked.getPraiseNum());
    }

    @Test
    public void shareAVideoToWechatAndMoments() {
        VideoItemDetailActivity detail = openDetail("202");
        header(detail).findViewById(R.id.icon_wechat).performClick();
        idle();
        // The params the Wechat platform was given on the header's share click.
        Platform.ShareParams share = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals("十分钟学会家常红烧肉", share.getTitle());
        assertEquals("美食教程", share.getText());
        // The URL is also the assertion message, so a failure prints the URL it got.
        assertTrue(share.getUrl(), share.getUrl().contains("cid=202") && share.getUrl().endsWith("&to=wx"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        header(detail).findViewById(R.id.icon_pyq).performClick();
        idle();
        // Moments is read from its own platform, so the two shares do not overwrite each other.
        share = ShareSDK.getPlatform(WechatMoments.NAME).getLastShare();
        assertEquals("十分钟学会家常红烧肉", share.getTitle());
        assertTrue(share.getUrl(), share.getUrl().contains("cid=202") && share.getUrl().endsWith("&to=pyq"));

        // the top bar's 分享 opens the share sheet with the same video
        detail.findViewById(R.id.iv_share).performClick();
        idle();
        // The share sheet is the latest dialog; its friend icon shares to Wechat as the header's
        // icon did.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend_share_icon).performClick();
        idle();
        share = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals("十分钟学会家常红烧肉", share.getTitle());
        assertTrue(share.getUrl(), share.getUrl().endsWith("&to=wx"));
    }

    @Test
    public void withAdTypeOneTheDetailListsRecommendationsAdsAndComments() {
        // Saved before the detail opens, because the detail reads the ad type when it builds its
        // list.
        SharedPreferencesUtils.getInstance().saveAdType("1");
        // A comment is made first, then the detail is opened again so the list loads it from the
        // server.
        comment(openDetail("204"), "好吃");
        List<Object> items = items(openDetail("204"));
        List<String> kinds = new ArrayList<>();
        for (Object item : items) {
            // Every TT express ad becomes "ad" and any other item its simple class name, so the
            // assertion below reads kinds, not objects.
            kinds.add(item instanceof TTNativeExpressAd ? "ad" : item.getClass().getSimpleName());
        }
        // The message prints all the kinds when either a recommendation or an ad is missing.
        assertTrue(kinds.toString(), kinds.contains("HomeInfoBean") && kinds.contains("ad"));
        // The single comment is the only NewsCommentBean among the rows.
        assertEquals("[好吃]", comments(items).toString());
    }

    @Test
    public void withAdTypeOneAndNoAdLoadedTheDetailStillListsRecommendationsAndComments() {
        SharedPreferencesUtils.getInstance().saveAdType("1");
        // the server's slot for the detail's recommendations, which loads no ad
        AdCodeBean slot = new Gson().fromJson("{\"adId\":\"\",\"adWidth\":\"690\",\"adHeight\":\"388\",\"adSite\":\"4\"}", AdCodeBean.class);
        // Put at the front of the shared static list; the finally block removes this same object
        // so later tests see the list as before.
        AppConfig.TTAD.videoRecommendList.add(0, slot);
        try {
            comment(openDetail("205"), "好看");
            List<Object> items = items(openDetail("205"));
            // Right after the header at index 0 comes a recommendation, so an ad that never loaded
            // leaves no placeholder in between.
            assertTrue(items.toString(), items.get(1) instanceof HomeInfoBean);
            assertEquals("[好看]", comments(items).toString());
        } finally {
            AppConfig.TTAD.videoRecommendList.remove(slot);
        }
    }

    /** The main screen with its 视频 tab chosen, as the user taps it. */
    private VideoFragment videoTab() {
        // Built and tracked like every screen in this class, so tearDown closes it.
        MainActivity main = open(MainActivity.class, new Intent());
        ViewGroup bar = main.findViewById(R.id.bottom_nav_bar);
        // Child 1 of the bottom bar is tapped to reach the 视频 tab, as in the ads test.
        bar.getChildAt(1).performClick();
        idle();
        return videoTabOf(main);
    }

    /**
     * Returns the first VideoFragment among the attached fragments and fails with an
     * AssertionError when there is none.
     */
    private static VideoFragment videoTabOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                return (VideoFragment) f;
            }
        }
        throw new AssertionError("no video tab");
    }

    private RecyclerView currentList(VideoFragment video) {
        ViewPager pager = video.getView().findViewById(R.id.vp_viewpager);
        // The list of the pager's current page, so after a column switch it returns the new
        // column's list.
        return ((VideoViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView().findViewById(R.id.rv_home);
    }

    /** The detail as a video row opens it. */
    private VideoItemDetailActivity openDetail(String contentId) {
        // Only contentId is set; the title and other fields the tests check are not in this bean,
        // so they come from the backend.
        HomeInfoBean bean = new HomeInfoBean();
        bean.contentId = contentId;
        Intent intent = new Intent().putExtra(VideoItemDetailActivity.VIDEO_BEAN, bean);
        return open(VideoItemDetailActivity.class, intent);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() makes the activity visible.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        // The controller is kept so tearDown can take the screen down.
        screens.add(screen);
        idle();
        return screen.get();
    }

    private void comment(VideoItemDetailActivity detail, String text) {
        // Tapping the input bar opens a comment dialog, which is then the latest dialog.
        detail.findViewById(R.id.et_conmment).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        // Send, then idle so the post and the list reload finish before the next step.
        dialog.findViewById(R.id.tv_send).performClick();
        idle();
    }

    private List<Object> items(VideoItemDetailActivity detail) {
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        // A copy, so later adapter changes do not alter what the caller holds.
        return new ArrayList<>(((MultiTypeAdapter) rv.getAdapter()).getItems());
    }

    private List<String> comments(VideoItemDetailActivity detail) {
        return comments(items(detail));
    }

    /**
     * Static so it also works on a snapshot taken earlier; the order of comments is the order of
     * the rows.
     */
    private static List<String> comments(List<Object> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof NewsCommentBean) {
                out.add(((NewsCommentBean) item).getContent());
            }
        }
        return out;
    }

    /**
     * Index of the first comment row, after the header and any recommendations or ads; fails if
     * there is no comment.
     */
    private int firstComment(VideoItemDetailActivity detail) {
        List<Object> items = items(detail);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof NewsCommentBean) {
                return i;
            }
        }
        throw new AssertionError("no comment");
    }

    /** The row at this position, scrolled into view. */
    private View row(VideoItemDetailActivity detail, int position) {
        RecyclerView rv = detail.findViewById(R.id.recycler_view);
        // Scroll and idle first, since findViewHolderForAdapterPosition only finds rows that are
        // laid out.
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private View header(VideoItemDetailActivity detail) {
        // Row 0 of the detail list is its header, which holds the title and the share icons.
        return row(detail, 0);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object item : ((MultiTypeAdapter) list.getAdapter()).getItems()) {
            if (item instanceof HomeInfoBean) {
                out.add(((HomeInfoBean) item).contentTitle);
            }
        }
        return out;
    }

    private void scrollToEnd(RecyclerView list) {
        // 100,000 px is far past the length of any page here, so one call reaches the end and
        // starts the next page's load.
        list.scrollBy(0, 100_000);
        idle();
    }

    private static View withText(View root, String text) {
        // contentEquals compares the view's CharSequence by content, so styled text still matches
        // plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // Depth first in child order; the first match wins, and null means no TextView in the tree
        // shows this text.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The user keeps watching: the server's clock, the watch timer and the looper move on together. */
    private void watch(int seconds) {
        // Server clock, watch timer and looper move one second at a time together; watch(20) moves
        // all three by 20 seconds in 20 steps.
        for (int second = 0; second < seconds; second++) {
            server.advanceClock(1000);
            timer.advanceTimeBy(1, TimeUnit.SECONDS);
            idleFor(Duration.ofSeconds(1));
        }
    }

    /** Runs what is due (the watch timer's first tick comes at once), and the next frame's layout. */
    private void idle() {
        // triggerActions runs only what is already due and does not move the scheduler's clock;
        // this is what lets the watch timer's first tick run.
        timer.triggerActions();
        idleFor(Duration.ofMillis(50));
    }

    /**
     * Moves the main looper's clock and runs the tasks that fall due on the way.
     */
    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
