/*
 * Shows an express ad from the ad SDK as a list row. On bind, the holder first attaches an
 * interaction listener, and then the ad is asked to render. When rendering succeeds, the callback
 * puts the rendered view into the row's container.
 */
package com.nordeno.qiguanredian.ui.adapter.recyclerview.muiltyAdapter.holder.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;

import me.drakeet.multitype.ItemViewBinder;

public class TTADExpressViewBinder extends ItemViewBinder<TTNativeExpressAd, TTADExpressViewBinder.TTAdExpressViewHolder> {
    @Override
    protected TTAdExpressViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.feed_item_ad_tt_express, parent, false);
        return new TTAdExpressViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(TTAdExpressViewHolder holder, TTNativeExpressAd item) {
        // The listener must be attached before render() so the render-success callback reaches
        // this holder.
        holder.bind(item);
        item.render();
    }

    public static class TTAdExpressViewHolder extends BaseViewHolder {
        private static final String TAG = "AdGdtVideoViewHolder";

        /**
         * Field initializers run after super(itemView), so getView can already find the container
         * here.
         */
        FrameLayout mAdContainer = getView(R.id.iv_listitem_express);

        public TTAdExpressViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(TTNativeExpressAd item) {
            if (item != null) {
                item.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        //返回view的宽高 单位 dp
                        mAdContainer.removeAllViews();
                        mAdContainer.addView(view);
                    }
                });
            }
        }
    }
}
