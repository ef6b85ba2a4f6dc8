package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.HXNativeADBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Feed binder for HX native ads, whose view the ad SDK has already built for the activity.
 */
public class HXADViewBinder extends ItemViewBinder<HXNativeADBean, BaseViewHolder> {

    /**
     * The SDK builds the ad view with the activity, so the binder needs nothing more from it.
     */
    public HXADViewBinder(Activity activity) {
    }

    @Override
    protected BaseViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // This layout only supplies the iv_listitem_express container that the ad view goes into.
        View root = inflater.inflate(R.layout.feed_item_ad_tt_express, parent, false);
        return new BaseViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, HXNativeADBean item) {
        FrameLayout container = holder.getView(R.id.iv_listitem_express);
        // Cleared first so a recycled row never keeps the previous item's ad, even when this item
        // has no view yet.
        container.removeAllViews();
        View adView = item.getAdView();
        if (adView == null) {
            // With no ad view the row stays an empty container.
            return;
        }
        // A view can have one parent only; a recycled row may still hold it.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
    }
}
