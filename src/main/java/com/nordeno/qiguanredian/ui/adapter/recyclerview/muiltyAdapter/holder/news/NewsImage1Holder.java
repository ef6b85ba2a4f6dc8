/*
 * Binds a news row with one picture: after the shared binding in the superclass, it loads the
 * first picture's contentPic into the single image view of the one-image layout.
 */
package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;

public class NewsImage1Holder extends BaseNewsHolder {

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, HomeInfoBean item) {
        super.onBindViewHolder(helper, item);
        // With a null or empty picList the image view is left untouched.
        if (item.picList != null && !item.picList.isEmpty()) {
            ((SimpleDraweeView) helper.getView(R.id.iv_news_img)).setImageURI(item.picList.get(0).contentPic);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_item_img_one;
    }
}
