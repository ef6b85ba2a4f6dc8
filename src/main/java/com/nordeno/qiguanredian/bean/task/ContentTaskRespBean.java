/*
 * Holds the coin reward returned after a content task is saved.
 */
package com.nordeno.qiguanredian.bean.task;

/**
 * 内容任务完成后的奖励
 */
public class ContentTaskRespBean {

    /** 奖励金币 */
    private int money;

    /**
     * A missing field gives 0.
     */
    public int getMoney() {
        return money;
    }
}
