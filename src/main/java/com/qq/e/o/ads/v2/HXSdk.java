package com.qq.e.o.ads.v2;

import android.content.Context;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.HXADConstants;
import com.qq.e.o.d.request.AdConfigReq;
import com.qq.e.o.d.request.AdConfigResp;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.Utils;

/**
 * The SDK's start: it keeps the channel and client id, fetches the ad config (101001) and fills
 * HXADConfig with it. INIT_STATE is 1 while the request runs, 2 once the config is in, and -1
 * when it failed, so that the next ad starts it again.
 */
public class HXSdk {

    /**
     * Told when the running request ends; BaseAD sets it to wait for the config.
     */
    public static InitCallback initCallback;

    /**
     * @param ch  渠道
     * @param cid 客户端ID
     */
    public static void initSDK(Context context, String ch, String cid) {
        Context appContext = context.getApplicationContext();
        Utils.setString(appContext, HXADConstants.SP_CH, ch);
        Utils.setString(appContext, HXADConstants.SP_CP, cid);
        // Set before the request, so state 1 is visible for as long as it runs.
        HXADConfig.INIT_STATE = 1;

        AdConfigReq req = new AdConfigReq();
        req.setTerminalInfo(TInfoUtil.getTInfo(appContext));
        // The networks this build carries, so the server only hands out those.
        req.setScv(Utils.cap());
        HttpUtils.sendAdConfigReq(req, new HttpUtilsCallback() {
            @Override
            public void onSuccess(int code, String content) {
                // A response that cannot be parsed counts as a failed init, with the HTTP code as
                // the error.
                AdConfigResp resp = JsonUtil.parseObject(content, AdConfigResp.class);
                if (resp == null) {
                    initFailed(code, "ad config error.");
                    return;
                }
                ILog.i("ad config : " + resp);
                // The result code and message are kept even when the result is non-zero.
                HXADConfig.ERR_CODE = resp.getResult();
                HXADConfig.ERR_MSG = resp.getMessage();
                // Only result 0 fills the config. The lists are replaced as a whole, and
                // INIT_STATE becomes 2 only after all of them are set.
                if (resp.getResult() == 0) {
                    HXADConfig.adConfig = resp.getAdConfig();
                    HXADConfig.aicsList = resp.getAics();
                    HXADConfig.nadsList = resp.getNads();
                    HXADConfig.gadsList = resp.getGads();
                    HXADConfig.INIT_STATE = 2;
                } else {
                    HXADConfig.INIT_STATE = -1;
                }
                // Runs for both outcomes, so a waiter is always released.
                initComplete();
            }

            @Override
            public void onFailed(int code, Throwable e) {
                ILog.e("ad config request failed, code : " + code, e);
                initFailed(code, e.getMessage());
            }
        });
    }

    /**
     * Every failure path ends here, with state -1 and the callback.
     */
    private static void initFailed(int code, String msg) {
        HXADConfig.ERR_CODE = code;
        HXADConfig.ERR_MSG = msg;
        HXADConfig.INIT_STATE = -1;
        initComplete();
    }

    private static void initComplete() {
        // One static callback. A later assignment replaces the earlier waiter, which is then not
        // told.
        if (initCallback != null) {
            initCallback.initComplete();
        }
    }
}
