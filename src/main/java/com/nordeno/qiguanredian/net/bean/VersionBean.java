/*
 * Holds the latest version info: its number, download link, notes and an update-type flag.
 */
package com.nordeno.qiguanredian.net.bean;

/**
 * 最新版本
 */
public class VersionBean {

    /** 版本号 */
    private int version;

    /** 下载地址 */
    private String url;

    /** 更新说明，用 "//" 分行 */
    private String msg;

    /** 1 为强制更新 */
    private int type;

    public int getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Any value other than 1 means the update can be skipped.
     */
    public int getType() {
        return type;
    }
}
