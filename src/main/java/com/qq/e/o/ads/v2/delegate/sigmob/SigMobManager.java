package com.qq.e.o.ads.v2.delegate.sigmob;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.o.utils.ILog;

/**
 * SigMob SDK 初始化：同一组 appId、appKey 只执行一次。The network's ads take their placement ids
 * themselves, so init only records the app id and key they run under.
 */
public class SigMobManager {

    /**
     * Made eagerly with the class, so getInstance needs no locking.
     */
    private static final SigMobManager INSTANCE = new SigMobManager();

    private String mAppId;
    private String mAppKey;

    public static SigMobManager getInstance() {
        return INSTANCE;
    }

    /**
     * Both values must match to skip; changing only the key re-records both and logs again.
     */
    public synchronized void initSDK(Context context, String appId, String appKey) {
        // TextUtils.equals treats nulls as equal, so a first call with both values null is
        // skipped.
        if (TextUtils.equals(mAppId, appId) && TextUtils.equals(mAppKey, appKey)) {
            return;
        }
        mAppId = appId;
        mAppKey = appKey;
        ILog.i("SigMob init appId : " + appId);
    }
}
