/*
 * Bridges an H5 mini game page to the ad manager as a process-wide singleton. The host calls init
 * to fetch the game list and ad slots, which are cached after the first success. It also calls
 * initH5 to bind the WebView, Activity and banner container that the JavaScript-facing methods
 * rely on. Each @JavascriptInterface method takes the name of a JS function and requests or shows
 * an ad through HXADManager. Ad events then reach the page through jsCallBack, which evaluates
 * "name(code)" in the WebView on the UI thread. destroy releases the video ads and clears the
 * singleton, so the next getInstance starts uninitialized.
 */
package com.qq.e.o.game;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.HXADManager;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoAD;
import com.qq.e.o.ads.v2.ads.video.RewardVideoAD;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;
import com.qq.e.o.game.data.Glas;
import com.qq.e.o.game.data.HXADGameListReq;
import com.qq.e.o.game.data.HXADGameListResp;
import com.qq.e.o.game.data.Hxms;
import com.qq.e.o.game.interfaces.HXADInterfaceFullscreen;
import com.qq.e.o.game.interfaces.HXADInterfaceGame;
import com.qq.e.o.game.interfaces.HXADInterfaceInsert;
import com.qq.e.o.game.interfaces.HXADInterfaceReward;
import com.qq.e.o.game.interfaces.HXInterfaceGameInit;
import com.qq.e.o.tools.HXADTool;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class HXADGameH5 {
    public static int gameId;
    /**
     * Holds the game groups from the last successful list request, and stays null until then.
     */
    public List<Hxms> list_game;
    /**
     * Holds the ad slot table from the same response; getAdPosAndType searches it.
     */
    public List<Glas> glas;
    public RewardVideoAD ad_reward_video = null;
    public FullscreenVideoAD ad_full_screen = null;
    /**
     * Set by the host; the list fragment calls gameListClose on it when it is destroyed.
     */
    public HXADInterfaceGame cp_game_delegate = null;
    private static HXADGameH5 instance;
    private WebView webView;
    private Activity activity;
    private ViewGroup adContainer;
    /**
     * Becomes true only on a successful request. A failure leaves it false, so the next init sends
     * the request again.
     */
    private boolean _b_init = false;
    private HXInterfaceGameInit _hx_interface_game_init;
    /**
     * The video ad listeners are built at load time, before the page supplies a function name, so
     * they read these fields when an event fires. While a field is null, events are only logged.
     */
    private String _str_reward_callback = null;
    private String _str_full_screen_callback = null;
    private BannerAD bannerAD;

    /**
     * Creates the instance lazily. After destroy, a new instance with no data, callbacks or bound
     * views is created.
     */
    public static HXADGameH5 getInstance() {
        if (instance == null) {
            instance = new HXADGameH5();
        }
        return instance;
    }

    private void initData() {
        // With data already cached, this answers synchronously with the JSON of the cached list
        // instead of sending a request.
        if (_b_init) {
            _hx_interface_game_init.initSuccess(JsonUtil.toJSON(list_game));
            return;
        }
        HXADGameListReq gameListReq =new HXADGameListReq();

        gameListReq.setTerminalInfo(TInfoUtil.getTInfo(HXADManager.CONTEXT));
        HttpUtils.sendGameListReq(gameListReq, new HttpUtilsCallback() {
            @Override
            public void onFailed(int code, Throwable errorResponse) {
                HXADTool.logE("小游戏中心初始化失败" + ":" + code + ", " + errorResponse.getMessage());
                _hx_interface_game_init.initFail();
            }

            @Override
            public void onSuccess(int code, String content) {
                // A success replaces both list_game and glas with the freshly parsed response
                // before the listener is told.
                _b_init = true;
                GameReport.reportGameListNewUser(HXADManager.CONTEXT);
                HXADGameListResp gameListResp = JsonUtil.parseObject(content, HXADGameListResp.class);
                list_game = gameListResp.getHxms();
                glas = gameListResp.getGlas();
                _hx_interface_game_init.initSuccess(JsonUtil.toJSON(list_game));
            }
        });
    }

    /**
     * For callback "onAd" and code 1, this loads "javascript:onAd(1)". WebView calls must run on
     * the UI thread, and ad listener callbacks are not assumed to arrive there. The log line is
     * written even when callback is null.
     */
    private void jsCallBack(final String callback, final int code, final int adType) {
        HXADTool.logE(HXADConfig.getADTypeMsg(adType) + ":" + HXADConfig.getADStateMsg(code));
        if (callback != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callback + "(" + code + ")");
                }
            });
        }
    }

    @JavascriptInterface
    public void closeBannerAD(String callback) {
        closeBannerAd();
        jsCallBack(callback, HXADConfig.AD_STATE.CLOSE, HXADConfig.AD_TYPE.BANNER);
    }

    @JavascriptInterface
    public void showFullScreenAD(String callback) {
        HXADTool.logE("小游戏请求全屏视频");
        _str_full_screen_callback = callback;
        // A preloaded ad is shown at once. Otherwise only a load starts, and its LOAD_SUCCESS
        // reaches the page through the stored callback name, leaving the page to call again to
        // show it.
        if (ad_full_screen.isPreloaded()) {
            ad_full_screen.showAD(activity);
        } else {
            ad_full_screen.loadAD();
        }
    }

    @JavascriptInterface
    public void showLog(String msg) {
        ILog.e(msg);
    }

    @JavascriptInterface
    public void showRewardVideoAD(String callback) {
        HXADTool.logE("小游戏请求激励视频");
        _str_reward_callback = callback;
        // Follows the same pattern as the fullscreen path: show if preloaded, otherwise load and
        // report to the stored callback name.
        if (ad_reward_video.isPreloaded()) {
            ad_reward_video.showAD(activity);
        } else {
            ad_reward_video.loadAD();
        }
    }

    @JavascriptInterface
    public void showInsertAD(final String callback) {
        HXADTool.logE("小游戏请求插屏广告");
        // This listener captures callback for each request, so the interstitial needs no stored
        // field, and overlapping requests each report to their own function.
        HXADManager.getInstance().showInsertAD(activity,
                new HXADInterfaceInsert() {
                    @Override
                    public void onSuccess() {
                        jsCallBack(callback, HXADConfig.AD_STATE.LOAD_SUCCESS, HXADConfig.AD_TYPE.INTERSTITIAL);
                    }

                    @Override
                    public void onFailed(int index, AdError adError) {
                        jsCallBack(callback, HXADConfig.AD_STATE.LOAD_FAIL, HXADConfig.AD_TYPE.INTERSTITIAL);
                    }

                    @Override
                    public void onClicked() {
                        jsCallBack(callback, HXADConfig.AD_STATE.CLICK, HXADConfig.AD_TYPE.INTERSTITIAL);
                    }

                    @Override
                    public void onADClosed() {
                        jsCallBack(callback, HXADConfig.AD_STATE.CLOSE, HXADConfig.AD_TYPE.INTERSTITIAL);
                    }
                }, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
    }

    @JavascriptInterface
    public void showBannerAD(final String callback) {
        HXADTool.logE("请求Banner广告");
        // The old banner is destroyed first, so the container holds at most one banner from this
        // class.
        if (bannerAD != null) {
            bannerAD.destroy();
            bannerAD = null;
        }
        bannerAD = HXADManager.getInstance().loadBannerAD(activity, adContainer,
                0,
                new HXADInterfaceInsert() {
                    @Override
                    public void onSuccess() {
                        jsCallBack(callback, HXADConfig.AD_STATE.LOAD_SUCCESS, HXADConfig.AD_TYPE.BANNER);
                    }

                    @Override
                    public void onFailed(int index, AdError adError) {
                        jsCallBack(callback, HXADConfig.AD_STATE.LOAD_FAIL, HXADConfig.AD_TYPE.BANNER);
                    }

                    @Override
                    public void onClicked() {
                        jsCallBack(callback, HXADConfig.AD_STATE.CLICK, HXADConfig.AD_TYPE.BANNER);
                    }

                    @Override
                    public void onADClosed() {
                        jsCallBack(callback, HXADConfig.AD_STATE.CLOSE, HXADConfig.AD_TYPE.BANNER);
                    }
                }, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
    }

    public void closeBannerAd() {
        if (bannerAD != null) {
            bannerAD.destroy();
            bannerAD = null;
        }
    }

    /**
     * 释放广告资源
     */
    public void destroy() {
        if (ad_full_screen != null) {
            ad_full_screen.destroy();
        }
        if (ad_reward_video != null) {
            ad_reward_video.destroy();
        }
        // Only the static reference is cleared. Callers still holding this object keep its fields,
        // but getInstance will no longer return it.
        instance = null;
    }

    public void init(Activity activity, int entranceType, HXInterfaceGameInit hxInterfaceGameInit) {
        // The listener is stored before initData because the cached path calls it synchronously.
        _hx_interface_game_init = hxInterfaceGameInit;
        initData();
        // Only the custom entrance preloads the video ads; the fragment entrance skips this.
        if (entranceType == HXADConfig.ENTRANCE_TYPE.CUSTOM) {
            loadFullScreenAD(activity);
            loadRewardAD(activity);
        }
    }

    /**
     * Must run before any JavaScript-facing method, since they all use activity, webView or
     * adContainer. It returns the static instance so the result can be passed to the WebView
     * directly.
     */
    public HXADGameH5 initH5(Activity activity, WebView webView, ViewGroup container) {
        this.webView = webView;
        this.activity = activity;
        adContainer = container;
        return instance;
    }

    public void loadFullScreenAD(Activity activity) {
        // Keeps an ad that is already preloaded; otherwise it replaces the field with a new load
        // whose listener reports to the stored callback name.
        if (ad_full_screen != null && ad_full_screen.isPreloaded()) {
            return;
        }
        ad_full_screen = HXADManager
                .getInstance()
                .loadFullScreenAD(activity,
                        new HXADInterfaceFullscreen() {
                            @Override
                            public void onSuccess() {
                                jsCallBack(_str_full_screen_callback, HXADConfig.AD_STATE.LOAD_SUCCESS,
                                        HXADConfig.AD_TYPE.FULLSCREEN_VIDEO);
                            }

                            @Override
                            public void onFailed(int index, AdError adError) {
                                jsCallBack(_str_full_screen_callback, HXADConfig.AD_STATE.LOAD_FAIL,
                                        HXADConfig.AD_TYPE.FULLSCREEN_VIDEO);
                            }

                            @Override
                            public void onClicked() {
                                jsCallBack(_str_full_screen_callback, HXADConfig.AD_STATE.CLICK,
                                        HXADConfig.AD_TYPE.FULLSCREEN_VIDEO);
                            }

                            @Override
                            public void onADClosed() {
                                jsCallBack(_str_full_screen_callback, HXADConfig.AD_STATE.CLOSE,
                                        HXADConfig.AD_TYPE.FULLSCREEN_VIDEO);
                            }
                        }, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
    }

    public void loadRewardAD(Activity activity) {
        // Uses the same reuse rule as loadFullScreenAD, and adds an onReward event that is
        // forwarded as AD_STATE.REWARD.
        if (ad_reward_video != null && ad_reward_video.isPreloaded()) {
            return;
        }
        ad_reward_video = HXADManager
                .getInstance()
                .loadRewardAD(activity,
                        new HXADInterfaceReward() {
                            @Override
                            public void onSuccess() {
                                jsCallBack(_str_reward_callback, HXADConfig.AD_STATE.LOAD_SUCCESS,
                                        HXADConfig.AD_TYPE.REWARD_VIDEO);
                            }

                            @Override
                            public void onFailed(int index, AdError adError) {
                                jsCallBack(_str_reward_callback, HXADConfig.AD_STATE.LOAD_FAIL,
                                        HXADConfig.AD_TYPE.REWARD_VIDEO);
                            }

                            @Override
                            public void onClicked() {
                                jsCallBack(_str_reward_callback, HXADConfig.AD_STATE.CLICK,
                                        HXADConfig.AD_TYPE.REWARD_VIDEO);
                            }

                            @Override
                            public void onReward() {
                                jsCallBack(_str_reward_callback, HXADConfig.AD_STATE.REWARD,
                                        HXADConfig.AD_TYPE.REWARD_VIDEO);
                            }

                            @Override
                            public void onADClosed() {
                                jsCallBack(_str_reward_callback, HXADConfig.AD_STATE.CLOSE,
                                        HXADConfig.AD_TYPE.REWARD_VIDEO);
                            }
                        }, HXADConfig.AD_COMPONENT.COMPONENT_GAME);
    }

    /**
     * Scans the slots in order and returns the type of the first slot whose position matches. For
     * example, a slot with glal 2 answers a LIST_INSERT query with its glat. The method returns -1
     * when no slot matches.
     */
    public int getAdPosAndType(int pos) {
        for (Glas adSlot : glas) {
            if (adSlot.getGlal() == pos) {
                return adSlot.getGlat();
            }
        }
        return -1;
    }

    /**
     * These positions are matched against Glas.getGlal in getAdPosAndType.
     */
    public interface AD_POS {
        int LIST_NATIVE = 1;  //游戏列表 原生广告
        int LIST_INSERT = 2;  //游戏列表 插屏广告
        int OPEN_GAME = 3;    //游戏打开
        int LEAVE_GAME = 4;   //游戏退出
    }
}
