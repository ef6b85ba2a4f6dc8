/*
 * Carries the reward multiple chosen for doubling, fixed when the event is built.
 */
package com.nordeno.qiguanredian.event;

/**
 * 阅读奖励翻倍：看激励视频领取几倍奖励
 */
public class NewsMultipleEvent {

    /** 翻倍的倍数 */
    private final int reward_num;

    /**
     * The value is stored as is; there is no range check.
     */
    public NewsMultipleEvent(int multipleNum) {
        reward_num = multipleNum;
    }

    public int getReward_num() {
        return reward_num;
    }
}
