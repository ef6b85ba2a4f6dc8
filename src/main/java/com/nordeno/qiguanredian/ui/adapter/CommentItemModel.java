/*
 * Plugs the comment-row binding of CommentViewBinder into BaseMuiltyAdapter as an item model. Rows
 * of type NewsCommentBean.TYPE_COMMENT use item_news_comment and are bound by the inherited
 * onBindViewHolder.
 */
package com.nordeno.qiguanredian.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.NewsCommentBean;
import com.nordeno.qiguanredian.ui.activity.news.viewbinder.CommentViewBinder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.base.BaseMuiltyAdapter;

/**
 * 全部评论列表里的评论行：和详情页的评论行一样绑定（含点赞）
 */
public class CommentItemModel extends CommentViewBinder implements BaseMuiltyAdapter.ItemModel {

    @Override
    public int getItemType() {
        return NewsCommentBean.TYPE_COMMENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_news_comment;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast assumes only NewsCommentBean items report TYPE_COMMENT; any other entity with
        // that type would throw ClassCastException.
        onBindViewHolder(helper, (NewsCommentBean) item);
    }
}
