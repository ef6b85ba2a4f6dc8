/*
 * Binds each withdrawal record into a row: a fixed 提现 label, the amount followed by 元, the account
 * name and the payee account, and the request time formatted by FormatUtils.
 */
package com.nordeno.qiguanredian.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.WithDrawListBean;
import com.nordeno.qiguanredian.utils.FormatUtils;

/**
 * Withdrawal rows: amount in yuan, the account paid to and the time of the request.
 */
public class WithdrawListAdapter extends BaseQuickAdapter<WithDrawListBean.ResultsBean, BaseViewHolder> {

    public WithdrawListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, WithDrawListBean.ResultsBean item) {
        holder.setText(R.id.tv_moneyTypeName, "提现");
        holder.setText(R.id.tv_money, item.getMoney() + "元");
        holder.setText(R.id.tv_accountName, item.getAccountName() + " " + item.getPayAccount());
        // timeStamp2Date takes seconds.
        holder.setText(R.id.tv_time, FormatUtils.timeStamp2Date(String.valueOf(item.getCreateTime() / 1000)));
    }
}
