/*
 * Binds a task into a row with an icon, a name, a reward and an action button. Only the button is
 * clickable, and a tap goes through TaskClick. The bind step fills in defaults when the task
 * leaves its icon or button title empty.
 */
package com.nordeno.qiguanredian.ui.adapter.task;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;

import me.drakeet.multitype.ItemViewBinder;

public class IconTaskViewBinder extends ItemViewBinder<CustomTaskBean, IconTaskViewBinder.TaskViewHolder> {
    @Override
    protected TaskViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.task_item_icon, parent, false);
        return new TaskViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(TaskViewHolder holder, CustomTaskBean item) {
        holder.bind(item);
        // The listener is replaced on each bind so a recycled row acts on its current task.
        holder.mTaskDooo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskClick.click(v.getContext(), item);
            }
        });
    }

    static class TaskViewHolder extends BaseViewHolder {
        SimpleDraweeView mIconTask = getView(R.id.icon_task);
        TextView mTvTaskName = getView(R.id.text_task_name);
        TextView mTvReward = getView(R.id.text_task_reward);
        TextView mTaskDooo = getView(R.id.text_task_dooo);

        public TaskViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(CustomTaskBean item) {
            String imageUrl = item.getIcon();
            // TextUtils.isEmpty treats null and "" alike; either falls back to the bundled gold
            // icon drawable.
            if (TextUtils.isEmpty(imageUrl)) {
                mIconTask.setImageResource(R.drawable.icon_item_task_gold);
            } else {
                mIconTask.setImageURI(imageUrl);
            }
            mTvTaskName.setText(item.getTitle());
            mTvReward.setText(item.getIntegral());
            String buttontitle = item.getButtontitle();
            if (TextUtils.isEmpty(buttontitle)) {
                // A null or empty button title falls back to the default label 领取, so the button
                // is never blank.
                mTaskDooo.setText("领取");
            } else {
                mTaskDooo.setText(buttontitle);
            }
        }
    }
}
