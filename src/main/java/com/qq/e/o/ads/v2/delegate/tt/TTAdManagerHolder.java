/*
 * Keeps one process-wide TTAdManager, created lazily by the first caller that supplies an app id
 * and name. getInstance and init both route into doInit, which builds the SDK configuration and
 * runs TTAdSdk.init only while sInit is false. Later calls with other ids get the manager built
 * from the first ones. get returns the shared field as it is and never initializes.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.o.HXADConfig;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {

    /**
     * Set only after TTAdSdk.init returns; once true, doInit ignores every later appId and
     * appName.
     */
    private static boolean sInit;
    private static TTAdManager ttAdManager;

    private static TTAdConfig buildConfig(String appId, String appName) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView播放视频
                .appName(appName)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(HXADConfig.IS_LOG) //调试日志开关
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程
                .needClearTaskReset()
                .build();
    }

    /**
     * 初始化sdk，只执行一次
     */
    private static void doInit(Context context, String appId, String appName) {
        if (!sInit) {
            ttAdManager = TTAdSdk.init(context, buildConfig(appId, appName));
            sInit = true;
        }
    }

    /**
     * 获取 ttAdManager 实例
     *
     * @return TTAdManager
     */
    public static TTAdManager getInstance(Context context, String appId, String appName) {
        // The unlocked check skips the lock once a manager exists; doInit repeats the sInit test
        // under the lock, so two callers racing here do not both initialize.
        if (!sInit || ttAdManager == null) {
            synchronized (TTAdManagerHolder.class) {
                init(context, appId, appName);
            }
        }

        return ttAdManager;
    }

    /** 已初始化的 ttAdManager，未初始化时为 null */
    public static TTAdManager get() {
        return ttAdManager;
    }

    public static void init(Context context, String appId, String appName) {
        doInit(context, appId, appName);
    }

}
