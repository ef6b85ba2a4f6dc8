/*
 * Lists apprentice records, one row per ApprenticeBean, showing its mobile value and its
 * registration time formatted as yyyy-MM-dd HH:mm:ss. The row layout comes from the caller through
 * the constructor.
 */
package com.nordeno.qiguanredian.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.ApprenticeBean;
import com.nordeno.qiguanredian.utils.FormatUtils;

public class ApprenticeListAdapter extends BaseQuickAdapter<ApprenticeBean, BaseViewHolder> {
    public ApprenticeListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprenticeBean item) {
        helper.setText(R.id.tv_user_name, item.mobile);
        helper.setText(R.id.tv_time, FormatUtils.formatDate(item.registerTime, "yyyy-MM-dd HH:mm:ss"));
    }
}
