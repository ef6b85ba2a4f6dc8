package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.ui.activity.news.NewsDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Base of the news rows: inflates the subclass layout and binds the title, the top badge and the
 * source that every news row shows; a tap opens the article.
 */
public abstract class BaseNewsHolder extends ItemViewBinder<HomeInfoBean, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // the layout params.
        return new BaseViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, HomeInfoBean item) {
        helper.setText(R.id.tv_news_title, item.contentTitle);
        // setGone(id, true) shows the badge, so it is visible only for homeToped 1.
        helper.setGone(R.id.tv_top, item.homeToped == 1);
        helper.setText(R.id.tv_source, item.userName);
        // 点击打开新闻详情；视频行在自己的绑定里改成打开视频详情
        helper.itemView.setOnClickListener(v -> NewsDetailActivity.newIntent(v.getContext(), item));
    }

    /**
     * Every layout returned must contain tv_news_title, tv_top and tv_source, since the shared
     * bind sets all three.
     */
    public abstract int getLayoutId();
}
