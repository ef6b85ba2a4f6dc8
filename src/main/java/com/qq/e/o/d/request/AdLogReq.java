/*
 * Holds one ad event log record. Its fields are only set, one at a time, and it has no getters.
 * Any field not set stays null, or 0 for the int fields.
 */
package com.qq.e.o.d.request;

/**
 * Ad event log (101002): the device and app fields, the ad's position type (ads), platform (sdt),
 * order id and action (act, see HXADConfig.AD_ACTION), the error code of an error, and the reward
 * parameters of a reward.
 */
public class AdLogReq {
    private String hm;
    private String ht;
    private String ov;
    private String ch;
    private String ei;
    private String si;
    private int nt;
    private String pkg;
    private String apv;
    private String svm;
    private String cid;
    /**
     * ads, sdt and act are ints, so an unset one reads as 0 rather than missing.
     */
    private int ads;
    private int sdt;
    private String oid;
    private int act;
    /**
     * Null unless the event is an error.
     */
    private String errc;
    private String uid;
    /**
     * rna and rnu stay null unless the event is a reward.
     */
    private String rna;
    private String rnu;
    private String ext;

    public void setHm(String hm) {
        this.hm = hm;
    }

    public void setHt(String ht) {
        this.ht = ht;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setApv(String apv) {
        this.apv = apv;
    }

    public void setSvm(String svm) {
        this.svm = svm;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setAds(int ads) {
        this.ads = ads;
    }

    public void setSdt(int sdt) {
        this.sdt = sdt;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public void setErrc(String errc) {
        this.errc = errc;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRna(String rna) {
        this.rna = rna;
    }

    public void setRnu(String rnu) {
        this.rnu = rnu;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
