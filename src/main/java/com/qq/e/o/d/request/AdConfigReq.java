/*
 * Body of the ad configuration request: HttpUtils.sendAdConfigReq serializes it to JSON and sends
 * it with CODE 101001 placed in the request head.
 */
package com.qq.e.o.d.request;

import com.qq.e.o.d.model.TerminalInfo;

public class AdConfigReq {
    public static final int CODE = 101001;

    private TerminalInfo ti;
    private String scv;

    public String getScv() {
        return scv;
    }

    public TerminalInfo getTerminalInfo() {
        return ti;
    }

    public void setScv(String scv) {
        this.scv = scv;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.ti = terminalInfo;
    }
}
