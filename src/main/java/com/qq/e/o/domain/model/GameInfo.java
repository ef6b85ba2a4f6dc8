package com.qq.e.o.domain.model;

/**
 * One mini game: id (gd), name (gn), page url (gu), icon url (giu), banner url (gbu), player
 * count (gun) and the script injected into its page (gjs).
 */
public class GameInfo {
    /**
     * gd and gun are ints, so a missing field reads 0.
     */
    private int gd;
    private String gn;
    private String gu;
    private String giu;
    private String gbu;
    private int gun;
    private String gjs;

    public int getGd() {
        return gd;
    }

    public void setGd(int gd) {
        this.gd = gd;
    }

    public String getGn() {
        return gn;
    }

    public void setGn(String gn) {
        this.gn = gn;
    }

    public String getGu() {
        return gu;
    }

    public void setGu(String gu) {
        this.gu = gu;
    }

    public String getGiu() {
        return giu;
    }

    public void setGiu(String giu) {
        this.giu = giu;
    }

    public String getGbu() {
        return gbu;
    }

    public void setGbu(String gbu) {
        this.gbu = gbu;
    }

    public int getGun() {
        return gun;
    }

    public void setGun(int gun) {
        this.gun = gun;
    }

    /**
     * Script text run in the game page, not a url like gu, giu and gbu.
     */
    public String getGjs() {
        return gjs;
    }

    public void setGjs(String gjs) {
        this.gjs = gjs;
    }
}
