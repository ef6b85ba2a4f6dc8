/*
 * Holds one coin task as parsed from the server. It is Serializable, so a whole task can be
 * serialized. target decides whether a click is handled in the app or opens url.
 */
package com.nordeno.qiguanredian.bean.task;

import java.io.Serializable;

/**
 * 金币任务
 */
public class CustomTaskBean implements Serializable {

    /** 任务id */
    private String id;

    /** 任务地址（网页任务） */
    private String url;

    /** 任务名称 */
    private String title;

    /** 必须停留的时长 */
    private String musttime;

    /** 图标 */
    private String icon;

    /** 奖励说明 */
    private String integral;

    /** 按钮文字 */
    private String buttontitle;

    /** 任务说明 */
    private String content;

    /** 打开方式："self" 应用内处理，"blank" 打开网页 */
    private String target;

    /** 本次发放的金币 */
    private double payIntegral;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Kept as text, so a caller has to parse it before using it as a number.
     */
    public String getMusttime() {
        return musttime;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Display text, unlike payIntegral, which is the numeric amount.
     */
    public String getIntegral() {
        return integral;
    }

    public String getButtontitle() {
        return buttontitle;
    }

    public String getContent() {
        return content;
    }

    public String getTarget() {
        return target;
    }

    /**
     * A double, so a fractional amount such as 0.5 is kept.
     */
    public double getPayIntegral() {
        return payIntegral;
    }
}
