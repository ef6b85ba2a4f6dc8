package com.nordeno.qiguanredian.event;

/**
 * 继续阅读（翻倍奖励弹窗关闭后重新开始计时）
 */
public class NewsGoOnReadEvent {
}
