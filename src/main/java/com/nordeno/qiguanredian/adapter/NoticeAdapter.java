/*
 * Binds notice entries to list rows through BaseQuickAdapter: convert fills a row's content, title
 * and time for each item.
 */
package com.nordeno.qiguanredian.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.NoticeListBean;
import com.nordeno.qiguanredian.utils.DataUtils;

/**
 * 公告适配器
 *
 */
public class NoticeAdapter extends BaseQuickAdapter<NoticeListBean.BodyBean,BaseViewHolder> {
    /**
     * The layout must contain tv_notice, tv_notice_title and tv_notice_time, or convert gets null
     * views.
     */
    public NoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.BodyBean item) {
        TextView textView=helper.getView(R.id.tv_notice);
        TextView tv_notice_title=helper.getView(R.id.tv_notice_title);
        TextView tv_notice_time=helper.getView(R.id.tv_notice_time);
        // The content is parsed as HTML, so its markup shows as styled text.
        textView.setText(Html.fromHtml(item.getNoticeContent()));
        tv_notice_title.setText(item.getNoticeTitle());
        // createTime is a boxed number; longValue() throws NullPointerException when it is null.
        tv_notice_time.setText(DataUtils.getTodayDateTime(item.getCreateTime().longValue()));
    }
}
