package com.qq.e.o.bridge;

import com.qq.e.o.sdk.impl.info.TInfo;

/**
 * What the H5 ad page's "loadAd" handler gets: the placement id, the ad size in pixels and the
 * terminal info.
 */
public class AdParams {
    private String posId;
    private int width;
    private int height;
    /**
     * Sent whole, so the page gets the screen size and app id too.
     */
    private TInfo tInfo;

    public AdParams(String posId, int width, int height, TInfo tInfo) {
        this.posId = posId;
        this.width = width;
        this.height = height;
        this.tInfo = tInfo;
    }
}
