/*
 * Shows a paged, pull-to-refresh list of withdrawal records of one type. getInstance puts the type
 * in the arguments, and initView reads it back, builds the list and adapter, and wires refresh and
 * load-more to initData. initData fetches one page from DrawRepository with the current pageNum.
 * On success the page replaces or extends the adapter's rows; on failure pageNum is rolled back.
 * pageNum is the state shared by the listener callbacks and the response handlers.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.WithDrawListBean;
import com.nordeno.qiguanredian.net.repository.DrawRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.login.LoginCodeActivity;
import com.nordeno.qiguanredian.ui.adapter.WithdrawListAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WithdrawRecordFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.empty_holder)
    public View mEmptyHolder;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    private WithdrawListAdapter mWithdrawAdapter;
    /**
     * Reused for every response, so it never holds more than the latest page.
     */
    private List<WithDrawListBean.ResultsBean> withdrawList = new ArrayList<>();
    /**
     * Stays "0" only when there are no arguments; arguments without a "type" key make getString
     * return null.
     */
    private String type = "0";
    /**
     * Page numbers start at 1: refresh resets to 1, load-more adds 1, and a failure subtracts 1
     * but never goes below 1.
     */
    private int pageNum = 1;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The type stored here under "type" is read back in initView.
     */
    public static Fragment getInstance(String type) {
        WithdrawRecordFragment fragment = new WithdrawRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_money_income, null);
    }

    @Override
    protected void initView() {
        super.initView();
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        tv_tips.setText("您还没有提现记录");
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mWithdrawAdapter = new WithdrawListAdapter(R.layout.list_item_income_all);
        mWithdrawAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mWithdrawAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failed load-more takes it back.
                pageNum++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With pageNum back at 1, a successful response calls replaceData, so rows from
                // earlier pages are dropped.
                pageNum = 1;
                withdrawList.clear();
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // pageNum is sent as an int while pageSize is sent as the string "10", so each page asks
        // for at most ten rows.
        params.put("pageNum", pageNum);
        params.put("pageSize", "10");
        HttpHelper.getInstance().get().create(DrawRepository.class).getDrawList(params).compose(bindToLifecycle()).compose(RxSchedulers.io_main()).subscribe(new HttpListener<WithDrawListBean>() {
            @Override
            protected void onSuccess(WithDrawListBean bean) {
                Gson gson = new Gson();
                gson.toJson(bean);
                // Both are finished whichever gesture started the request, so the active indicator
                // always stops.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // The empty view is set only for page 1. An empty later page changes neither the
                // adapter nor pageNum.
                if (pageNum == 1 && (bean == null || bean.getResults() == null || bean.getResults().size() == 0)) {
                    mWithdrawAdapter.setEmptyView(R.layout.view_empty);
                }
                if (bean != null && bean.getResults() != null && bean.getResults().size() > 0) {
                    // The list is cleared each time so only the new page is appended; the adapter
                    // holds the running total, and the first page replaces it.
                    withdrawList.clear();
                    withdrawList.addAll(bean.getResults());
                    // Example: page 1 with ten rows replaces the adapter data; page 2 with ten
                    // rows appends, giving twenty rows.
                    if (pageNum == 1) {
                        mWithdrawAdapter.replaceData(withdrawList);
                    } else {
                        mWithdrawAdapter.addData(withdrawList);
                    }
                }
            }

            @Override
            protected void onFail(String code, String errorMsg) {
                super.onFail(code, errorMsg);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // Example: a load-more raised pageNum to 3; if it fails, pageNum goes back to 2 so
                // the next load-more asks for 3 again.
                if (pageNum > 1) {
                    pageNum--;
                }
                // The null check comes before equals because code may be null. Only code "10000"
                // shows the message and opens LoginCodeActivity; any other code gets just
                // super.onFail.
                if (code != null) {
                    if (code.equals("10000")) {
                        toast(errorMsg);
                        getActivity().startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                    }
                }
            }
        });
    }
}
