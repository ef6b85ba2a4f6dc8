/*
 * Responds to the list hooks of BaseLoadingRecyclerViewFragment: a refresh resets lastId to 0 and
 * sends a request marked as a refresh, and a next-page request sends the current lastId.
 * getEmptyDesc returns the empty-state text with an HTML font tag.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.support.v7.widget.RecyclerView;

import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;

public class WithdrawRecordsFragment extends BaseLoadingRecyclerViewFragment {

    /**
     * Read by requestNextAdapterData and reset to 0 only by requestAdapterData.
     */
    private long lastId = 0;

    @Override
    public void requestAdapterData(boolean pullUpToRefresh) {
        lastId = 0;
        sendReq(true, lastId);
    }

    @Override
    public void requestNextAdapterData() {
        sendReq(false, lastId);
    }

    private void sendReq(final boolean refresh, final long lastId) {
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    public String getEmptyDesc() {
        return "暂无记录 , <font color='#ff7c34'>去提现</font>";
    }
}
