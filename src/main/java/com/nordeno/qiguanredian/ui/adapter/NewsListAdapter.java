/*
 * MultiType adapter for the news feed. The constructor registers HomeInfoBean with four holders,
 * chosen per item by a class linker, plus binders for TTNativeExpressAd and HXNativeADBean, so
 * mItems may hold news and ad objects mixed together. setData replaces the list for a first page,
 * and addData appends a later page with a range insert.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.nordeno.qiguanredian.bean.news.HomeInfoBean;
import com.nordeno.qiguanredian.net.bean.HXNativeADBean;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.HXADViewBinder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsImage1Holder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsImage3Holder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsTextHolder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.NewsVideoHolder;
import com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news.TTADExpressViewBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * News feed: news rows picked by their pictures, mixed with the feed ads that AdFeedFilter puts in
 * the list.
 */
public class NewsListAdapter extends MultiTypeAdapter {

    /**
     * This one Items instance is handed to setItems in the constructor, so setData and addData
     * change the adapter's data in place.
     */
    private Items mItems = new Items();

    public NewsListAdapter(Activity activity) {
        setItems(mItems);
        register(HomeInfoBean.class)
                .to(new NewsTextHolder(), new NewsImage1Holder(), new NewsImage3Holder(), new NewsVideoHolder())
                .withClassLinker((position, bean) -> {
                    // Video first; then no pictures -> text, three or more -> three images,
                    // otherwise one image.
                    if (bean.isVideo())
                        return NewsVideoHolder.class;
                    List<HomeInfoBean.PicListBean> picList = bean.picList;
                    if (picList == null || picList.isEmpty())
                        return NewsTextHolder.class;
                    // For example, two pictures give NewsImage1Holder, and three or five give
                    // NewsImage3Holder. A video with pictures still gets NewsVideoHolder.
                    if (picList.size() >= 3)
                        return NewsImage3Holder.class;
                    return NewsImage1Holder.class;
                });
        register(TTNativeExpressAd.class, new TTADExpressViewBinder());
        register(HXNativeADBean.class, new HXADViewBinder(activity));
    }

    /**
     * 替换全部数据（第一页）
     */
    public void setData(List<?> list) {
        mItems.clear();
        // The lists passed in must hold only the three registered classes; an item of any other
        // class has no binder to show it.
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 追加下一页数据
     */
    public void addData(List<?> list) {
        // The start is taken before appending. For example, 20 rows plus 10 new ones inserts
        // positions 20 to 29.
        int start = mItems.size();
        mItems.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }
}
