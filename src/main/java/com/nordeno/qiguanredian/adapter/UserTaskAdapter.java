/*
 * Backs a RecyclerView with a list of TaskBean. Each row is inflated from item_task, and
 * TaskViewHolder looks up its views once. The adapter also acts as a click listener: a click on
 * tv_task_button reads the row index from the view's tag and passes that task to jump. replaceData
 * changes the contents in place and refreshes the whole list.
 */
package com.nordeno.qiguanredian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.TaskBean;

import java.util.List;

/**
 * 用户任务适配器
 *
 */
public class UserTaskAdapter extends RecyclerView.Adapter<UserTaskAdapter.TaskViewHolder> implements View.OnClickListener{
    private LayoutInflater layoutInflater;
    private List<TaskBean> dataList;
    private SparseBooleanArray mPositionState = new SparseBooleanArray();
    private Context mContext;
    private String adTitle = "";
    private String type = "";
    private String daily_coin = "";

    /**
     * The caller's list is kept by reference, not copied, so replaceData later clears and refills
     * that same list.
     */
    public UserTaskAdapter(Context context, List<TaskBean> list, String type) {
        this.dataList = list;
        this.mContext = context;
        this.type = type;
        // The ad title and daily-coin strings are read once here; context must be non-null.
        adTitle = this.mContext.getResources().getString(R.string.ad_title);
        daily_coin = this.mContext.getResources().getString(R.string.tv_dailycoin);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        View view = layoutInflater.inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, or the count throws.
        return dataList.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_task_button:
                // The tag must be an Integer row index. A missing tag throws NullPointerException
                // on unboxing, and another type throws ClassCastException.
                TaskBean item = dataList.get((int) v.getTag());
                jump(item);
                break;
        }

    }

    private void jump(TaskBean item) {
    }

    public void replaceData(List<TaskBean> list) {
        // If the same list comes back, clearing it would empty it before addAll, so copying is
        // skipped and only the refresh runs.
        if (this.dataList != list) {
            // This also clears the list the caller passed to the constructor.
            dataList.clear();
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView tv_task_title;
        TextView tv_task_money;
        CheckBox cb_is_complete;
        ImageView iv_arrow;
        TextView tv_task_content;
        TextView tv_task_button;
        LinearLayout ll_show;
        LinearLayout ll_three_show;

        TaskViewHolder(View itemView) {
            super(itemView);
            tv_task_title = (TextView) itemView.findViewById(R.id.tv_task_title);
            tv_task_money = (TextView) itemView.findViewById(R.id.tv_task_money);
            cb_is_complete = (CheckBox) itemView.findViewById(R.id.cb_is_complete);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            tv_task_content = (TextView) itemView.findViewById(R.id.tv_task_content);
            tv_task_button = (TextView) itemView.findViewById(R.id.tv_task_button);
            ll_show = (LinearLayout) itemView.findViewById(R.id.ll_show);
            ll_three_show = (LinearLayout) itemView.findViewById(R.id.ll_three_show);
        }
    }

}
