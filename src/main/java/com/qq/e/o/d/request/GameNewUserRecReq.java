/*
 * GameLog plus gd, sent by HttpUtils.sendGameNewUserRecReq with CODE 101007.
 */
package com.qq.e.o.d.request;

import com.qq.e.o.d.model.GameLog;

public class GameNewUserRecReq extends GameLog {

    public static final int CODE = 101007;

    private int gd;

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }
}
