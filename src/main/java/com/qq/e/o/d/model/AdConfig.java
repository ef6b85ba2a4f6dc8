/*
 * Plain mutable holder for four ad settings, carried as the cfg field of AdConfigResp; each field
 * keeps Java's default (0 or null) until its setter runs.
 */
package com.qq.e.o.d.model;

public class AdConfig {
    // 广告开关
    private int act;
    //广告曝光检测时间
    private int ect;
    //广告下发策略
    private String sr;
    //广告展示策略
    private int adp;

    public int getAct() {
        return act;
    }

    public int getAdp() {
        return adp;
    }

    public int getEct() {
        return ect;
    }

    public String getSr() {
        return sr;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setAdp(int adp) {
        this.adp = adp;
    }

    public void setEct(int ect) {
        this.ect = ect;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    @Override
    public String toString() {
        // Builds a one-line text form for logging; a null sr prints as sr='null' rather than
        // failing.
        return "AdConfig{" +
                "act=" + act +
                ", ect=" + ect +
                ", sr='" + sr + '\'' +
                ", adp=" + adp +
                '}';
    }
}
