/*
 * Lists income records from IncomeParentBean.ResultsBean. Each row shows the type name, the cmoney
 * amount with a 元 suffix, the remark in the account-name view, and a date built from the
 * createTime string.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.IncomeParentBean;
import com.nordeno.qiguanredian.utils.FormatUtils;

public class MoneyIncomeRecordAdapter extends BaseQuickAdapter<IncomeParentBean.ResultsBean, BaseViewHolder> {

    public MoneyIncomeRecordAdapter() {
        super(R.layout.list_item_income_all);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeParentBean.ResultsBean resultsBean) {
        // A null or empty type name leaves the view unchanged, so a recycled row can still show an
        // earlier record's type.
        if (!TextUtils.isEmpty(resultsBean.getTypeName())) {
            holder.setText(R.id.tv_moneyTypeName, resultsBean.getTypeName());
        }

        String createTime = resultsBean.getCreateTime();
        // Drops the last three characters, so "1700000000123" becomes "1700000000". A null
        // createTime or one shorter than three characters throws before any text is set for time.
        String substring = createTime.substring(0, createTime.length()-3);
        holder.setText(R.id.tv_money, resultsBean.getCmoney() + "元");
        holder.setText(R.id.tv_accountName, resultsBean.getRemark());
        holder.setText(R.id.tv_time, FormatUtils.timeStamp2Date(substring));
    }
}
