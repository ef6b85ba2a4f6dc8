/*
 * Ad request body sent by HttpUtils.sendAdReq with CODE 101003 to the same address as the
 * configuration request; it pairs the oid string with the terminal info and scv.
 */
package com.qq.e.o.d.request;

import com.qq.e.o.d.model.TerminalInfo;

public class AdRequest {
    public static final int CODE = 101003;
    private String oid;
    private TerminalInfo ti;
    private String scv;

    public String getOid() {
        return oid;
    }

    public String getScv() {
        return scv;
    }

    public TerminalInfo getTerminalInfo() {
        return ti;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setScv(String scv) {
        this.scv = scv;
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.ti = terminalInfo;
    }
}
