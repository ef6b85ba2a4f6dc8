/*
 * Shows a list of TxNum amounts, each as N元. The choice is kept in the TxNum objects themselves. A
 * tap marks exactly the tapped item as checked, redraws all rows and tells the listener.
 * getWithDrawMoney scans for the first checked item, setData copies a new list in, and clearCheck
 * unchecks everything.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.adapter.bean.TxNum;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of withdrawal amounts; a tap chooses one amount and unchooses the others.
 */
public class TxNumAdapter extends RecyclerView.Adapter<TxNumAdapter.ViewHolder> {

    private Context mContext;
    /**
     * setData copies the entries into this list, but the TxNum objects are shared with the caller,
     * so check flags set here are seen on both sides.
     */
    private List<TxNum> mData = new ArrayList<>();
    private OnItemSelectListener mOnItemSelectListener;

    public TxNumAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<TxNum> list) {
        mData.clear();
        // A null list simply empties the grid.
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearCheck() {
        for (TxNum txNum : mData) {
            txNum.setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 选中的提现金额，没有选中时为0
     */
    public int getWithDrawMoney() {
        for (TxNum txNum : mData) {
            if (txNum.isCheck()) {
                return txNum.getNum();
            }
        }
        // If several items were passed in already checked, the first one in list order wins.
        return 0;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mOnItemSelectListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tx_num, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TxNum txNum = mData.get(position);
        // For example, an amount of 50 shows as 50元.
        holder.tvNum.setText(String.format("%d元", txNum.getNum()));
        // The background selector shows the chosen amount.
        holder.tvNum.setSelected(txNum.isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TxNum item : mData) {
                    // The comparison is by identity, so only the tapped object becomes checked,
                    // even if another entry has the same amount.
                    item.setCheck(item == txNum);
                }
                // A full redraw is needed because the row that was checked before may be anywhere
                // in the list.
                notifyDataSetChanged();
                if (mOnItemSelectListener != null) {
                    mOnItemSelectListener.onItemSelect(txNum);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(TxNum txNum);
    }
}
