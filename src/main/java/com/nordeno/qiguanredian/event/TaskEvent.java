/*
 * Wraps the task that was clicked so subscribers receive it whole.
 */
package com.nordeno.qiguanredian.event;

import com.nordeno.qiguanredian.bean.task.CustomTaskBean;

/**
 * 点击了一个应用内处理的任务
 */
public class TaskEvent {

    /**
     * Final, so the task reference cannot change after the event is posted.
     */
    private final CustomTaskBean task;

    public TaskEvent(CustomTaskBean task) {
        this.task = task;
    }

    public CustomTaskBean getTask() {
        return task;
    }
}
