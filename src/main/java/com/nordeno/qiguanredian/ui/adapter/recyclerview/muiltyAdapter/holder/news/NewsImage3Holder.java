/*
 * Binds a news row with three pictures, loading the first three entries of picList into three
 * image views after the superclass binding.
 */
package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;

public class NewsImage3Holder extends BaseNewsHolder {

    @Override
    protected void onBindViewHolder(BaseViewHolder helper, HomeInfoBean item) {
        // Requires picList to hold at least three entries, as indices 0, 1 and 2 are read without
        // a size check; any extra entries are ignored.
        super.onBindViewHolder(helper, item);
        ((SimpleDraweeView) helper.getView(R.id.iv_img1)).setImageURI(item.picList.get(0).contentPic);
        ((SimpleDraweeView) helper.getView(R.id.iv_img2)).setImageURI(item.picList.get(1).contentPic);
        ((SimpleDraweeView) helper.getView(R.id.iv_img3)).setImageURI(item.picList.get(2).contentPic);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_item_img_three;
    }
}
