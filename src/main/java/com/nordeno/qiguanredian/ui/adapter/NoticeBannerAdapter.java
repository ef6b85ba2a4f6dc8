/*
 * Supplies VerticalBannerView with rows. getView inflates item_banner_notice, and setItem writes a
 * NoticeBannerItem's title into that view; only the title is shown.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.adapter.bean.NoticeBannerItem;
import com.nordeno.qiguanredian.ui.view.VerticalBannerView;

import java.util.List;

/**
 * Home notice banner: one line per notice title.
 */
public class NoticeBannerAdapter extends VerticalBannerView.Adapter<NoticeBannerItem> {

    private Context mContext;

    public NoticeBannerAdapter(Context context, List<NoticeBannerItem> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        // attachToRoot is false so that the banner view itself decides where the row is added.
        return LayoutInflater.from(mContext).inflate(R.layout.item_banner_notice, parent, false);
    }

    @Override
    public void setItem(View view, NoticeBannerItem data) {
        ((TextView) view.findViewById(R.id.tv_banner_title)).setText(data.getTitle());
    }
}
