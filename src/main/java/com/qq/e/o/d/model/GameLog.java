/*
 * Common device, app and session fields that GameDataRecReq, GameNewUserRecReq and
 * GameAdDataRecReq inherit, so each of those game records carries the same context when HttpUtils
 * serializes it into a request body with JsonUtil. It is a plain bean: setters store values with
 * no checks and getters return them unchanged, so unset strings stay null. TerminalInfo repeats
 * these fields and adds two more.
 */
package com.qq.e.o.d.model;

public class GameLog {

    private String hm; // 硬件型号
    private String ht; // 硬件类型
    private String ov; // 操作系统版本
    private String ch; // 渠道
    private String ei; // 设备ID
    private String idfa; // iOS
    private String idfv; // iOS
    private String si; // 会话ID
    /**
     * Stored as an int, so a network type that is never set reads as 0 rather than null.
     */
    private int nt; // 网络类型
    private String pkg; // 应用包名
    private String apv;// 应用版本号
    private String svm; // sdk版本号
    private String cid; // 客户端ID

    public String getApv() {
        return apv;
    }

    public String getCh() {
        return ch;
    }

    public String getCid() {
        return cid;
    }

    public String getEi() {
        return ei;
    }

    public String getHm() {
        return hm;
    }

    public String getHt() {
        return ht;
    }

    public String getIdfa() {
        return idfa;
    }

    public String getIdfv() {
        return idfv;
    }

    public int getNt() {
        return nt;
    }

    public String getOv() {
        return ov;
    }

    public String getPkg() {
        return pkg;
    }

    public String getSi() {
        return si;
    }

    public String getSvm() {
        return svm;
    }

    public void setApv(String apv) {
        this.apv = apv;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setEi(String ei) {
        this.ei = ei;
    }

    public void setHm(String hm) {
        this.hm = hm;
    }

    public void setHt(String ht) {
        this.ht = ht;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setIdfv(String idfv) {
        this.idfv = idfv;
    }

    public void setNt(int nt) {
        this.nt = nt;
    }

    public void setOv(String ov) {
        this.ov = ov;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setSi(String si) {
        this.si = si;
    }

    public void setSvm(String svm) {
        this.svm = svm;
    }

    @Override
    public String toString() {
        // Prints every field for logging, the device and session identifiers included, so the
        // output holds per-device data; null strings print as 'null'.
        return "GameLog{" +
                "hm='" + hm + '\'' +
                ", ht='" + ht + '\'' +
                ", ov='" + ov + '\'' +
                ", ch='" + ch + '\'' +
                ", ei='" + ei + '\'' +
                ", idfa='" + idfa + '\'' +
                ", idfv='" + idfv + '\'' +
                ", si='" + si + '\'' +
                ", nt=" + nt +
                ", pkg='" + pkg + '\'' +
                ", apv='" + apv + '\'' +
                ", svm='" + svm + '\'' +
                ", cid='" + cid + '\'' +
                '}';
    }
}
