/*
 * Binds a video news item into a list row with its title, top label, source, comment count and a
 * rounded thumbnail, and hands the item to the video detail screen on click.
 */
package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.ui.activity.video.VideoItemDetailActivity;
import com.xuexiang.xui.utils.ResUtils;

import me.drakeet.multitype.ItemViewBinder;

public class VideoItemViewBinder extends ItemViewBinder<HomeInfoBean, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.video_item_news, parent, false);
        return new BaseViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, HomeInfoBean item) {
        holder.setText(R.id.tv_news_title, item.contentTitle);
        // setGone with true keeps the view visible and with false hides it, so the top label shows
        // only when homeToped is exactly 1; 0 or any other value hides it.
        if (item.homeToped == 1) {
            holder.setGone(R.id.tv_top, true);
        } else {
            holder.setGone(R.id.tv_top, false);
        }
        holder.setText(R.id.tv_source, item.userName);
        holder.setText(R.id.tv_comment_count, item.getCommentCount());

        SimpleDraweeView imageView = holder.getView(R.id.iv_image);
        RoundingParams params = new RoundingParams();
        // Fresco corner radii are in pixels, so the corners are 20 px regardless of screen
        // density.
        params.setCornersRadius(20);

        // A fresh hierarchy is built on every bind and is set before the image URI, so the
        // rounding applies to the loaded thumbnail.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ResUtils.getResources()).build();
        hierarchy.setRoundingParams(params);
        imageView.setHierarchy(hierarchy);

        ((SimpleDraweeView) holder.getView(R.id.iv_image)).setImageURI(item.getThumb());
        holder.itemView.setOnClickListener(v -> VideoItemDetailActivity.newIntent(v.getContext(), item));
    }
}
