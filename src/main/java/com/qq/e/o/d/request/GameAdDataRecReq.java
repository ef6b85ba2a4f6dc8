/*
 * Game ad record: the inherited GameLog fields plus act, oid, aps and gd, sent by
 * HttpUtils.sendGameAdDataRecReq with CODE 101009 to the log address. The int fields read as 0
 * when unset.
 */
package com.qq.e.o.d.request;

import com.qq.e.o.d.model.GameLog;

public class GameAdDataRecReq extends GameLog {
    public static final int CODE = 101009;

    private int act;
    private String oid;
    private int aps;
    private int gd;

    public int getAct() {
        return act;
    }

    public int getAps() {
        return aps;
    }

    public int getGd() {
        return gd;
    }

    public String getOid() {
        return oid;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setAps(int aps) {
        this.aps = aps;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
