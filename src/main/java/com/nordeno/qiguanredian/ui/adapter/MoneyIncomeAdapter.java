/*
 * Lists coin income records from IncomeBean. Each row shows the type name (blank if missing), the
 * umoney amount with a 金币 suffix, and a date built from the createTime string.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.user.IncomeBean;
import com.nordeno.qiguanredian.utils.FormatUtils;

public class MoneyIncomeAdapter extends BaseQuickAdapter<IncomeBean, BaseViewHolder> {

    public MoneyIncomeAdapter() {
        super(R.layout.list_item_shmx_all);
    }

    @Override
    protected void convert(BaseViewHolder holder, IncomeBean resultsBean) {
        if (!TextUtils.isEmpty(resultsBean.typeName)) {
            holder.setText(R.id.tv_moneyTypeName, resultsBean.typeName);
        } else {
            // A recycled row must not keep an earlier record's type name.
            holder.setText(R.id.tv_moneyTypeName, "");
        }

        String createTime = resultsBean.createTime;
        // Drops the last three characters before formatting, so "1700000000123" becomes
        // "1700000000". A createTime shorter than three characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        String substring = createTime.substring(0, createTime.length()-3);
        // The amount is shown as stored, with the suffix added straight after it.
        holder.setText(R.id.tv_money, resultsBean.umoney + "金币");
        holder.setText(R.id.tv_time, FormatUtils.timeStamp2Date(substring));
    }
}
