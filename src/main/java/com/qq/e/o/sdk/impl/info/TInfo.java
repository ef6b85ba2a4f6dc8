package com.qq.e.o.sdk.impl.info;

import com.qq.e.o.d.model.TerminalInfo;

/**
 * Terminal info as the H5 and ZT ad channels send it: TerminalInfo plus the screen size in pixels
 * and the app id of the ad.
 */
public class TInfo extends TerminalInfo {
    private int sw;
    private int sh;
    private String appid;

    public TInfo(int sw, int sh) {
        this.sw = sw;
        this.sh = sh;
    }

    public int getSw() {
        return sw;
    }

    public int getSh() {
        return sh;
    }

    /**
     * No constructor takes appid, so it must be set before sending.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }
}
