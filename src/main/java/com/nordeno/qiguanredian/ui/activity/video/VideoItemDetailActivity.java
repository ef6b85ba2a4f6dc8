/*
 * Plays one video from the feed and shows, in a single RecyclerView, its detail header,
 * recommended videos mixed with native ads, and comments. Loading runs as a chain. initData hides
 * the player and fetches the detail. On success the header goes in and an ad load starts on the
 * path chosen by the stored ad type. getRecommend then appends recommendations together with any
 * ads already on the stacks, and finally page 1 of the comments loads. The list order is therefore
 * header, then recommendations and ads, then comments. Playback starts half a second after the
 * detail arrives, and all videos are released on pause and on destroy.
 */
package com.nordeno.qiguanredian.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jzvd.Jzvd;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jaeger.library.StatusBarUtil;
import com.nordeno.qiguanredian.AppConfig;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.AdFeedFilter;
import com.nordeno.qiguanredian.ad.OnTTNativeLoadLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.net.bean.AdCodeBean;
import com.nordeno.qiguanredian.net.bean.HXNativeADBean;
import com.nordeno.qiguanredian.net.common.AddCommentRequest;
import com.nordeno.qiguanredian.net.common.CollectRequest;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.repository.VideoRepository;
import com.nordeno.qiguanredian.net.service.BasePageEntity;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.news.BaseNewsActivity;
import com.nordeno.qiguanredian.ui.activity.news.viewbinder.CommentViewBinder;
import com.nordeno.qiguanredian.ui.activity.video.viewbinder.VideoHeaderViewBinder;
import com.nordeno.qiguanredian.ui.activity.video.viewbinder.VideoRecommendHolder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.HXADViewBinder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.TTADExpressViewBinder;
import com.nordeno.qiguanredian.ui.view.MyVideoPlayer;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 视频详情
 */
public class VideoItemDetailActivity extends BaseNewsActivity implements AdFeedFilter.OnAdPanicListener {


    public static String VIDEO_BEAN = "videoBean";
    public static String TAG = "VideoItemDetailActivity";

    /**
     * Bound by the view binding; hidden until the detail request succeeds.
     */
    MyVideoPlayer mVideoplayer;

    /**
     * The feed item passed in the intent, which supplies the content id for every request and the
     * thumbnail.
     */
    private HomeInfoBean mVideoBean;

    private MultiTypeAdapter mAdapter;
    /**
     * Backs the adapter; each class added here needs a binder registered in initView.
     */
    private Items mItems;

    /**
     * Last comment page that loaded successfully; set only in getCommentList's success handler.
     */
    private int mPage;

    public static void newIntent(Context context, HomeInfoBean videoBean) {
        Intent intent = new Intent(context, VideoItemDetailActivity.class);
        intent.putExtra(VIDEO_BEAN, videoBean);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_item_deatil;
    }


    /**
     * Express ads filled by fetchTTAD and handed to AdFeedFilter to place among the
     * recommendations.
     */
    private Stack<TTNativeExpressAd> mTTNativeExpressAdStack;

    /**
     * The value "1" selects the TT ad path; any other value, null included, selects the HX path.
     */
    private String adCodeType;

    /**
     * Native ads pushed by the success callbacks in loadHXAd, used the same way on the HX path.
     */
    private Stack<HXNativeADBean> hxNativeADBeanStack;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        StatusBarUtil.setColor(this,Color.BLACK);

        mTTNativeExpressAdStack = new Stack<>();
        adCodeType = SharedPreferencesUtils.getInstance().getAdType();
        hxNativeADBeanStack = new Stack<>();
        // Its own content type goes to the reading reward before initData fetches the must-time.
        onIsVideoOrNews("65");
        // Null when the intent lacks the extra; the comment, collection and recommendation
        // requests then return early.
        mVideoBean = (HomeInfoBean) getIntent().getSerializableExtra(VIDEO_BEAN);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mItems = new Items();
        mAdapter = new MultiTypeAdapter(mItems);
        mRecyclerView.setAdapter(mAdapter);
        // Each item class maps to one binder: the detail is the header, HomeInfoBean items are
        // recommendations, and the two ad classes render ads from either network.
        mAdapter.register(ResNewsDetailBean.class, new VideoHeaderViewBinder(this));
        mAdapter.register(NewsCommentBean.class, new CommentViewBinder());
        mAdapter.register(HomeInfoBean.class, new VideoRecommendHolder());
        mAdapter.register(TTNativeExpressAd.class, new TTADExpressViewBinder());

