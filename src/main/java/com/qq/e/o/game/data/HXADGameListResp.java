package com.qq.e.o.game.data;

import java.util.List;

/**
 * Answer to the game list request: the sections and the ad slots of the game pages.
 */
public class HXADGameListResp {
    private List<Hxms> hxms;
    private List<Glas> glas;

    public List<Hxms> getHxms() {
        return hxms;
    }

    /**
     * Null when the answer has no glas; check before iterating.
     */
    public List<Glas> getGlas() {
        return glas;
    }
}
