/*
 * Shows the user's collected news as a paged list. requestAdapterData asks for page 1 and
 * requestNextAdapterData asks for the page after the last loaded one, both through sendReq, which
 * calls myCollectList and fills NewsListAdapter. The isLoading flag allows one request at a time,
 * and mPage advances only after a successful reply. Error code "10000" sends the user to the login
 * screen.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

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

public class MyCollectFragment extends BaseLoadingRecyclerViewFragment {

    public final static String TAG = "HomeTabFragment";
    /**
     * Name of the request parameter that carries the page number.
     */
    public static final String PAGE_NUM = "page";
    private boolean isLoading;
    private int mPage;
    private NewsListAdapter mAdapter;

    public static MyCollectFragment newInstance() {
        return new MyCollectFragment();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    private void sendReq(final int page) {
        // A call made while a request is running is dropped, not queued, so a refresh started
        // during a load-more is ignored.
        if (isLoading) return;
        isLoading = true;
        HashMap<String, java.lang.Object> params = new HashMap<>();
        params.put(PAGE_NUM,  page);
        HttpHelper.getInstance().get()
                .create(NewsRepository.class).myCollectList(params)
                .compose(RxSchedulers.io_main())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new HttpListener<List<HomeInfoBean>>() {
                    @Override
                    protected void onSuccess(List<HomeInfoBean> data) {
                        // mPage changes only on success. After page 3 succeeds, loadMore asks for
                        // 4. If page 4 then fails, mPage stays 3 and the next loadMore asks for 4
                        // again.
                        mPage = page;
                        isLoading = false;
                        refreshComplete();
                        loadMoreComplete();
                        // Page 1 replaces the rows and later pages append. An empty later page
                        // changes nothing, while an empty page 1 shows the empty state.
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
                        // The null check comes first, so a failure with no code skips the
                        // redirect. Whatever the code, the loading flags below are still reset.
                        if (code!= null&&code.equals("10000")){
                            toast(msg);
                            getActivity().startActivity(new Intent(getActivity(),LoginCodeActivity.class));
                        }
                        isLoading = false;
                        refreshComplete();
                        loadMoreComplete();
                        // The empty state appears only when nothing was loaded before, so a failed
                        // load-more keeps the rows already shown.
                        if (mAdapter.isEmpty()) {
                            showEmpty();
                        }
                    }
                });
    }

    public void loadMore() {
        sendReq(mPage + 1);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Created lazily and kept. sendReq's callbacks use mAdapter directly, so this must have
        // run before any reply arrives.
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
