package com.qq.e.o.d.model;

import java.util.List;

/**
 * The config of one ad position, as AdConfigResp carries it in aics, nads and gads: the position
 * type (apt, see HXADConfig.AD_TYPE), the native style (iat, only read for natives) and the
 * networks to try (acls). Each inner list is one tier: its networks load side by side, and the
 * next tier is tried only when all of them fail.
 */
public class AdInfoConfig {
    // 广告形式
    private int apt;
    // 原生广告样式
    private int iat;
    // 广告平台列表
    private List<List<AdInfo>> acls;

    public int getApt() {
        return apt;
    }

    /**
     * Only meaningful when apt is the native type.
     */
    public int getIat() {
        return iat;
    }

    /**
     * Outer order is the fallback order; inner order sets no priority, since a tier's networks
     * load together.
     */
    public List<List<AdInfo>> getAcls() {
        return acls;
    }

    @Override
    public String toString() {
        return "AdInfoConfig{" +
                "apt=" + apt +
                ", iat=" + iat +
                ", acls=" + acls +
                '}';
    }
}
