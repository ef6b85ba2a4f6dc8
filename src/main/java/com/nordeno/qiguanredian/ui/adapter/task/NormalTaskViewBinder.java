/*
 * Binds a task into a text-only row with a name, a description, a reward and an action button, and
 * only the button forwards taps to TaskClick. An empty description or button title falls back to
 * other text, so neither is left blank.
 */
package com.nordeno.qiguanredian.ui.adapter.task;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;

import me.drakeet.multitype.ItemViewBinder;

public class NormalTaskViewBinder extends ItemViewBinder<CustomTaskBean, NormalTaskViewBinder.TaskViewHolder> {
    @Override
    protected TaskViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.task_item_normal, parent, false);
        return new TaskViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(TaskViewHolder holder, CustomTaskBean item) {
        holder.bind(item);
        // Only the button reacts to taps; the rest of the row has no listener.
        holder.mTaskDooo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskClick.click(v.getContext(), item);
            }
        });
    }

    static class TaskViewHolder extends BaseViewHolder {

        TextView mTvTaskDesc = getView(R.id.text_task_desc);

        TextView mTvTaskName = getView(R.id.text_task_name);
        TextView mTvReward = getView(R.id.text_task_reward);
        TextView mTaskDooo = getView(R.id.text_task_dooo);

        public TaskViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(CustomTaskBean item) {
            String title = item.getTitle();
            mTvTaskName.setText(title);
            String content = item.getContent();
            // When content is null or empty, the description repeats the title; for example, title
            // "Sign in" with empty content shows "Sign in" on both lines.
            if (TextUtils.isEmpty(content)) {
                mTvTaskDesc.setText(title);
            } else {
                mTvTaskDesc.setText(content);
            }

            mTvReward.setText(item.getIntegral());
            String buttontitle = item.getButtontitle();
            if (TextUtils.isEmpty(buttontitle)) {
                // An empty button title defaults to 领取, the same label the icon rows use.
                mTaskDooo.setText("领取");
            } else {
                mTaskDooo.setText(buttontitle);
            }
        }
    }

}
