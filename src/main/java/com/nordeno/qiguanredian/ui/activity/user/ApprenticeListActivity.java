/*
 * Shows the user's invitation list. initView sets up the title bar and a vertical RecyclerView
 * backed by ApprenticeListAdapter, then asks the server for the list through UserInfoRequest. The
 * asynchronous callback either appends the returned items to the adapter or shows an empty layout.
 * On a failure with code "10000" it shows the server message and opens LoginCodeActivity.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.ApprenticeBean;
import com.nordeno.qiguanredian.net.common.UserInfoRequest;
import com.nordeno.qiguanredian.net.service.HttpListener;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;
import com.nordeno.qiguanredian.ui.activity.login.LoginCodeActivity;
import com.nordeno.qiguanredian.ui.adapter.ApprenticeListAdapter;

import java.util.List;

public class ApprenticeListActivity extends BaseTitleActivity {

    /**
     * Filled by ApprenticeListActivity_ViewBinding from R.id.recycler_view; initView uses it
     * directly, so it must already be bound when initView runs.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private ApprenticeListAdapter mAdapter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setStatusBarImmersive(null);
        setBackText("");
        setTitle("我的邀请");

        //初始化RecyclerView
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mAdapter = new ApprenticeListAdapter(R.layout.list_item_apprentice);
        // Gives the adapter its RecyclerView, so the later setEmptyView call with a layout id has
        // a view to inflate that layout into.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        // Issued last so that the adapter already exists when the callback arrives.
        getApprenticeList();
    }

    private void getApprenticeList() {
        UserInfoRequest.getMyApprenticeList(this, new HttpListener<List<ApprenticeBean>>() {
            @Override
            protected void onSuccess(List<ApprenticeBean> data) {
                // A null list and an empty list both show the empty layout. addData appends rather
                // than replaces, so this relies on the list being loaded only once per screen.
                if (data == null || data.isEmpty()) {
                    mAdapter.setEmptyView(R.layout.view_empty);
                } else {
                    mAdapter.addData(data);
                }
            }

            @Override
            protected void onFail(String code, String msg) {
                // The base listener's handling runs for every failure; only code "10000" also
                // toasts and opens the login screen, and this activity stays on the back stack.
                super.onFail(code, msg);
                if (code != null && code.equals("10000")) {
                    toast(msg);
                    startActivity(new Intent(ApprenticeListActivity.this, LoginCodeActivity.class));
                }
            }
        });
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_apprentice_list;
    }
}
