/*
 * Game data record posted by HttpUtils.sendGameDataRecReq with CODE 101008 to the log address,
 * adding gd and ut to GameLog's fields.
 */
package com.qq.e.o.d.request;

import com.qq.e.o.d.model.GameLog;

public class GameDataRecReq extends GameLog {
    public static final int CODE = 101008;

    private int gd;
    private int ut;

    public int getGd() {
        return gd;
    }

    public int getUt() {
        return ut;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }
}
