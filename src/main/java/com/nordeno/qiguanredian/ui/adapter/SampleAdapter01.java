package com.nordeno.qiguanredian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.adapter.bean.Model01;
import com.nordeno.qiguanredian.ui.view.VerticalBannerView;

import java.util.List;

/**
 * Home notice banner: one line per notice title.
 */
public class SampleAdapter01 extends VerticalBannerView.Adapter<Model01> {

    private Context mContext;

    public SampleAdapter01(Context context, List<Model01> datas) {
        super(datas);
        this.mContext = context;
    }

    @Override
    public View getView(VerticalBannerView parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.item_banner_notice, parent, false);
    }

    @Override
    public void setItem(View view, Model01 data) {
        ((TextView) view.findViewById(R.id.tv_banner_title)).setText(data.getTitle());
    }
}
