/*
 * Holds a page of withdrawal records, each with amount, account name, account and time.
 */
package com.nordeno.qiguanredian.net.bean;

import java.util.List;

/**
 * 提现记录
 */
public class WithDrawListBean {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        /** 提现金额（元） */
        private int money;

        /** 真实姓名 */
        private String accountName;

        /** 支付宝账号 */
        private String payAccount;

        /** 申请时间（毫秒时间戳） */
        private long createTime;

        public int getMoney() {
            return money;
        }

        public String getAccountName() {
            return accountName;
        }

        public String getPayAccount() {
            return payAccount;
        }

        /**
         * A primitive long, so a missing time parses as 0 rather than null.
         */
        public long getCreateTime() {
            return createTime;
        }
    }
}
