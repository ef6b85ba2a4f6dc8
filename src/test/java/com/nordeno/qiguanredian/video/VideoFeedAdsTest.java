/*
 * Checks that the 视频 tab's video list mixes in native ads from whichever network the saved ad type
 * selects, by driving MainActivity under Robolectric. One AdServer serves the whole class, and its
 * base URL is published under AddressUtil.AD_SERVER_KEY so the ad SDK's requests and logs reach
 * it. Each test signs in, waits for the SDK's init state 2, saves an ad type and then calls
 * refreshedFeed. That helper opens the tab, waits for the test's ads-loaded condition and pulls
 * the list down. The test then inspects the adapter's item snapshot and the ad row's view. Only
 * the type "3" test reads the server's shared log list, and it counts only entries made after it
 * starts.
 */
package com.nordeno.qiguanredian.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.google.gson.JsonObject;
import com.nordeno.qiguanredian.AppTestSupport;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.net.bean.HXNativeADBean;
import com.nordeno.qiguanredian.stub.server.AdServer;
import com.nordeno.qiguanredian.ui.activity.main.MainActivity;
import com.nordeno.qiguanredian.ui.adapter.VideoViewPagerAdapter;
import com.nordeno.qiguanredian.ui.fragment.video.VideoFragment;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.utils.AddressUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The 视频 tab's rows carry native ads from the network of the saved ad type
 * ("1" TT, "3" the ad SDK), one after every 4th video.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedAdsTest {

    /**
     * Shared by every test in the class; its log list keeps growing across tests, so readers note
     * its size first.
     */
    private static AdServer ads;

    @BeforeClass
    public static void startAdServer() {
        ads = AdServer.start(0);
        // The SDK finds the ad server through this property, so it must be set before any test's
        // SDK work runs.
        System.setProperty(AddressUtil.AD_SERVER_KEY, ads.baseUrl());
    }

    @AfterClass
    public static void stopAdServer() {
        ads.stop();
        // Cleared so that no later test class is pointed at a server that has stopped.
        System.clearProperty(AddressUtil.AD_SERVER_KEY);
    }

    @Before
    public void setUp() {
        AppTestSupport.backend();
        AppTestSupport.signIn("13800000055", 0);
        // Blocks for up to ten seconds until the SDK reports init state 2, and fails the test
        // otherwise.
        waitFor(() -> HXADConfig.INIT_STATE == 2);
    }

    @Test
    public void typeOnePlacesTTExpressAds() {
        SharedPreferencesUtils.getInstance().saveAdType("1");
        // With type "1" there is nothing to wait for, so the supplier is always true and the
        // refresh starts at once.
        RecyclerView list = refreshedFeed(() -> true);
        // Position 4 is the fifth row: with one ad after every 4th video, rows 0 to 3 are videos
        // and row 4 is the first ad.
        Object ad = items(list).get(4);
        assertTrue(ad instanceof TTNativeExpressAd);
        // assertSame holds the row to the very view the ad object exposes, so a row that showed
        // some other view fails.
        assertSame(((TTNativeExpressAd) ad).getExpressAdView(), adIn(list, 4));
        // No item from the other network may appear while type "1" is saved.
        for (Object item : items(list)) {
            assertFalse(item instanceof HXNativeADBean);
        }
    }

    @Test
    public void typeThreePlacesTheAdSdksNativeAds() {
        SharedPreferencesUtils.getInstance().saveAdType("3");
        // the SDK's loads go through its server: the feed refreshes once they have come back
        int from = ads.logs().size();
        // The refresh waits until this test has produced at least five native REQ logs for the TT
        // platform.
        RecyclerView list = refreshedFeed(() -> count(from, HXADConfig.AD_ACTION.REQ) >= 5);
        Object ad = items(list).get(4);
        assertTrue(ad instanceof HXNativeADBean);
        // As in the type "1" case, the row must hold the SDK bean's own view, found by the same
        // adIn lookup.
        assertSame(((HXNativeADBean) ad).getAdView(), adIn(list, 4));
        // on screen, the SDK reports the feed ad (position 4) shown by the network its server named
        waitFor(() -> count(from, HXADConfig.AD_ACTION.SHOW) == 1);
    }

    /** The 视频 tab as the user opens it, pulled down to refresh once the ads have loaded. */
    private RecyclerView refreshedFeed(BooleanSupplier adsLoaded) {
        // setup() takes the activity through create, start and resume until it is visible, so the
        // bottom bar can take clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ViewGroup bar = main.findViewById(R.id.bottom_nav_bar);
        // Child 1 of the bottom bar is the tab this test treats as 视频; clicking it is how the user
        // reaches the tab.
        bar.getChildAt(1).performClick();
        // 50 ms of looper time lets the tab switch's posted work run before the fragments are
        // searched.
        idleFor(Duration.ofMillis(50));
        VideoFragment video = null;
        // Scans every attached fragment and keeps the last VideoFragment it meets.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment) {
                video = (VideoFragment) f;
            }
        }
        ViewPager pager = video.getView().findViewById(R.id.vp_viewpager);
        // The tab's list lives in the pager's current page fragment, not in VideoFragment itself.
        View tab = ((VideoViewPagerAdapter) pager.getAdapter()).getCurrentFragment().getView();
        // The ads must be in before the pull-down, because the refresh is what places them among
        // the rows.
        waitFor(adsLoaded);
        idleFor(Duration.ofMillis(50));
        ((SmartRefreshLayout) tab.findViewById(R.id.refreshLayout)).autoRefresh();
        // Three seconds of looper time let the refresh's request, the list update and the layout
        // all run.
        idleFor(Duration.ofSeconds(3));
        RecyclerView list = tab.findViewById(R.id.rv_home);
        // A video first, at row 0, shows the feed was filled by the refresh and not left empty.
        assertTrue(items(list).get(0) instanceof HomeInfoBean);
        return list;
    }

    private static List<Object> items(RecyclerView list) {
        // Copied into a new list so the test holds a snapshot while the adapter changes.
        return new ArrayList<>(((MultiTypeAdapter) list.getAdapter()).getItems());
    }

    /** What the ad row at this position shows. */
    private static View adIn(RecyclerView list, int position) {
        // A row's holder exists only once it is laid out on screen, so the list is scrolled to it
        // and given a frame first.
        list.scrollToPosition(position);
        idleFor(Duration.ofMillis(50));
        FrameLayout container = list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.iv_listitem_express);
        // The ad container must hold exactly one child, the ad's view, which is then returned.
        assertEquals(1, container.getChildCount());
        return container.getChildAt(0);
    }

    /** The ad SDK's logs from index on of a TT native ad with this action. */
    private static int count(int from, int action) {
        // Counts entries from index from to the end of the server's log list.
        int n = 0;
        List<JsonObject> logs = ads.logs();
        for (JsonObject log : logs.subList(from, logs.size())) {
            // An entry counts only when its ad type is NATIVE, its action is the one asked for,
            // and its platform is TT.
            if (log.get("ads").getAsInt() == HXADConfig.AD_TYPE.NATIVE && log.get("act").getAsInt() == action
                    && log.get("sdt").getAsInt() == HXADConfig.AD_PLATFORM.TT) {
                n++;
            }
        }
        return n;
    }

    private static void waitFor(BooleanSupplier condition) {
        // A ten-second wall-clock deadline, checked before each round.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round moves the main looper's clock by 10 ms so posted and delayed UI work
            // runs. It then sleeps 10 ms so the SDK's threads and the server can make progress.
            idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure instead of looping on.
                throw new AssertionError(e);
            }
        }
    }

    private static void idleFor(Duration duration) {
        // Moves the main looper's clock forward by the given time, running every task that falls
        // due within it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
