/*
 * Abstract base for ad loaders. fetchADParams checks the global init state in HXADConfig and then
 * does one of three things: it runs setInfo at once, it gives up, or it defers setInfo to a
 * one-shot init callback. setInfo picks a config list and takes the first entry that matches. It
 * hands that entry to the subclass through handleAdInfo with a fresh order id, then sends an ad
 * request tagged with the same id. Subclasses fill a queue of JSON strings with addAll or
 * addAllTiers and drain it with poll.
 */
package com.qq.e.o.ads.v2.base;

import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.ads.v2.InitCallback;
import com.qq.e.o.d.model.AdInfoConfig;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.model.TerminalInfo;
import com.qq.e.o.d.request.AdRequest;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.ArrayDeque;
import java.util.List;

public abstract class BaseAD {

    /**
     * Holds serialized ad entries in arrival order. It stays null until addAll or addAllTiers runs
     * with a non-empty list, and each call replaces the previous queue.
     */
    private ArrayDeque<String> mADTask;

    public int i_component_type = 0;

    public BaseAD() {

    }

    /**
     * Runs only once init has finished. A nonzero global error code goes straight to
     * handleAdReqError with the stored code and message, and no request is sent.
     */
    private void setInfo(final Context context, final int apt, final int iat, final int componentType) {
        if (HXADConfig.ERR_CODE != 0) {
            handleAdReqError(HXADConfig.ERR_CODE, HXADConfig.ERR_MSG);
            return;
        }
        // 匹配广告
        boolean isAdConfigExist = false;
        List<AdInfoConfig> adsList;
        // Game components always read the game list. All other components read the novel list in
        // novel mode and the general list otherwise.
        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            adsList = HXADConfig.gadsList;
        } else {
            adsList = HXADConfig.IS_NOVEL ? HXADConfig.nadsList : HXADConfig.aicsList;
        }
        for (AdInfoConfig adConfig : adsList) {
            // Matches on apt alone, except for native ads, which also need an equal iat. For
            // example, a native request with iat 2 skips a native entry whose iat is 1.
            if (adConfig.getApt() == apt && (apt != HXADConfig.AD_TYPE.NATIVE || (adConfig.getIat() == iat))) {
                isAdConfigExist = true;

                String oid = Utils.getUuid();
                // The subclass receives the config and the order id before the request carrying
                // that id is sent.
                handleAdInfo(adConfig, oid);
                AdRequest adRequest = new AdRequest();
                // The reported type starts as the requested apt. It becomes NOVEL in novel mode
                // and then GAME for game components, so GAME wins when both apply.
                int aps = HXADConfig.IS_NOVEL ? HXADConfig.AD_TYPE.NOVEL : apt;

                if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
                    aps = HXADConfig.AD_TYPE.GAME;
                }

                TerminalInfo terminalInfo = TInfoUtil.getTInfo(context);
                terminalInfo.setAps(aps);
                adRequest.setTerminalInfo(terminalInfo);
                adRequest.setOid(oid);
                HttpUtils.sendAdReq(adRequest, null);
                // Only the first matching entry is used.
                break;
            }
        }
        // With no match, the subclass gets error code 8, and the SDK is initialized again with the
        // channel and id read from the terminal info.
        if (!isAdConfigExist) {
            ILog.e("\u5e7f\u544a\u4f4d\u6ca1\u6709\u914d\u7f6e");
            handleAdReqError(8, "\u6ca1\u6709\u5e7f\u544a\u914d\u7f6e");
            TerminalInfo terminalInfo = TInfoUtil.getTInfo(context);
            HXSdk.initSDK(context, terminalInfo.getCh(), terminalInfo.getCid());
        }
    }

    /**
     * Flattens every tier of acls into one queue with one JSON string per AdInfo, so poll returns
     * entries tier by tier in list order. A null or empty acls leaves any earlier queue in place.
     */
    protected void addAll(AdInfoConfig aic) {
        if (aic.getAcls() == null || aic.getAcls().isEmpty()) {
            ILog.i("ad resp error");
        } else {
            ILog.i("make ad add all aics.getAcls().size() =  " + aic.getAcls().size());
            // The capacity is the tier count only; the deque grows as more entries are offered.
            mADTask = new ArrayDeque<>(aic.getAcls().size());
            try {
                for (List<AdInfo> acl : aic.getAcls()) {
                    for (AdInfo adInfo : acl) {
                        String aiString = JsonUtil.toJSON(adInfo);
                        ILog.i("aiString : " + aiString);
                        mADTask.offer(aiString);
                    }
                }

            } catch (Exception e) {
                // A serialization failure stops the filling, and entries queued before it stay in
                // the queue.
                ILog.p(e);
            }
        }
    }

    /**
     * Like addAll, but it queues one JSON array string per tier instead of one per ad, so each
     * poll yields a whole tier.
     */
    protected void addAllTiers(AdInfoConfig aic) {
        if (aic.getAcls() == null || aic.getAcls().isEmpty()) {
            ILog.i("ad resp error");
        } else {
            ILog.i("make ad add all aics.getAcls().size() =  " + aic.getAcls().size());
            mADTask = new ArrayDeque<>(aic.getAcls().size());
            try {
                for (List<AdInfo> acl : aic.getAcls()) {
                    String aiString = JsonUtil.toJSON(acl);
                    ILog.i("aiString : " + aiString);
                    mADTask.offer(aiString);
                }

            } catch (Exception e) {
                ILog.p(e);
            }
        }
    }

    /**
     * Empties the queue but keeps the instance, so poll returns null until the queue is refilled.
     */
    public void clear() {
        if (mADTask != null) {
            mADTask.clear();
        }
    }

    /**
     * State 2 proceeds at once, and state 0 only logs and returns. Any other state registers a
     * callback that clears itself and then runs setInfo when init completes; state -1 also starts
     * init first. Only one callback is held in HXSdk, so a later call replaces a pending one.
     */
    protected void fetchADParams(final Context context, final int apt, final int iat, final int componentType) {
        if (HXADConfig.INIT_STATE == 2) {
            setInfo(context, apt, iat, componentType);
        } else if (HXADConfig.INIT_STATE == 0) {
            ILog.e("\u5e7f\u544aSDK\u672a\u521d\u59cb\u5316");
            return;
        } else {
            if (HXADConfig.INIT_STATE == -1) {
                TerminalInfo terminalInfo = TInfoUtil.getTInfo(context);
                HXSdk.initSDK(context, terminalInfo.getCh(), terminalInfo.getCid());
            }
            HXSdk.initCallback = new InitCallback() {
                @Override
                public void initComplete() {
                    HXSdk.initCallback = null;
                    setInfo(context, apt, iat, componentType);
                }
            };
        }
    }

    public abstract void handleAdInfo(AdInfoConfig aic, String oid);

    public abstract void handleAdReqError(int errCode, String msg);

    /**
     * Returns the next queued string. It returns null when nothing was ever queued or when the
     * queue is empty.
     */
    protected String poll() {
        if (mADTask == null) {
            return null;
        }
        return mADTask.poll();
    }

}
