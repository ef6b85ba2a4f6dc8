/*
 * Paged comment list for one content item, with a way to post a new comment. The content id comes
 * from the Intent built by getIntent. initData requests the first page, load-more requests the
 * next one, and a posted comment reloads from page one. mLoadedPages is the shared cursor: each
 * successful page sets it to the page just loaded, page one replaces the list, and later pages
 * append. Bus events are received only between onStart and onStop, and a "like" event passes its
 * comment id to onClickDoLike.
 */
package com.nordeno.qiguanredian.ui.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.ResEmpty;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.event.EventMessage;
import com.nordeno.qiguanredian.net.common.AddCommentRequest;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.BasePageEntity;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseActivity;
import com.nordeno.qiguanredian.ui.adapter.CommentAdapter;
import com.nordeno.qiguanredian.ui.dialog.CommentDialog;
import com.nordeno.qiguanredian.ui.view.loading.MultiStateView;
import com.nordeno.qiguanredian.ui.view.loading.SimpleMultiStateView;
import com.nordeno.qiguanredian.utils.EventBusUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 查看评论列表
 */
public class CommentActivity extends BaseActivity {


    /**
     * Extra keys that getIntent writes and initData reads back.
     */
    private static final String CONTENT_ID = "content_id";
    private static final String TYPE = "type";



    private static final String CATEGORY_ID = "category_id";

