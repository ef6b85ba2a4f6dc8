/*
 * Bean describing the device and app behind a request; AdConfigReq and AdRequest each embed one as
 * ti, so it travels inside the JSON body that HttpUtils posts. It has the GameLog fields plus isn
 * and aps, but no toString, so logging an instance shows only the default object text.
 */
package com.qq.e.o.d.model;

public class TerminalInfo {

    private String hm; // 硬件型号
    private String ht; // 硬件类型
    private String ov; // 操作系统版本
    private String ch; // 渠道
    private String ei; // 设备ID
    private String idfa; // iOS
    private String idfv; // iOS
    private String si; // 会话ID
    /**
     * Holds the SIM number string exactly as given; nothing here masks or checks it.
     */
    private String isn; // 手机sim卡号
    private int nt; // 网络类型
    private String pkg; // 应用包名
    private String apv;// 应用版本号
    private String svm; // sdk版本号
    private String cid; // 客户端ID
    /**
     * An int, so it reads as 0 when never set, like the separate aps field that GameAdDataRecReq
     * adds to GameLog.
     */
    private int aps;

    public int getAps() {
        return aps;
    }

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

    public String getIsn() {
        return isn;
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

    public void setAps(int aps) {
        this.aps = aps;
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

    public void setIsn(String isn) {
        this.isn = isn;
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
}
