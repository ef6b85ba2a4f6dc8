/*
 * Base for ad delegates that report lifecycle events. Each public ad* method logs the event,
 * builds an AdLogReq through buildAdLogReq and sets the matching action, then sends it. For game
 * components it also reports the event to GameReport with the current game id. buildAdLogReq fills
 * the device, network, app and channel fields, so every event shares one layout; only the error
 * and reward calls add extra fields. The componentType given at construction decides both the game
 * reporting and the ads type in the log.
 */
package com.qq.e.o.ads.v2.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.d.request.AdLogReq;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.game.GameReport;
import com.qq.e.o.game.HXADGameH5;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseADDelegate {

    public int componentType = 0;

    public BaseADDelegate(int componentType) {
        this.componentType = componentType;
    }

    /**
     * The logged ads type starts as aps, becomes NOVEL in novel mode and then GAME for game
     * components, so GAME takes precedence. For example, a reward-video event from a game
     * component in novel mode is logged as GAME.
     */
    private AdLogReq buildAdLogReq(Context context, int sdt, int aps, String oid, String errc, Map<String, String> rewardInfo) {
        int logAps = aps;
        if (HXADConfig.IS_NOVEL) {
            logAps = HXADConfig.AD_TYPE.NOVEL;
        }

        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            logAps = HXADConfig.AD_TYPE.GAME;
        }

        AdLogReq adLogReq = new AdLogReq();

        // Build fields are read inside a try, so a failure still yields a request with empty model
        // fields and a bare platform string.
        try {
            adLogReq.setHm(Build.PRODUCT);
            adLogReq.setHt(Build.MODEL);
            adLogReq.setOv("android_" + Build.VERSION.RELEASE);
        } catch (Exception e) {
            adLogReq.setHm("");
            adLogReq.setHt("");
            adLogReq.setOv("android");
        }

        adLogReq.setCh(Utils.getString(context, "YV92X2No"));
        adLogReq.setEi(TInfoUtil.getPhoneImei(context));
        adLogReq.setSi(TInfoUtil.getIMSI(context));
        adLogReq.setNt(TInfoUtil.getNetworkType(context));

        // A configured package name overrides the context's own package name only when it is
        // non-empty.
        String appPkg = Utils.getString(context, "YV92X2FwcF9wa2c=");
        adLogReq.setPkg(TextUtils.isEmpty(appPkg) ? context.getPackageName() : appPkg);

        // The int version code becomes a string through concatenation with an empty string.
        String appV = "" + TInfoUtil.getPackageVersionCode(context);
        adLogReq.setApv(appV);
        adLogReq.setSvm("10.4.2.12");
        adLogReq.setAds(logAps);
        adLogReq.setSdt(sdt);
        adLogReq.setCid(Utils.getString(context, "YV92X2Nw"));
        adLogReq.setOid(oid);

        // errc is left unset unless a value is given, and only adError passes one.
        if (errc != null) {
            adLogReq.setErrc(errc);
        }

        // Only the user_id, reward_name, reward_amount and reward_extra keys are copied; any other
        // key is logged and ignored.
        if (rewardInfo != null) {
            Iterator<Map.Entry<String, String>> iterator = rewardInfo.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                ILog.i("Reward Info: key = " + entry.getKey() + ", value = " + entry.getValue());
                if ("user_id".equals(entry.getKey())) {
                    adLogReq.setUid(entry.getValue());
                }

                if ("reward_name".equals(entry.getKey())) {
                    adLogReq.setRna(entry.getValue());
                }

                if ("reward_amount".equals(entry.getKey())) {
                    adLogReq.setRnu(entry.getValue());
                }

                if ("reward_extra".equals(entry.getKey())) {
                    adLogReq.setExt(entry.getValue());
                }
            }
        }

        return adLogReq;
    }

    /**
     * 广告请求
     * adPlatform 平台
     * posType 广告类型
     * orderId 订单号
     */
    public void adReq(Context context, int adPlatform, int posType, String orderId) {

        ILog.i("ad request" + " adPlatform : " + adPlatform + " | posType : " + posType + " | orderId : " + orderId);

        // Each event method passes adPlatform as sdt and posType as aps. Only the action set
        // afterwards differs between events.
        AdLogReq adLogReq = buildAdLogReq(context, adPlatform, posType, orderId, null, null);
        adLogReq.setAct(HXADConfig.AD_ACTION.REQ);
        HttpUtils.sendAdLogReq(adLogReq, null);

        // Game components also send the event to GameReport, keyed by the static current game id
        // and the same order id.
        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            GameReport.reportGameAdDataRec(context, HXADGameH5.gameId, posType, HXADConfig.AD_ACTION.REQ, orderId);
        }
    }

    /**
     * 广告展示
     * adPlatform 平台
     * posType 广告类型
     * orderId 订单号
     */
    public void adShow(Context context, int adPlatform, int posType, String orderId) {
        ILog.i("ad show" + " adPlatform : " + adPlatform + " | posType : " + posType + " | orderId : " + orderId);

        AdLogReq adLogReq = buildAdLogReq(context, adPlatform, posType, orderId, null, null);
        adLogReq.setAct(HXADConfig.AD_ACTION.SHOW);
        HttpUtils.sendAdLogReq(adLogReq, null);

        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            GameReport.reportGameAdDataRec(context, HXADGameH5.gameId, posType, HXADConfig.AD_ACTION.SHOW, orderId);
        }
    }

    /**
     * 广告点击
     * adPlatform 平台
     * posType 广告类型
     * orderId 订单号
     */
    public void adClick(Context context, int adPlatform, int posType, String orderId) {
        ILog.i("ad click" + " adPlatform : " + adPlatform + " | posType : " + posType + " | orderId : " + orderId);

        AdLogReq adLogReq = buildAdLogReq(context, adPlatform, posType, orderId, null, null);
        adLogReq.setAct(HXADConfig.AD_ACTION.CLICK);
        HttpUtils.sendAdLogReq(adLogReq, null);

        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            GameReport.reportGameAdDataRec(context, HXADGameH5.gameId, posType, HXADConfig.AD_ACTION.CLICK, orderId);
        }
    }

    /**
     * 广告出错
     * adPlatform 平台
     * posType 广告类型
     * orderId 订单号
     * error 具体错误码
     */
    public void adError(Context context, int adPlatform, int posType, String orderId, String error) {
        ILog.i("ad error" + " adPlatform : " + adPlatform + " | posType : " + posType + " | orderId : " + orderId + " | error : " + error);

        // The error string is forwarded as errc, so only this event carries an error code in the
        // log.
        AdLogReq adLogReq = buildAdLogReq(context, adPlatform, posType, orderId, error, null);
        adLogReq.setAct(HXADConfig.AD_ACTION.ERROR);
        HttpUtils.sendAdLogReq(adLogReq, null);

        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            GameReport.reportGameAdDataRec(context, HXADGameH5.gameId, posType, HXADConfig.AD_ACTION.ERROR, orderId);
        }
    }

    /**
     * 广告视频缓存完毕
     * adPlatform 平台
     * posType 广告类型
     * orderId 订单号
     */
    public void adVideoCached(Context context, int adPlatform, int posType, String orderId) {

        ILog.i("ad video cached" + " adPlatform : " + adPlatform + " | posType : " + posType + " | orderId : " + orderId);

        AdLogReq adLogReq = buildAdLogReq(context, adPlatform, posType, orderId, null, null);
        adLogReq.setAct(HXADConfig.AD_ACTION.VIDEO_CACHED);
        HttpUtils.sendAdLogReq(adLogReq, null);

        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            GameReport.reportGameAdDataRec(context, HXADGameH5.gameId, posType, HXADConfig.AD_ACTION.VIDEO_CACHED, orderId);
        }
    }

    /**
     * 广告视频播放完毕
     * adPlatform 平台
     * posType 广告类型
     * orderId 订单号
     */
    public void adVideoComplete(Context context, int adPlatform, int posType, String orderId) {

        ILog.i("ad video complete" + " adPlatform : " + adPlatform + " | posType : " + posType + " | orderId : " + orderId);

        AdLogReq adLogReq = buildAdLogReq(context, adPlatform, posType, orderId, null, null);
        adLogReq.setAct(HXADConfig.AD_ACTION.VIDEO_COMPLETE);
        HttpUtils.sendAdLogReq(adLogReq, null);

        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            GameReport.reportGameAdDataRec(context, HXADGameH5.gameId, posType, HXADConfig.AD_ACTION.VIDEO_COMPLETE, orderId);
        }
    }

    /**
     * 广告视频播放发放奖励
     * adPlatform 平台
     * posType 广告类型
     * orderId 订单号
     */
    public void adVideoReward(Context context, int adPlatform, int posType, String orderId) {

        ILog.i("ad video reward" + " adPlatform : " + adPlatform + " | posType : " + posType + " | orderId : " + orderId);

        // Only this event attaches the shared reward params, which fills the user and reward
        // fields of the log.
        AdLogReq adLogReq = buildAdLogReq(context, adPlatform, posType, orderId, null, HXADConfig.rewardParams);
        adLogReq.setAct(HXADConfig.AD_ACTION.VIDEO_REWARD);
        HttpUtils.sendAdLogReq(adLogReq, null);

        if (componentType == HXADConfig.AD_COMPONENT.COMPONENT_GAME) {
            GameReport.reportGameAdDataRec(context, HXADGameH5.gameId, posType, HXADConfig.AD_ACTION.VIDEO_COMPLETE, orderId);
        }
    }
}
