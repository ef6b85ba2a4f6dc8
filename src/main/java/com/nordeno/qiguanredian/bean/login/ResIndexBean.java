/*
 * Holds one configuration value, such as a feature address, read through its getter.
 */
package com.nordeno.qiguanredian.bean.login;

/**
 * 参数配置（如某个功能的地址）
 */
public class ResIndexBean {

    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }
}
