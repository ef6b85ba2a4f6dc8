/*
 * Holds one customer-service contact entry; type decides how value and key are used.
 */
package com.nordeno.qiguanredian.net.bean;

/**
 * 联系客服的一项（QQ、QQ群、微信等）
 */
public class ResNewContactKeFu {

    /** 名称 */
    private String title;

    /** 号码 */
    private String value;

    /** 类型："qq"、"qq_q"（QQ群）或其他 */
    private String type;

    /** QQ群的key */
    private String key;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getType() {
        return type;
    }

    /**
     * Only relevant when type is "qq_q"; other entries may leave it null.
     */
    public String getKey() {
        return key;
    }
}
