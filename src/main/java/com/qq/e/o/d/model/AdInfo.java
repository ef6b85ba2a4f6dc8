package com.qq.e.o.d.model;

/**
 * One network slot in a position's config: the platform code (sdt, see HXADConfig.AD_PLATFORM),
 * the network's app id, its placement id and, for networks that need one, its app key.
 */
public class AdInfo {
    // 广告平台
    private short sdt;
    // 应用ID
    private String ai;
    // 广告位ID
    private String adpi;
    // 应用Key
    private String ak;

    /**
     * A short, so platform codes must fit in -32768 to 32767.
     */
    public short getSdt() {
        return sdt;
    }

    public String getAi() {
        return ai;
    }

    public String getAdpi() {
        return adpi;
    }

    /**
     * Stays null when the config gives no key; only some networks need one.
     */
    public String getAk() {
        return ak;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "sdt=" + sdt +
                ", ai='" + ai + '\'' +
                ", adpi='" + adpi + '\'' +
                ", ak='" + ak + '\'' +
                '}';
    }
}
