/*
 * Money profit detail page on the loading-list base: it returns a null adapter and does nothing
 * when the base asks for first or next data.
 */
package com.nordeno.qiguanredian.ui.fragment.user.profit;

import android.support.v7.widget.RecyclerView;

import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;

public class MoneyProfitDetailFragment extends BaseLoadingRecyclerViewFragment {

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void requestAdapterData(boolean isRefresh) {

    }

    @Override
    public void requestNextAdapterData() {

    }
}
