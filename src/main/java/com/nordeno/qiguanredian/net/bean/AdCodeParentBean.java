/*
 * Holds which ad provider is active and the list of its slot configurations.
 */
package com.nordeno.qiguanredian.net.bean;

import java.util.List;

/**
 * 广告配置：使用哪家广告和各广告位
 */
public class AdCodeParentBean {

    /** 广告类型 */
    private String adStateType;

    /** 广告位列表 */
    private List<AdCodeBean> list;

    public String getAdStateType() {
        return adStateType;
    }

    /**
     * Null when the response has no list.
     */
    public List<AdCodeBean> getList() {
        return list;
    }
}