        mAdapter.register(HXNativeADBean.class, new HXADViewBinder(this));
    }

    @Override
    protected void initData() {
        super.initData();
        // Kept invisible until initPlayer has a link to set up.
        mVideoplayer.setVisibility(View.INVISIBLE);
        getNewsDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy so no playback outlives the screen.
        Jzvd.releaseAllVideos();
    }

    private void initPlayer(HomeInfoBean content) {
        mVideoplayer.backButton.setVisibility(View.VISIBLE);
        mVideoplayer.mRetryLayout.setVisibility(View.INVISIBLE);
        mVideoplayer.thumbImageView.setBackgroundColor(Color.GRAY);
        mVideoplayer.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The thumbnail comes from the intent's feed item while the link comes from the fetched
        // detail; an empty thumb leaves the gray background.
        String thumb = this.mVideoBean.getThumb();
        if (!TextUtils.isEmpty(thumb))
            Picasso.with(this).load(thumb).into(mVideoplayer.thumbImageView);
        String videoLink = content.videoLink;
        Log.i(TAG, "videoLink >> " + videoLink);
        mVideoplayer.setUp(videoLink, "", 1);
        mVideoplayer.backButton.setVisibility(View.VISIBLE);
        mVideoplayer.setVisibility(View.VISIBLE);
        // Starts playback 500 ms after setUp and showing the player; the Handler posts to the
        // looper of the thread that calls initPlayer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mVideoplayer.play();
            }
        }, 500);
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }


    @Override
    public void onTTAdPanic() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, including leaving for another screen, stops and releases playback.
        Jzvd.releaseAllVideos();
    }

    public void getNewsDetail() {
        // The detail request keys on cid, while the comment request uses contentId; both carry the
        // same content id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cid", mVideoBean.contentId);
        HttpHelper.getInstance().get().create(VideoRepository.class)
                .getVideoDetail(map)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpListener<ResNewsDetailBean>() {
                    @Override
                    protected void onSuccess(ResNewsDetailBean resNewsDetailBean) {
                        mResNewsDetailBean = resNewsDetailBean;
                        // The collection checkbox mirrors the server state each time the detail
                        // loads.
                        if (mResNewsDetailBean.isCollect()) {
                            mCbCollection.setChecked(true);
                        } else {
                            mCbCollection.setChecked(false);
                        }
                        // The detail is the first item added, so it sits at position 0 as the
                        // header.
                        mItems.add(mResNewsDetailBean);
                        mAdapter.notifyDataSetChanged();
                        // Both ad paths end in getRecommend, which in turn loads page 1 of the
                        // comments, so the rest of the list fills in from here.
                        if ("1".equals(adCodeType)) {
                            fetchTTAD();
                        } else {
                            loadHXAd();
                        }
                        initPlayer(resNewsDetailBean.content);

                        getTaskStart();

                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }


    @Override
    protected void requestSendComment(String content) {
        // Without the intent's feed item there is no content id, so nothing is posted.
        if (mVideoBean == null) {

            return;
        }

        AddCommentRequest.addComment(this, mVideoBean.contentId, content, new HttpListener<ResEmpty>() {
            @Override
            protected void onSuccess(ResEmpty resEmpty) {
                toast("评论成功");
                // Reloads page 1 after posting; updateCommentList replaces the comments shown.
                getCommentList(1);
            }
        });
    }


    @Override
    protected void requestCollection() {
        if (mVideoBean == null) {
            return;
        }
        CollectRequest.collectNews(this, mVideoBean.contentId, new HttpListener<ResEmpty>() {
            @Override
            protected void onSuccess(ResEmpty resEmpty) {
            }
        });
    }

    @Override
    protected void scrollToComment() {
        // Position 0 holds the detail header, so 1 is the first item below it.
        mRecyclerView.scrollToPosition(1);
    }

    public void getCommentList(final int page) {
        if (mVideoBean == null) {

            return;
        }

        // replyType and pageNum are sent with the content id; page 1 is what both the comment post
        // and the recommendation step request.
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", mVideoBean.contentId);
        map.put("replyType", 1);
        map.put("pageNum", page);
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getCommentList(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<BasePageEntity<NewsCommentBean>>() {
                    @Override
                    protected void onSuccess(BasePageEntity<NewsCommentBean> newsCommentBeanBasePageEntity) {
                        // The page counter moves only when a page arrives, so a failed request
                        // leaves it at the last loaded page.
                        mPage = page;
                        // getResults may be null; updateCommentList then leaves the list as it is
                        // but still updates the count.
                        updateCommentList(newsCommentBeanBasePageEntity.getTotalRecord(), newsCommentBeanBasePageEntity.getResults(), page == 1);
                    }
                });
    }

    /**
     * A refresh (page 1) replaces the comments shown; later pages append.
     */
    public void updateCommentList(int count, List<NewsCommentBean> comments, boolean isFresh) {
        if (comments != null) {
            if (isFresh) {
                // Walking backwards keeps removals from shifting unvisited indices. For header,
                // recommendation, c1, c2: index 3 drops c2, index 2 drops c1, and the header and
                // recommendation stay.
                for (int i = mItems.size() - 1; i >= 0; i--) {
                    if (mItems.get(i) instanceof NewsCommentBean) mItems.remove(i);
                }
                mItems.addAll(comments);
            } else {
                mItems.addAll(comments);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            // A null list changes nothing but still refreshes the adapter.
            mAdapter.notifyDataSetChanged();
        }

        // A zero total hides the badge but keeps its space, since INVISIBLE rather than GONE is
        // used.
        if (count == 0) {
            mTvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(String.valueOf(count));
        }
    }

    private void loadHXAd() {
        // Starts two native ad loads; each success wraps its ad view in a bean and pushes it onto
        // the HX stack.
        for (int j = 0; j < 2; j++) {
            new NativeAD(this, null, 640, 0, 7, new NativeADListener() {
                @Override
                public void onSuccess(int adIndex, View adView) {
                    HXNativeADBean bean = new HXNativeADBean();
                    bean.setType(7);
                    bean.setAdView(adView);
                    hxNativeADBeanStack.add(bean);
                }

                @Override
                public void onFailed(int adIndex, AdError adError) {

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
                public void onPreload() {

                }
            }, false).loadAD();
        }
        // Called as soon as both loads are started rather than from their callbacks, so only ads
        // already on the stack when the recommendations return can be placed.
        getRecommend();
    }

    private void getRecommend() {
        if (mVideoBean == null) {
            return;
        }

        // Requests related videos for this content with a limit of 5.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", mVideoBean.contentId);
        map.put("limit", 5);


        HttpHelper.getInstance().get().create(VideoRepository.class)
                .getVideoRecommend(map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<List<HomeInfoBean>>() {
                    @Override
                    protected void onSuccess(List<HomeInfoBean> homeInfoBeans) {

                        // Recommendations and ads are appended only when both the detail and the
                        // list exist. No notify happens here; the one after the comment page loads
                        // redraws them.
                        if (mResNewsDetailBean != null && homeInfoBeans != null) {
                            List<Object> objectList = null;
                            // The same ad type check as in getNewsDetail picks the stack that the
                            // matching filter draws ads from.
                            if ("1".equals(adCodeType)) {
                                objectList = AdFeedFilter.filterAd2(homeInfoBeans, mTTNativeExpressAdStack, VideoItemDetailActivity.this);
                            } else {
                                objectList = AdFeedFilter.filterAdHX2(homeInfoBeans, hxNativeADBeanStack, VideoItemDetailActivity.this);
                            }
                            mItems.addAll(objectList);
                        }

                        // Comments load whether or not recommendations were added, and their
                        // refresh removes only comment items, leaving these in place.
                        getCommentList(1);
                    }
                });
    }


    /**
     * Loads recommendations once the ad load ends, with the ads when two came; the slot config
     * comes from the first entry of the app config list, or from built-in defaults if that list is
     * empty.
     */
    private void fetchTTAD() {
        if (AppConfig.TTAD.videoRecommendList.size() > 0) {
            AdCodeBean adCodeBean = AppConfig.TTAD.videoRecommendList.get(0);
            // Asks for two ads. Width and height come from strings, so a non-numeric config value
            // makes Integer.parseInt throw before the request.
            TTADFetcher.fetchTTNativeExpressAd(this, adCodeBean.getAdId(), 2,
                    Integer.parseInt(adCodeBean.getAdWidth()),
                    Integer.parseInt(adCodeBean.getAdHeight()),
                    new OnTTNativeLoadLoadListener() {
                        @Override
                        public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {

                            // With fewer than two ads no ad is used, but recommendations and
                            // comments still load.
                            if (ttNativeExpressAdList != null && ttNativeExpressAdList.size() > 1) {
                                mTTNativeExpressAdStack.add(ttNativeExpressAdList.get(0));
                                mTTNativeExpressAdStack.add(ttNativeExpressAdList.get(1));
                            }
                            getRecommend();
                        }

                        @Override
                        public void onTTNativeLoadFail() {
                            getRecommend();
                        }
                    });

        } else {
            // Built-in slot and size used when the config list is empty, with the same two-ad
            // request.
            TTADFetcher.fetchTTNativeExpressAd(this, "945276210", 2, 375, 126,
                    new OnTTNativeLoadLoadListener() {
                        @Override
                        public void onTTNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAdList) {

                            // Same rule as the configured branch: only a list of two or more adds
                            // ads, and only the first two.
                            if (ttNativeExpressAdList != null && ttNativeExpressAdList.size() > 1) {
                                mTTNativeExpressAdStack.add(ttNativeExpressAdList.get(0));
                                mTTNativeExpressAdStack.add(ttNativeExpressAdList.get(1));
                            }
                            getRecommend();
                        }

                        @Override
                        public void onTTNativeLoadFail() {
                            // As in the configured branch, recommendations still load when ads
                            // fail.
                            getRecommend();
                        }
                    });

        }
    }
}
