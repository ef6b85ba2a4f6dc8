package com.nordeno.qiguanredian.net.bean;

/**
 * 签到结果
 */
public class ResSign {

    /** 提示信息 */
    public String msg;
}
