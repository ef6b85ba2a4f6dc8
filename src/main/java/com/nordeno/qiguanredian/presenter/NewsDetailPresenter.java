/*
 * Drives a news detail screen for one article id. It loads the article, then recommendations, and
 * pages of comments. It also posts comments, collects the article and records a read.
 * getNewsDetail starts getRecommend only after updateUI has run on success. requestSendComment
 * reloads comment page 1 after a successful post. The detail, recommend and comment requests are
 * bound to the activity's DESTROY event, so their callbacks stop once it is destroyed.
 */
package com.nordeno.qiguanredian.presenter;

import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.net.common.AddCommentRequest;
import com.nordeno.qiguanredian.net.common.CollectRequest;
import com.nordeno.qiguanredian.net.common.LikeRequest;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.BasePageEntity;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.news.NewsDetailActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailPresenter {

    /** 新闻详情页面 */
    private NewsDetailActivity mActivity;

    /** 日志TAG */
    private static final String TAG = "NewsDetailPresenter";

    /** 文章id */
    private final String mArticleId;

    /**
     * Page number of the last comment page that loaded successfully; it is assigned only in
     * getCommentList's onSuccess.
     */
    private int mPage = 1;

    /** 文章 key */
    public static final String ARTICLE_ID = "cid";

    public boolean mHasGetCoin = false;

    public NewsDetailPresenter(NewsDetailActivity activity, String articleId) {
        mActivity = activity;
        mArticleId = articleId;
    }

    public void getReadCoin() {

        if (mHasGetCoin) {
        }
    }

    /**
     * Delegates to CollectRequest with the activity and article id; the success result is not used
     * here.
     */
    public void requestCollection() {
        CollectRequest.collectNews(mActivity, mArticleId, new HttpListener<ResEmpty>(){
            @Override
            protected void onSuccess(ResEmpty entity) {
            }
        });
    }

    /**
     * Records the article as read via LikeRequest; neither callback touches the UI, and failures
     * go to HttpListener's default onFail.
     */
    public void readPage() {
        LikeRequest.readNews(mArticleId, new HttpListener<ResEmpty>() {
            @Override
            protected void onFail(String result, String message) {
                super.onFail(result, message);
                //浏览记录添加失败
            }

            @Override
            protected void onSuccess(ResEmpty entity) {
                //浏览记录添加成功
            }
        });
    }

    /**
     * 发送评论
     * @param comment
     */
    public void requestSendComment(String comment) {
        AddCommentRequest.addComment(mActivity, mArticleId, comment, new HttpListener<ResEmpty>() {
            @Override
            protected void onSuccess(ResEmpty entity) {
                // Reloading page 1 makes updateCommentList receive true as its first-page flag, so
                // the new comment shows with the list restarted.
                mActivity.toast("评论成功");
                getCommentList(1);
            }
        });
    }

    /**
     * 新闻详情页面
     */
    public void getNewsDetail() {

        // The detail request carries only the article id under "cid".
        Map<String, Object> params = new HashMap<>();
        params.put(ARTICLE_ID, mArticleId);

        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // updateUI is not called afterwards.
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getNewsDetail(params)
                .compose(RxSchedulers.<ResNewsDetailBean>io_main())
                .compose(mActivity.<ResNewsDetailBean>bindUntilEvent(
                        ActivityEvent.DESTROY))
                .subscribe(new HttpListener<ResNewsDetailBean>() {
                    @Override
                    protected void onSuccess(ResNewsDetailBean newsDetail) {
                        // The UI is updated before recommendations are requested; a failed detail
                        // request never loads recommendations.
                        mActivity.updateUI(newsDetail);

                        //网络与页面同步后 ，开始加载推荐数据
                        getRecommend();
                    }

                    @Override
                    protected void onFail(String result, String message) {
                        super.onFail(result, message);
                    }
                });
    }

    /**
     * 推荐页面
     */
    public void getRecommend() {
        Map<String, Object> params = new HashMap<>();
        params.put(ARTICLE_ID, mArticleId);
        // Passes a limit of 5 along with the article id.
        params.put("limit",5);
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getNewsRecommend(params)
                .compose(mActivity.bindUntilEvent(
                        ActivityEvent.DESTROY))
                .compose(RxSchedulers.<List<HomeInfoBean>>io_main())
                .subscribe(new HttpListener<List<HomeInfoBean>>() {

                    @Override
                    protected void onSuccess(List<HomeInfoBean> newsRecommend) {
                        mActivity.updateRecomment(newsRecommend);
                    }

                    @Override
                    protected void onFail(String result, String message) {
                        super.onFail(result, message);
                    }
                });
    }

    /**
     * 获得评论列表
     * @param pageNum
     */
    public void getCommentList(final int pageNum) {
        //预置评论列表请求参数
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", mArticleId);
        params.put("replyType", 1);
        // pageNum is sent as given; callers here start at 1, as requestSendComment does.
        params.put("pageNum", pageNum);

        //评论列表数据请求
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getCommentList(params)
                .compose(mActivity.bindUntilEvent(
                        ActivityEvent.DESTROY))
                .compose(RxSchedulers.<BasePageEntity<NewsCommentBean>>io_main())
                .subscribe(new HttpListener<BasePageEntity<NewsCommentBean>>() {

                    @Override
                    protected void onSuccess(BasePageEntity<NewsCommentBean> data) {
                        // mPage changes only on success, so a failed request keeps the previous
                        // page; the last argument is true only when pageNum is 1, e.g. 1 gives
                        // true and 2 gives false.
                        mPage = pageNum;
                        mActivity.updateCommentList(data.getTotalRecord(),
                                data.getResults(),mPage == 1);
                    }

                    @Override
                    protected void onFail(String result, String message) {
                        super.onFail(result, message);
                    }
                });
    }

}
