/*
 * Holds a native ad view and a type number in the feed. It is built in the app through its
 * setters, not parsed from JSON.
 */
package com.nordeno.qiguanredian.net.bean;

import android.view.View;

/**
 * 信息流里的一条原生广告（广告的 View 和类型）
 */
public class HXNativeADBean {

    /** 广告类型 */
    private int type;

    /** 广告 View */
    private View adView;

    /**
     * Defaults to 0 until setType is called.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Null until setAdView is called, so a feed row showing it should check.
     */
    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }
}
