/*
 * Holds withdrawal-rule text parsed directly from a response whose status sits beside the text.
 */
package com.nordeno.qiguanredian.bean;

/**
 * 提现规则（接口直接返回，不带 BaseResultEntity 外壳），body 是规则文字
 */
public class TxRulesBean {

    private int status;

    private String body;

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
