package com.qq.e.o.d.request;

import com.qq.e.o.data.model.ZTRewardVideoAdInfo;

import java.util.List;

/**
 * Answer of the ZT ad server to an AdZoneReq; code 0 is success.
 */
public class RewardVideoAdResp {
    private int code;
    private List<ZTRewardVideoAdInfo> ads;

    public int getCode() {
        return code;
    }

    /**
     * Read only once getCode is 0; stays null when the answer has no ads.
     */
    public List<ZTRewardVideoAdInfo> getAds() {
        return ads;
    }
}
