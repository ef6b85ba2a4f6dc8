/*
 * Routes a task tap by its target: an empty target or "self" posts a TaskEvent on the default
 * EventBus, "blank" opens a web task page, and any other value does nothing.
 */
package com.nordeno.qiguanredian.ui.adapter.task;

import android.content.Context;
import android.text.TextUtils;

import com.nordeno.qiguanredian.bean.task.CustomTaskBean;
import com.nordeno.qiguanredian.event.TaskEvent;
import com.nordeno.qiguanredian.ui.activity.TaskWebHelperActivity;

import org.greenrobot.eventbus.EventBus;

public class TaskClick {
    private static final String TAG = "TaskClick";

    private static final String TARGET_SELF = "self";
    private static final String TARGET_BLANK = "blank";

    public static void click(Context context, CustomTaskBean item) {
        final String target = item.getTarget();
        // For example, target "blank" opens the web page, while a target such as "other" also
        // returns here without any action.
        if (!TextUtils.isEmpty(target) && !TextUtils.equals(TARGET_SELF, target)) {
            if (TextUtils.equals(TARGET_BLANK, target)) {
                //打开一个 web 任务的页面
                TaskWebHelperActivity.newIntent(context, item);
            }
            return;
        }
        clickTaskSelf(item);
    }

    /**
     * 通过 EventBus 发出任务事件
     */
    private static void clickTaskSelf(CustomTaskBean taskBean) {
        TaskEvent event = new TaskEvent(taskBean);
        EventBus.getDefault().post(event);
    }

}
