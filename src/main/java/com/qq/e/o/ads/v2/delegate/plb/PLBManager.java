package com.qq.e.o.ads.v2.delegate.plb;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.o.utils.ILog;

/**
 * PLB SDK 初始化：同一个 appId 只执行一次。The network's ads take their placement ids
 * themselves, so init only records the app id they run under.
 */
public class PLBManager {

    private static String sAppId;

    /**
     * Synchronized so concurrent callers record the id once; another appId overwrites it and logs
     * again.
     */
    public static synchronized void init(Context context, String appId) {
        // TextUtils.equals treats two nulls as equal, so a null appId on the first call records
        // nothing.
        if (TextUtils.equals(sAppId, appId)) {
            return;
        }
        sAppId = appId;
        ILog.i("PLB init appId : " + appId);
    }
}
