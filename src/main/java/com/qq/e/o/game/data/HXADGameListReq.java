/*
 * Game list request body; ti stays null until setTerminalInfo fills it.
 */
package com.qq.e.o.game.data;

import com.qq.e.o.d.model.TerminalInfo;

/**
 * Game list request (101005).
 */
public class HXADGameListReq {
    private TerminalInfo ti;

    public HXADGameListReq() {
    }

    public void setTerminalInfo(TerminalInfo terminalInfo) {
        this.ti = terminalInfo;
    }
}
