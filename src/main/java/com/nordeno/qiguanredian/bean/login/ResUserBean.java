package com.nordeno.qiguanredian.bean.login;

import com.nordeno.qiguanredian.bean.user.UserBean;

/**
 * 首页信息：收益、余额、签到情况和用户信息
 */
public class ResUserBean {

    /** 今日收益（金币） */
    public String totalTotayMoney;

    /** 累计收益（金币） */
    public String totalMoney;

    /** 当前余额（金币） */
    public String curBalance;

    /** 金币与元的兑换比例 */
    public String conversionRatio;

    /** 用户信息 */
    public UserBean memberInfo;

    /** 今日是否已签到，1 为已签到 */
    public int jrqd;

    /** 连续签到天数 */
    public int seriesCount;

    /** 微信阅读地址 */
    public String wxydUrl;

    /** 徒弟数 */
    public int tudiNum;
}
