package com.nordeno.qiguanredian.bean.user;

/**
 * 金币收入明细
 */
public class IncomeBean {

    /** 收入类型 */
    public String typeName;

    /** 时间（毫秒时间戳） */
    public String createTime;

    /** 金币数 */
    public String umoney;
}
