/*
 * Binds a recommended item as a single-image news row and opens the video detail screen for it
 * when the row is tapped.
 */
package com.nordeno.qiguanredian.ui.activity.video.viewbinder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.ui.activity.video.VideoItemDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

public class VideoRecommendHolder extends ItemViewBinder<HomeInfoBean, BaseViewHolder> {

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.news_item_img_one, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, HomeInfoBean item) {
        // With BaseViewHolder, setGone(id, false) makes the view GONE. A null or empty title
        // therefore hides the title row, and a non-empty one is shown and set.
        if (TextUtils.isEmpty(item.contentTitle)) {
            helper.setGone(R.id.tv_news_title, false);
        } else {
            helper.setVisible(R.id.tv_news_title, true);
            helper.setText(R.id.tv_news_title, item.contentTitle);
        }
        // The top marker is visible only when homeToped is exactly 1. Any other value, such as 0
        // or 2, hides it.
        if (item.homeToped == 1) {
            helper.setGone(R.id.tv_top, true);
        } else {
            helper.setGone(R.id.tv_top, false);
        }
        helper.setText(R.id.tv_source, item.userName);
        // Only the first picture is shown. With a null or empty picList the image view is left
        // unchanged, so a recycled row keeps its previous image.
        if (item.picList != null && !item.picList.isEmpty()) {
            SimpleDraweeView iv_news_img = helper.getView(R.id.iv_news_img);
            iv_news_img.setImageURI(item.picList.get(0).contentPic);
        }
        // Passes the bound item and the clicked view's context to
        // VideoItemDetailActivity.newIntent.
        helper.itemView.setOnClickListener(view -> {
            VideoItemDetailActivity.newIntent(view.getContext(), item);
        });
    }
}
