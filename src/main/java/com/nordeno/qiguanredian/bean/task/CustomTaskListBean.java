/*
 * Groups coin tasks into four lists, one per key in the response; a group missing from the
 * response is null, not empty.
 */
package com.nordeno.qiguanredian.bean.task;

import java.util.List;

/**
 * 金币任务列表，按分组
 */
public class CustomTaskListBean {

    /**
     * Has no description of its own; parsed the same way as the other groups.
     */
    private List<CustomTaskBean> xlrw;

    /** 日常任务 */
    private List<CustomTaskBean> rcrw;

    /** 新手任务 */
    private List<CustomTaskBean> xsrw;

    /** 其他任务 */
    private List<CustomTaskBean> qtrw;

    public List<CustomTaskBean> getXlrw() {
        return xlrw;
    }

    public List<CustomTaskBean> getRcrw() {
        return rcrw;
    }

    public List<CustomTaskBean> getXsrw() {
        return xsrw;
    }

    public List<CustomTaskBean> getQtrw() {
        return qtrw;
    }
}
