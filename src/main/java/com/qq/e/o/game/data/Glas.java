package com.qq.e.o.game.data;

/**
 * An ad slot of the game pages: where it is (glal, see HXADGameH5.AD_POS) and which ad type runs
 * there (glat, see HXADConfig.AD_TYPE).
 */
public class Glas {
    private int glal;
    private int glat;

    /**
     * A position code of HXADGameH5.AD_POS; 0 if the answer omits it.
     */
    public int getGlal() {
        return glal;
    }

    public int getGlat() {
        return glat;
    }
}
