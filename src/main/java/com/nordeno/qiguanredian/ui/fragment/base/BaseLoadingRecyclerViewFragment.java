/*
 * Uses a recycler layout as the loading content and connects its SmartRefreshLayout to the
 * abstract request methods. initView sets a vertical linear layout manager and the subclass
 * adapter. initData asks for the first page with isRefresh false, a pull asks with true, and a
 * load-more asks for the next page. The subclass reports back through refreshComplete,
 * loadMoreComplete and the inherited show methods; showEmpty first fills the empty text from
 * getEmptyDesc.
 */
package com.nordeno.qiguanredian.ui.fragment.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;

import com.nordeno.qiguanredian.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新、上拉加载的列表Fragment
 * <p>
 * 下拉刷新调用 requestAdapterData(true)，上拉加载调用 requestNextAdapterData()，
 * 子类请求结束后调用 refreshComplete / loadMoreComplete
 */
public abstract class BaseLoadingRecyclerViewFragment extends BaseLoadingFragment {

    RecyclerView mRvHome;
    SmartRefreshLayout mRefreshLayout;

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * 请求第一页数据
     *
     * @param isRefresh 是否是下拉刷新
     */
    public abstract void requestAdapterData(boolean isRefresh);

    /**
     * 请求下一页数据
     */
    public abstract void requestNextAdapterData();

    @Override
    public int getLoadingContentLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    protected void initView() {
        super.initView();
        mRvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        RecyclerView.Adapter adapter = getAdapter();
        // A null adapter leaves the list without one instead of failing.
        if (adapter != null) {
            mRvHome.setAdapter(adapter);
        }
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestAdapterData(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestNextAdapterData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        requestAdapterData(false);
    }

    public void refreshComplete() {
        // The null checks let these be called even when mRefreshLayout was never set.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    public void loadMoreComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishLoadMore();
        }
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshLayout.setEnableRefresh(enable);
    }

    public void setLoadingEnable(boolean enable) {
        mRefreshLayout.setEnableLoadMore(enable);
    }

    /**
     * 回到顶部并刷新
     */
    public void autoRefresh() {
        if (mRvHome == null) {
            return;
        }
        // Jumps to the first item, then autoRefresh starts the same refresh a pull would, which
        // ends in requestAdapterData(true).
        mRvHome.scrollToPosition(0);
        mRefreshLayout.autoRefresh();
    }

    /**
     * 空页面的提示，可以带html标签
     */
    public String getEmptyDesc() {
        return "暂无数据";
    }

    @Override
    public void showEmpty() {
        // The text is set before super makes the empty view the visible one.
        mTvEmpty.setText(Html.fromHtml(getEmptyDesc()));
        super.showEmpty();
    }
}
