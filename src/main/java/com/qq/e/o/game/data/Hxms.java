package com.qq.e.o.game.data;

import com.qq.e.o.domain.model.GameInfo;

import java.util.List;

/**
 * A section of the game list: its name (mn), its style (st) and its games (gs).
 */
public class Hxms {
    private String mn;
    private int st;
    private List<GameInfo> gs;

    public String getMn() {
        return mn;
    }

    public void setMn(String mn) {
        this.mn = mn;
    }

    public void setSt(int st) {
        this.st = st;
    }

    /**
     * Null, not empty, when the answer gives no gs; callers check before looping.
     */
    public List<GameInfo> getGs() {
        return gs;
    }

    public void setGs(List<GameInfo> gs) {
        this.gs = gs;
    }
}
