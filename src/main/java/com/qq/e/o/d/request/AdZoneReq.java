package com.qq.e.o.d.request;

import com.qq.e.o.sdk.impl.info.TInfo;

/**
 * Reward video request to the ZT ad server (105001): the terminal info, carrying the app id, and
 * the ad id.
 */
public class AdZoneReq {
    private TInfo ti;
    private String aid;

    /**
     * The app id rides inside ti (TInfo.setAppid), not as a field of its own.
     */
    public void setTi(TInfo ti) {
        this.ti = ti;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
