package com.nordeno.qiguanredian.net.bean;

/**
 * 徒弟
 */
public class ApprenticeBean {

    /** 手机号 */
    public String mobile;

    /** 注册时间（毫秒时间戳） */
    public long registerTime;
}
