/*
 * Lists gold profit details on the loading-list base. A first-page request passes lastId 0, and a
 * next-page request passes the stored mLastId. The next-page request then calls loadMoreComplete
 * right away, so the base leaves its load-more state.
 */
package com.nordeno.qiguanredian.ui.fragment.user.profit;

import android.support.v7.widget.RecyclerView;

import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;

public class GoldProfitDetailFragment extends BaseLoadingRecyclerViewFragment {


    protected int mPage;
    private long mLastId = 0;

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void requestAdapterData(boolean isRefresh) {
        sendReq(isRefresh, 0);

    }

    @Override
    public void requestNextAdapterData() {
        sendReq(false, mLastId);
        loadMoreComplete();
    }

    private void sendReq(final boolean isRefresh, long lastId) {

    }
}
