/*
 * Lists notices in a RecyclerView through NoticeAdapter. initData requests only page 1 from
 * getNoticeURL and either fills the adapter or shows the empty layout; a request error also shows
 * the empty layout. onClickClear empties the list on screen only and sends no request, so the
 * notices return the next time initData runs.
 */
package com.nordeno.qiguanredian.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.adapter.NoticeAdapter;
import com.nordeno.qiguanredian.bean.NoticeListBean;
import com.nordeno.qiguanredian.net.repository.LoginRepository;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.net.service.RxSchedulers;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的消息：公告列表，标题栏右侧“清空”清掉列表
 */
public class MyMessageActivity extends BaseTitleActivity {

    /**
     * Created in initView and used by both request callbacks and by onClickClear.
     */
    private NoticeAdapter mAdapter;

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        setTitle("我的消息");
        setRightText("清空");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NoticeAdapter(R.layout.item_notice);
        mAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", 1);
        HttpHelper.getInstance().get().create(LoginRepository.class)
                .getNoticeURL(map)
                .compose(RxSchedulers.<NoticeListBean>io_main())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<NoticeListBean>() {
                    @Override
                    public void accept(NoticeListBean bean) throws Exception {
                        // A status of 1 with a non-empty body shows the notices. Any other status,
                        // a null body or zero items falls through to the empty view.
                        if (bean.getStatus() == 1 && bean.getBody() != null && bean.getBody().size() > 0) {
                            mAdapter.replaceData(bean.getBody());
                        } else {
                            mAdapter.setEmptyView(R.layout.view_empty);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mAdapter.setEmptyView(R.layout.view_empty);
                    }
                });
    }

    public void onClickClear() {
        mAdapter.replaceData(new ArrayList<NoticeListBean.BodyBean>());
        mAdapter.setEmptyView(R.layout.view_empty);
    }
}