    @BindView(R.id.tv_top)
    TextView tv_top;
    @BindView(R.id.tv_mid_title)
    TextView tv_title;
    @BindView(R.id.rl_container)
    RelativeLayout mRlContainer;
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.rl_refresh_layout)
    SmartRefreshLayout mRlRefreshLayout;

    @BindView(R.id.rl_pop_widow)
    View mRlPopWidow;
    @BindView(R.id.iv_pop_close)
    View mIvPopClose;
    @BindView(R.id.ll_popup_window_container)
    View mLlPopupWindowContainer;
    @BindView(R.id.tv_pop_title)
    TextView mTvPopTitle;
    @BindView(R.id.tv_pop_content)
    TextView mTvPopContent;
    @BindView(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    /**
     * Timer frame from the shared layout; initView hides it because this screen runs no reading
     * timer.
     */
    @BindView(R.id.fl_pro)
    FrameLayout fl_pro;


    int mCategoryId = 0;        //视频或者新闻专题categoryId
    long mContentId = 0;        //ContentId视频Id或者新闻ID

    private String mCommentType;

    private CommentAdapter mNewsCommentAdapter;

    /**
     * Paging cursor: the pages loaded so far; 0 requests the first page, and each loaded page moves
     * it on for load-more.
     */
    private long mLoadedPages = 0;

    private View mHeaderView;

    public String mTitle = "";

    /**
     * Reads the three extras, which default to 0 or null when missing, then requests the first
     * page because mLoadedPages is still 0.
     */
    @Override
    protected void initData() {
        super.initData();
        tv_title.setVisibility(View.GONE);
        tv_top.setText("评论");
        tv_top.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mCategoryId = getIntent().getIntExtra(CATEGORY_ID, 0);
        mContentId = getIntent().getLongExtra(CONTENT_ID, 0);
        mCommentType = getIntent().getStringExtra(TYPE);

        sendReq(mLoadedPages);
    }


    /**
     * Pull-to-refresh is turned off, so only load-more fetches, and it always asks for the page
     * after mLoadedPages.
     */
    @Override
    protected void initView(View rootView, Bundle saveInstanceState) {

        initStateView();
        initRecyclerView();
        fl_pro.setVisibility(View.GONE);
        mRlRefreshLayout.setEnableRefresh(false);
        mRlRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                sendReq(mLoadedPages);
            }
        });

    }

    private void initRecyclerView() {

        mRvHome.setLayoutManager(new LinearLayoutManager(this));
        mRvHome.setItemAnimator(null);

        // The adapter starts with no data; the header, empty view and footer are added before it
        // is attached.
        mNewsCommentAdapter = new CommentAdapter(null);
        // 添加头部
        mHeaderView = View.inflate(this, R.layout.item_vedio_detail_comment_title, null);
        mNewsCommentAdapter.addHeaderView(mHeaderView);

        // 空视图
        View view = LayoutInflater.from(this).inflate(R.layout.item_news_comment_empty, mRvHome, false);
        mNewsCommentAdapter.setEmptyView(view);

        // 添加底部
        View footerViw = LayoutInflater.from(this).inflate(R.layout.item_news_comment_footer, mRvHome, false);
        mNewsCommentAdapter.setFooterView(footerViw);

        // Keeps the header visible alongside the empty view when there are no comments.
        mNewsCommentAdapter.setHeaderAndEmpty(true);
        mRvHome.setAdapter(mNewsCommentAdapter);
    }


    private void initStateView() {
        // A missing state view skips setup; showSuccess and showError look it up again by id.
        if (mSimpleMultiStateView == null) {
            return;
        }
        mSimpleMultiStateView
                .setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.new_view_retry)
                .setLoadingResource(R.layout.new_view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        onRetry();
                    }
                });

    }

    //重试
    private void onRetry() {

    }

    /**
     * Worked example: cursor 0 sends pageNum 1, replaces the list and sets the cursor to 1; the
     * next load-more sends pageNum 2, appends and sets the cursor to 2. The request is dropped at
     * DESTROY, and results arrive on the main thread.
     */
    private void sendReq(final long loadedPages) {
        Map<String, Object> params = new HashMap<>();
        params.put("contentId", mContentId);
        params.put("replyType", 1);
        // loadedPages 是已加载的页数，下一页为 loadedPages + 1
        params.put("pageNum", loadedPages + 1);
        HttpHelper.getInstance().get().create(NewsRepository.class)
                .getCommentList(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<BasePageEntity<NewsCommentBean>>() {
                    @Override
                    protected void onSuccess(BasePageEntity<NewsCommentBean> data) {
                        showSuccess();
                        loadMoreCompelte();
                        // 第一页替换，其后的页追加
                        if (loadedPages == 0) {
                            mNewsCommentAdapter.replaceData(data.getResults());
                        } else {
                            mNewsCommentAdapter.addData(data.getResults());
                        }
                        // The cursor is set from the argument rather than incremented, so a reload
                        // with 0 resets it to 1 whatever its earlier value.
                        mLoadedPages = loadedPages + 1;
                    }

                    // The cursor does not move on failure, so the next load-more asks for the same
                    // page; the load-more spinner is stopped either way.
                    @Override
                    protected void onFail(String code, String message) {
                        super.onFail(code, message);
                        loadMoreCompelte();
                    }
                });
    }

    /**
     * Builds the launch Intent carrying the keys that initData reads.
     */
    public static Intent getIntent(Activity activity, int category_id, long contentId, String type) {

        Intent intent = new Intent(activity, CommentActivity.class);

        intent.putExtra(CATEGORY_ID, category_id);
        intent.putExtra(CONTENT_ID, contentId);
        intent.putExtra(TYPE, type);

        return intent;
    }

    /**
     * 获取layoutId
     *
     * @return id
     */
    @Override
    public int getContentLayout() {
        return R.layout.activity_news_detail_recycle_view;
    }


    @OnClick(R.id.fl_title_left)
    public void onClickBack() {
        finish();
    }


    @OnClick(R.id.tv_comment)
    public void onClickInputComment() {
        checkLogin(new CheckLoginCallBack() {
            @Override
            public void loginSuccess() {
                new CommentDialog().show(CommentActivity.this, new CommentDialog.OnDialogClickListener() {
                    @Override
                    public void onClickSure(String comment) {

                        requestSendComment(comment);
                    }
                });
            }

            @Override
            public void loginFailed() {

            }
        });
    }


    /**
     * Falls back to findViewById if the bound field is null, and does nothing when the layout has
     * no state view.
     */
    public void showSuccess() {
        if (mSimpleMultiStateView == null) {
            mSimpleMultiStateView = (SimpleMultiStateView) findViewById(R.id.SimpleMultiStateView);
        }
        if (mSimpleMultiStateView == null) {
            return;
        }
        mSimpleMultiStateView.showContent();
    }

    public void showError() {
        if (mSimpleMultiStateView == null) {
            mSimpleMultiStateView = (SimpleMultiStateView) findViewById(R.id.SimpleMultiStateView);
        }
        if (mSimpleMultiStateView == null) {
            return;
        }
        mSimpleMultiStateView.showErrorView();
    }

    /**
     * On success the list reloads from page one, which replaces the old items and resets the
     * cursor to 1; only success is handled here.
     */
    public void requestSendComment(String comment) {
        AddCommentRequest.addComment(this, String.valueOf(mContentId), comment, new HttpListener<ResEmpty>() {
            @Override
            protected void onSuccess(ResEmpty resEmpty) {
                toast("评论成功");
                sendReq(0);
            }
        });
    }

    public void onClickDoLike(long commentId) {

    }

    /**
     * 加载更多完成
     */
    public void loadMoreCompelte() {
        mRlRefreshLayout.finishLoadMore();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The bus registration lasts from onStart to onStop, so like events posted while the
        // screen is stopped are not delivered here.
        EventBusUtils.INSTANCE.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBusUtils.INSTANCE.unRegister(this);
    }

    @Subscribe
    public void onEventNotification(EventMessage eventMessage) {

        // The like event carries the comment id as a Long in its object, and it is unboxed before
        // the call.
        if ("like".equals(eventMessage.getKey())) {
            long commentId = (Long) eventMessage.getObj();
            onClickDoLike(commentId);
        }
    }

}
