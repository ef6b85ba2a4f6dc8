/*
 * Holds the income-record list parsed from a response; each ResultsBean row keeps its type, time,
 * amount and remark as strings, so callers must parse the time and amount themselves.
 */
package com.nordeno.qiguanredian.bean;

import java.util.List;

/**
 * 收入记录
 */
public class IncomeParentBean {

    /**
     * Stays null when the response has no results field, so callers should check before iterating.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        /** 收入类型 */
        private String typeName;

        /** 时间（毫秒时间戳） */
        private String createTime;

        /** 金额（元） */
        private String cmoney;

        /** 备注 */
        private String remark;

        public String getTypeName() {
            return typeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCmoney() {
            return cmoney;
        }

        public String getRemark() {
            return remark;
        }
    }
}
