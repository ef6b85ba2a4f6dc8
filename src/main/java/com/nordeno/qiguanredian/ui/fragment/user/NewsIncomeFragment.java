/*
 * Shows income records from the newsIncome request as a paged list with pull-to-refresh and
 * load-more. initView sets up the RecyclerView, its adapter and the refresh listener, and initData
 * fetches the page held in pageNum, ten rows at a time, through DrawRepository. Pages accumulate
 * in incomeBeanList, which refresh empties and which is handed whole to the adapter after each
 * non-empty page. pageNum is the shared state: refresh sets it to 1, load more raises it before
 * the request, and a failed load more lowers it again.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.user.IncomeBean;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.adapter.MoneyIncomeAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资金明细-头条收益
 */

public class NewsIncomeFragment extends BaseFragment {
    /**
     * These public fields are filled by NewsIncomeFragment_ViewBinding, and initView dereferences
     * mRecyclerView and refreshLayout, so binding has to be done before it runs.
     */
    public RecyclerView mRecyclerView;//数据
    public View mEmptyHolder;

    private LinearLayoutManager mLinearLayoutManager;
    private MoneyIncomeAdapter mIncomeAdapter;//接收收益的数据  adapter 展示实体类


    public SmartRefreshLayout refreshLayout;
    /**
     * Pages start at 1. Refresh resets the page to 1, and load more increments it before the
     * request is sent (and takes it back when the request fails).
     */
    private int pageNum = 1;
    /**
     * Holds every row loaded since the last refresh; only onRefresh clears it.
     */
    private List<IncomeBean> incomeBeanList = new ArrayList();

    @Override
    protected void initView() {
        super.initView();
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mIncomeAdapter = new MoneyIncomeAdapter();
        mIncomeAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mIncomeAdapter);//通过adepter适配并进行数据填充
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with pages 1 and 2 loaded, pageNum becomes 3 and initData requests page
                // 3.
                pageNum++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNum = 1;
                // Emptied before the request so the new first page replaces the old rows instead
                // of being appended after them.
                incomeBeanList.clear();
                initData();
            }
        });
    }


    @Override
    protected View getContentView() {
        // Inflated with no parent, so no container's layout params are applied to the root here.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_money_income, null);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> map = new HashMap<>();
        // pageNum is sent as a number and pageSize as the fixed string "10".
        map.put("pageNum", pageNum);
        map.put("pageSize", "10");
        // The request goes through the fragment's lifecycle binding and the project's io_main
        // scheduler transformer before the listener subscribes.
        HttpHelper.getInstance().get().create(DrawRepository.class)
                .newsIncome(map)
                .compose(bindToLifecycle())
                .compose(RxSchedulers.io_main())
                .subscribe(new HttpListener<List<IncomeBean>>() {
                    @Override
                    protected void onSuccess(List<IncomeBean> data) {
                        // Both indicators are stopped whichever gesture started the request,
                        // because one callback serves both refresh and load more.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (pageNum == 1 && (data == null || data.size() == 0)) {//当页面加载到第一页且页面数据没有数据的时候，显示空布局
                            mIncomeAdapter.setEmptyView(R.layout.view_empty);
                        }
                        // A null or empty page adds nothing. The adapter shows the running list.
                        if (data != null && data.size() > 0) {
                            incomeBeanList.addAll(data);
                            // Example: page 1 returns 10 rows and page 2 returns 4, so the adapter
                            // is given all 14.
                            mIncomeAdapter.replaceData(incomeBeanList);
                        }
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        // On failure the indicators are stopped, and a failed load more takes
                        // pageNum back, so the next load more asks for the same page again.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (pageNum > 1) {
                            // Example: a load more from page 2 to 3 fails, so pageNum returns to 2
                            // and the next pull asks for page 3 again; a failed refresh stays at
                            // 1.
                            pageNum--;
                        }
                    }
                });
    }

}
