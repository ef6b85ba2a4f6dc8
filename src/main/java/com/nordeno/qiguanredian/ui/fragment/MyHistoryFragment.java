/*
 * Shows the user's reading history as a paged list. requestAdapterData asks for page 1 and
 * requestNextAdapterData asks for mPage + 1, both through sendReq, which calls myReadList and
 * fills NewsListAdapter. isLoading keeps one request in flight at a time, and mPage advances only
 * when a page succeeds. On error code "10000" the list state is settled first, then the login
 * screen opens.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.net.repository.NewsRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.login.LoginCodeActivity;
import com.nordeno.qiguanredian.ui.adapter.NewsListAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;

public class MyHistoryFragment extends BaseLoadingRecyclerViewFragment {

    public final static String TAG = "HomeTabFragment";
    /**
     * The page parameter here is named "pageNum".
     */
    public static final String PAGE_NUM = "pageNum";
    private boolean isLoading;
    private int mPage;
    private NewsListAdapter mAdapter;

    public static MyHistoryFragment newInstance() {
        return new MyHistoryFragment();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    private void sendReq(final int page) {
        // While a request is out, further calls return at once instead of waiting.
        if (isLoading) return;
        isLoading = true;
        HashMap<String, java.lang.Object> params = new HashMap<>();
        params.put(PAGE_NUM, page);
        HttpHelper.getInstance().get()
                .create(NewsRepository.class).myReadList(params)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HttpListener<List<HomeInfoBean>>() {
                    @Override
                    protected void onSuccess(List<HomeInfoBean> data) {
                        Gson gson = new Gson();
                        String s = gson.toJson(data);
                        // Only a successful reply moves mPage. For example, with mPage at 2 a
                        // failed page 3 leaves it at 2, and the next loadMore requests 3 again.
                        mPage = page;
                        isLoading = false;
                        refreshComplete();
                        loadMoreComplete();
                        // Page 1 replaces the rows and later pages add to them. An empty or null
                        // reply shows the empty state only when it is for page 1.
                        if (data != null && data.size() > 0) {
                            if (page == 1) {
                                mAdapter.setData(data);
                            } else {
                                mAdapter.addData(data);
                            }
                            showSuccess();
                        } else {
                            if (page == 1) {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    protected void onFail(String code, String msg) {
                        super.onFail(code, msg);
                        isLoading = false;
                        refreshComplete();
                        loadMoreComplete();
                        // Shown only when no rows are loaded, so earlier pages stay visible after
                        // a failed load-more.
                        if (mAdapter.isEmpty()) {
                            showEmpty();
                        }
                        // Runs after the list state is reset, so the loading flags are cleared
                        // even when the login screen opens.
                        if (code != null && code.equals("10000")) {
                            toast(msg);
                            getActivity().startActivity(new Intent(getActivity(), LoginCodeActivity.class));
                        }
                    }
                });
    }

    public void loadMore() {
        sendReq(mPage + 1);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Lazily created and reused. It must exist before sendReq's callbacks run, because they
        // use mAdapter directly.
        if (mAdapter == null) {
            mAdapter = new NewsListAdapter(getBaseActivity());
        }
        return mAdapter;
    }

    @Override
    public void requestAdapterData(boolean isRefresh) {
        sendReq(1);
    }

    @Override
    public void requestNextAdapterData() {
        loadMore();
    }

}
