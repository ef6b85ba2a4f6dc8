/*
 * Shows a ranked list of hot search terms. Each row gets its 1-based rank, coloured by position,
 * and its term. Tapping a row whose term is non-empty starts the search detail screen for that
 * HotKey. setData swaps in a new list and redraws.
 */
package com.nordeno.qiguanredian.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.net.bean.HotKey;
import com.nordeno.qiguanredian.ui.activity.news.search.SearchDetailActivity;

import java.util.List;

public class HotKeyAdapter extends RecyclerView.Adapter<HotKeyAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Stays null until setData is called. getItemCount reports 0 while it is null, so no bind
     * reaches getItem before data exists.
     */
    private List<HotKey> dataList;

    public HotKeyAdapter(Context mContext) {
        this.mContext = mContext;
        layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public HotKeyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_search_hot_key_layout, parent, false);
        return new HotKeyAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final HotKeyAdapter.MyViewHolder holder, final int position) {
        final HotKey item = getItem(position);
        // Turns the position into a 1-based rank, so position 0 shows "1".
        holder.tv_keyNum.setText((position + 1) + "");
        // Ranks 1 to 3 get their own colours and all later ranks share colorRank4. The else branch
        // resets the colour, which a recycled top-three holder would otherwise keep.
        if (position == 0) {
            holder.tv_keyNum.setTextColor(mContext.getResources().getColor(R.color.colorRank1));
        } else if (position == 1) {
            holder.tv_keyNum.setTextColor(mContext.getResources().getColor(R.color.colorRank2));
        } else if (position == 2) {
            holder.tv_keyNum.setTextColor(mContext.getResources().getColor(R.color.colorRank3));
        } else {
            holder.tv_keyNum.setTextColor(mContext.getResources().getColor(R.color.colorRank4));
        }
        // A null or empty term leaves the name view as it was, which for a recycled holder is an
        // earlier row's term.
        if (!TextUtils.isEmpty(item.getTerm())) {
            holder.tv_keyName.setText(item.getTerm());
        }
        holder.rl_hotKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The term is checked again at click time, so rows without a term do nothing when
                // tapped.
                if (!TextUtils.isEmpty(item.getTerm())) {
                    mContext.startActivity(SearchDetailActivity.getSearchIntent(mContext, item));

                }
            }
        });
    }

    private HotKey getItem(int position) {
        // There is no bounds check. It relies on RecyclerView only asking for positions below
        // getItemCount.
        return dataList.get(position);
    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setData(List<HotKey> itemDataList) {
        // Keeps the caller's list itself rather than a copy, so later edits by the caller appear
        // only after another notify.
        this.dataList = itemDataList;
        notifyDataSetChanged();
    }


    /**
     * Looks up the rank, term and row container once per inflated view, so binding does not search
     * the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_keyNum;
        private TextView tv_keyName;
        private RelativeLayout rl_hotKey;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_keyNum = itemView.findViewById(R.id.tv_keyNum);
            tv_keyName = itemView.findViewById(R.id.tv_keyName);
            rl_hotKey = itemView.findViewById(R.id.rl_hotKey);
        }
    }
}
