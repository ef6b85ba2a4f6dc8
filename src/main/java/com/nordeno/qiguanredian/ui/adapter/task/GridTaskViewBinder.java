/*
 * Renders each task as a grid cell with an icon and a title. Tapping anywhere on the cell passes
 * the task to TaskClick, which decides between opening a web page and posting a task event.
 */
package com.nordeno.qiguanredian.ui.adapter.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;

import me.drakeet.multitype.ItemViewBinder;

public class GridTaskViewBinder extends ItemViewBinder<CustomTaskBean, GridTaskViewBinder.TaskViewHolder> {

    @Override
    protected TaskViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.task_item_grid, parent, false);
        return new TaskViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(TaskViewHolder holder, CustomTaskBean item) {
        holder.bind(item);
        // Here the whole cell is clickable, unlike the icon and normal task rows, where only the
        // action button reacts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskClick.click(v.getContext(), item);
            }
        });
    }

    static class TaskViewHolder extends BaseViewHolder {
        /**
         * Looked up once in the field initializers, which run after the super constructor has
         * stored itemView.
         */
        SimpleDraweeView mIconTask = getView(R.id.icon_task);
        TextView mTvTaskName = getView(R.id.text_task_name);

        public TaskViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(CustomTaskBean item) {
            mIconTask.setImageURI(item.getIcon());
            mTvTaskName.setText(item.getTitle());
        }
    }
}
