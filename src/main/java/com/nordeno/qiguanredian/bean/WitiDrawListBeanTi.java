/*
 * Holds the withdrawal amount tiers, parsed directly from a response that carries its own status
 * and a list of tiers.
 */
package com.nordeno.qiguanredian.bean;

import java.util.List;

/**
 * 可提现的金额档位（接口直接返回，不带 BaseResultEntity 外壳）
 */
public class WitiDrawListBeanTi {

    private int status;

    private List<BodyBean> body;

    public int getStatus() {
        return status;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * One tier; a missing money field parses as 0.
     */
    public static class BodyBean {

        /** 提现金额（元） */
        private int money;

        public int getMoney() {
            return money;
        }
    }
}
