/*
 * Holds one ad slot's id, size and position, all as strings.
 */
package com.nordeno.qiguanredian.net.bean;

/**
 * 广告位配置
 */
public class AdCodeBean {

    /** 广告位id */
    private String adId;

    /** 广告宽度 */
    private String adWidth;

    /** 广告高度 */
    private String adHeight;

    /** 广告位置："1" ~ "5" */
    private String adSite;

    public String getAdId() {
        return adId;
    }

    /**
     * Text, so a caller must parse it to an int before using it as a size; the same holds for
     * getAdHeight.
     */
    public String getAdWidth() {
        return adWidth;
    }

    public String getAdHeight() {
        return adHeight;
    }

    public String getAdSite() {
        return adSite;
    }
}
