/*
 * News detail screen. It shows one RecyclerView whose list holds the article header, then the
 * recommended items, then the comments. initView reads the news bean and sets up a multi-type
 * adapter. initData asks NewsDetailPresenter for the detail, and the presenter calls back into
 * updateUI, updateRecomment and updateCommentList. updateRecomment is what starts the first
 * comment page. The inherited send-comment, scroll-to-comment and collection hooks pass their work
 * to the presenter or to CommentActivity.
 */
package com.nordeno.qiguanredian.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.WebView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.bean.news.ResNewsDetailBean;
import com.nordeno.qiguanredian.presenter.NewsDetailPresenter;
import com.nordeno.qiguanredian.ui.activity.news.viewbinder.CommentViewBinder;
import com.nordeno.qiguanredian.ui.activity.news.viewbinder.HeaderViewBinder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsImage1Holder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsImage3Holder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsTextHolder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsVideoHolder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 新闻详情：正文、推荐、评论，阅读计时领金币
 */
public class NewsDetailActivity extends BaseNewsActivity {

    /**
     * This is the extra key used by newIntent. initView reads the bean back with the same key.
     */
    public static String NEWS_BEAN = "newsBean";

    /**
     * 阅读文章任务：必读时长按它取，阅读奖励也按它提交
     */
    public static final String TASK_READ_NEWS = "51";

    private HomeInfoBean mNewsBean;

    private NewsDetailPresenter mPresenter;

    private MultiTypeAdapter mAdapter;
    private Items mItems;

    /**
     * Despite its name, this method starts the activity itself instead of returning the Intent.
     */
    public static void newIntent(Context context, HomeInfoBean newsBean) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(NEWS_BEAN, newsBean);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The Intent must carry a HomeInfoBean under NEWS_BEAN, as newIntent puts it. The next
        // lines use its contentId.
        mNewsBean = (HomeInfoBean) getIntent().getSerializableExtra(NEWS_BEAN);
        // 自己的内容类型直接交给阅读奖励，不经全局事件
        onIsVideoOrNews(TASK_READ_NEWS);
        // The presenter is created here, so initData, which BaseActivity runs after initView, can
        // use it.
        mPresenter = new NewsDetailPresenter(this, mNewsBean.contentId);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mItems = new Items();
        mAdapter = new MultiTypeAdapter(mItems);
        // The header binder gets a new WebView built with this activity as its context.
        mAdapter.register(ResNewsDetailBean.class, new HeaderViewBinder(this, new WebView(this)));
        mAdapter.register(NewsCommentBean.class, new CommentViewBinder());
        // HomeInfoBean is registered one-to-many: the class linker picks one of the four holders
        // for each item. Every class it returns must be among those passed to to().
        mAdapter.register(HomeInfoBean.class)
                .to(new NewsTextHolder(), new NewsImage1Holder(), new NewsImage3Holder(), new NewsVideoHolder())
                .withClassLinker((position, bean) -> {
                    // Video comes first, whatever the pictures. Otherwise, no pictures shows text
                    // only, three or more shows the three-image layout, and one or two shows the
                    // single-image layout. For example, two pictures give NewsImage1Holder.
                    if (bean.isVideo())
                        return NewsVideoHolder.class;
                    List<HomeInfoBean.PicListBean> picList = bean.picList;
                    if (picList == null || picList.isEmpty())
                        return NewsTextHolder.class;
                    if (picList.size() >= 3)
                        return NewsImage3Holder.class;
                    return NewsImage1Holder.class;
                });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // super.initData() runs first, then the detail request starts the chain of callbacks.
        mPresenter.getNewsDetail();
    }

    /**
     * 详情到达：头部放在第一位，开始阅读计时
     */
    public void updateUI(ResNewsDetailBean newsDetail) {
        // The bean is kept in the base class field, which the collection checkbox state is read
        // from.
        mResNewsDetailBean = newsDetail;
        mCbCollection.setChecked(newsDetail.isCollect());
        // The header is appended. It ends up first only if the list is still empty at this point.
        mItems.add(newsDetail);
        mAdapter.notifyDataSetChanged();

        // getTaskStart is called only after the header has been added and shown.
        getTaskStart();
    }

    /**
     * 推荐放在头部之后，然后加载第一页评论
     */
    public void updateRecomment(List<HomeInfoBean> newsRecommend) {
        if (newsRecommend != null) {
            mItems.addAll(newsRecommend);
            mAdapter.notifyDataSetChanged();
        }
        // Comments are requested only after recommendations arrive, even when the list is null.
        // Comment items therefore come after the recommended items.
        mPresenter.getCommentList(1);
    }

    /**
     * 第一页替换已有的评论，其后的页追加
     */
    public void updateCommentList(int count, List<NewsCommentBean> comments, boolean isFresh) {
        if (isFresh) {
            // The loop walks backwards, so removing an item never shifts an index still to be
            // visited. With [header, rec, c1, c2] it removes index 3, then 2, leaving [header,
            // rec].
            for (int i = mItems.size() - 1; i >= 0; i--) {
                if (mItems.get(i) instanceof NewsCommentBean) {
                    mItems.remove(i);
                }
            }
        }
        if (comments != null) {
            mItems.addAll(comments);
        }
        mAdapter.notifyDataSetChanged();

        // INVISIBLE hides the count when it is zero but keeps the view's space in the layout.
        if (count == 0) {
            mTvCommentCount.setVisibility(View.INVISIBLE);
        } else {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(String.valueOf(count));
        }
    }

    @Override
    protected void requestSendComment(String comment) {
        mPresenter.requestSendComment(comment);
    }

    /**
     * 点评论数：打开全部评论
     */
    @Override
    protected void scrollToComment() {
        // contentId is a string and is parsed with Long.parseLong, so it must hold a decimal
        // number.
        startActivity(CommentActivity.getIntent(this, 0, Long.parseLong(mNewsBean.contentId), TASK_READ_NEWS));
    }

    @Override
    protected void requestCollection() {
        mPresenter.requestCollection();
    }
}
