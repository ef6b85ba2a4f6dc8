package com.nordeno.qiguanredian.net.bean;

/**
 * 公告
 */
public class AgreementBean {

    /** 标题 */
    public String title;

    /** 正文（html） */
    public String content;
}
