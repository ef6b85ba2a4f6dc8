/*
 * Binds a video news row: after the superclass binding it shows the thumbnail and makes the whole
 * row hand its item to the video detail screen when tapped.
 */
package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.ui.activity.video.VideoItemDetailActivity;

public class NewsVideoHolder extends BaseNewsHolder {

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, HomeInfoBean item) {
        super.onBindViewHolder(helper, item);

        ((SimpleDraweeView) helper.getView(R.id.iv_image)).setImageURI(item.getThumb());
        // The listener is set again on every bind, so a recycled row always acts on the item it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoItemDetailActivity.newIntent(v.getContext(), item);

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_item_video;
    }
}
