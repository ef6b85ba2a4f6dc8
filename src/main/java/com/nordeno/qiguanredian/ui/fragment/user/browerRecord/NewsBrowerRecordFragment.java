/*
 * Shows a news browsing record list through a NewsAdapter whose empty view is an inflated layout
 * with HTML-formatted text. Every resume calls requestAdapterData(true), which turns off refresh
 * and load-more, resets lastId to 0 and hands it to sendReq. requestNextAdapterData instead passes
 * the current lastId.
 */
package com.nordeno.qiguanredian.ui.fragment.user.browerRecord;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.NewsAdapter;
import com.nordeno.qiguanredian.ui.fragment.base.BaseLoadingRecyclerViewFragment;

public class NewsBrowerRecordFragment extends BaseLoadingRecyclerViewFragment {

    public int page = 1;

    protected NewsAdapter mAdapter;
    private long lastId = 0;


    @Override
    public RecyclerView.Adapter getAdapter() {
        // The adapter and its empty view are built once, and later calls return the same instance.
        if (mAdapter == null) {
            mAdapter = new NewsAdapter(null);
            View view = View.inflate(getBaseActivity(), R.layout.fragment_invite_friend_empty, null);
            ((TextView) view.findViewById(R.id.tv_empty_desc)).setText(Html.fromHtml(getEmptyDesc()));
            mAdapter.setEmptyView(view);

            view.findViewById(R.id.ll_invite_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return mAdapter;
    }

    @Override
    public void requestAdapterData(boolean isClear) {
        setRefreshEnable(false);
        setLoadingEnable(false);
        // Resetting to 0 makes this a first-page request, whatever the last loaded id was.
        lastId = 0;
        sendReq(lastId, isClear);
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAdapterData(true);
    }

    @Override
    public void requestNextAdapterData() {
        sendReq(lastId, false);

    }

    public void sendReq(long id, boolean isRefresh) {

    }

    public void clear() {
        // This needs getAdapter to have run first, because mAdapter stays null until then.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    public String getEmptyDesc() {
        return "暂无记录 , <font color='#ff7c34'>去阅读</font>";
    }
}
