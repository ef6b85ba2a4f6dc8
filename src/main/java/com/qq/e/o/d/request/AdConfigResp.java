/*
 * Response to the configuration request, adding one AdConfig and three lists of AdInfoConfig
 * entries (aics, nads, gads) to BaseResp's result and message. Nothing in this file fills or
 * checks them, so each stays null until its setter runs, and callers must allow for null lists.
 */
package com.qq.e.o.d.request;

import com.qq.e.o.d.model.AdConfig;
import com.qq.e.o.d.model.AdInfoConfig;

import java.util.List;

public class AdConfigResp extends BaseResp {

    private AdConfig cfg;
    private List<AdInfoConfig> aics;
    private List<AdInfoConfig> nads;

    private List<AdInfoConfig> gads;

    public AdConfig getAdConfig() {
        return cfg;
    }

    public List<AdInfoConfig> getAics() {
        return aics;
    }

    public List<AdInfoConfig> getGads() {
        return gads;
    }

    public List<AdInfoConfig> getNads() {
        return nads;
    }

    public void setAdConfig(AdConfig cfg) {
        this.cfg = cfg;
    }

    public void setAics(List<AdInfoConfig> aics) {
        this.aics = aics;
    }

    public void setGads(List<AdInfoConfig> gads) {
        this.gads = gads;
    }

    public void setNads(List<AdInfoConfig> nads) {
        this.nads = nads;
    }

    @Override
    public String toString() {
        // Labels BaseResp's result as err_code and its message as err_msg in the log text.
        return "AdConfigResp{" +
                "err_code=" + getResult() +
                ", err_msg=" + getMessage() +
                ", aics=" + aics +
                ", nads=" + nads +
                ", gads=" + gads +
                ", cfg=" + cfg +
                '}';
    }
}
