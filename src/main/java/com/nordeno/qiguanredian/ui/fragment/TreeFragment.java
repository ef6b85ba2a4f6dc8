/*
 * Shows a tree-growing web page in a WebView and exposes an "android" bridge object that the page
 * calls. alertAd "1" or "2" starts a watering or speed-up reward video ad, and rewardAd shows a
 * gain dialog. A PlatTreeGainEvent from EventBus starts a gain ad. When any ad closes, the page's
 * call_back function gets two numbers chosen by the ad type, and a dialog shows the reward amount.
 * The subscription is registered in initView and removed in onDestroy, and the page loads once the
 * fragment first becomes visible.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ad.OnTTRewardAdLoadListener;
import com.nordeno.qiguanredian.ad.TTADFetcher;
import com.nordeno.qiguanredian.event.PlatTreeGainEvent;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.ui.dialog.GainSuccessDialog;
import com.nordeno.qiguanredian.ui.dialog.ReadMultiSuccessDialog;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.ui.fragment.index.IDoRefresh;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TreeFragment extends BaseFragment implements IDoRefresh {

    private static final String TAG = TreeFragment.class.getSimpleName();

    /**
     * Type tags carried from fetchRewardAd through showVideoAd to requestH5, which maps each one
     * to the numbers sent back to the page.
     */
    private static final String WATER = "WATER";
    private static final String SPEED = "SPEED";
    private static final String GAIN = "GAIN";

    // 种树网页在服务器上，地址由服务器地址拼出
    private static final String URL = "tree/index?code=";

    /**
     * Set in getContentView, so doRefresh and requestH5 need the view to have been created first.
     */
    WebView webView;


    public static TreeFragment newInstance() {
        return new TreeFragment();
    }

    @Override
    protected View getContentView() {
        View view = inflatLayout(R.layout.fragment_tree);
        webView = view.findViewById(R.id.webview);
        return view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Pairs with the unregister in onDestroy; onGainEvent gets events only between these two
        // calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // BaseFragment calls initData on the first visible load after each view creation, so the
        // page loads then, not at creation.
        doRefresh();
    }

    private String getUrl() {
        // The stored token is appended after "code=", so the page receives it as its query value.
        return HttpHelper.getInstance().getBaseUrl() + URL + SharedPreferencesUtils.getInstance().getToken();
    }

    private void Watering() {
        // Reached from alertAd on the bridge thread; the ad work itself posts back to the UI
        // thread before touching views.
        fetchRewardAd(WATER);
    }

    private void SpeedUp() {
        fetchRewardAd(SPEED);
    }

    private void Gain(String reward_num, String another_num) {
        GainSuccessDialog.showDialog(getContext(), reward_num, another_num);
    }

    @Subscribe
    public void onGainEvent(PlatTreeGainEvent event) {
        // The event's contents are not read; every event starts one gain ad.
        fetchRewardAd(GAIN);
    }

    private void fetchRewardAd(final String type) {
        // The type is captured so the callbacks can pass it on. A load failure is only logged, so
        // the page receives no call_back for that request.
        TTADFetcher.fetchRewardAd(getActivity(), getUserBean(), false, "YOUR_REWARD_AD_CODE_ID",
                1, new OnTTRewardAdLoadListener() {
                    @Override
                    public void onTTRewardAdLoad(final TTRewardVideoAd ad) {
                        Log.i(TAG, "fetchRewardAd onTTRewardAdLoad type=" + type);
                        // The loaded callback is not assumed to be on the UI thread, so showing
                        // the ad is posted there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showVideoAd(ad, type);
                            }
                        });
                    }

                    @Override
                    public void onTTRewardAdCached() {
                        Log.i(TAG, "fetchRewardAd onTTRewardAdCached type=" + type);
                    }

                    @Override
                    public void onTTRewardAdLoadFail() {
                        Log.i(TAG, "fetchRewardAd onTTRewardAdLoadFail type=" + type);
                    }
                });
    }

    private void showVideoAd(TTRewardVideoAd mttRewardVideoAd, final String type) {
        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

            // Filled by onRewardVerify and read in onAdClose. If verification never arrives before
            // close, the dialog shows 0.
            private int rewardNum;

            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow show");
            }

            @Override
            public void onAdVideoBarClick() {
                Log.i(TAG, "onAdVideoBarClick ");

            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "onAdClose ");
                // The page is told first, then the dialog shows the amount from onRewardVerify.
                requestH5(type);
                ReadMultiSuccessDialog.showDialog(getContext(), rewardNum);
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete ");
            }

            @Override
            public void onVideoError() {
                Log.i(TAG, "onVideoError ");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                Log.i(TAG, "onRewardVerify ");
                rewardNum = rewardAmount;
            }

            @Override
            public void onSkippedVideo() {
                Log.i(TAG, "onSkippedVideo ");
            }
        });

        //设置下载监听
        mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                toast("下载暂停，点击下载区域继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                toast("下载失败，点击下载区域重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                toast("下载完成，点击下载区域重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                toast("安装完成，点击下载区域打开");
            }
        });
        // Shown only after both listeners are set, so no early callback is missed.
        mttRewardVideoAd.showRewardVideoAd(getActivity());
    }

    private void requestH5(String type) {
        String reward_num = "";
        String another_num = "";
        // WATER sends call_back(1,1), SPEED sends call_back(1,2) and GAIN sends call_back(2,0).
        // Any other type leaves both empty, giving "javascript:call_back(,)".
        if (TextUtils.equals(type, WATER)) {
            reward_num = "1";
            another_num = "1";
        } else if (TextUtils.equals(type, SPEED)) {
            reward_num = "1";
            another_num = "2";
        } else if (TextUtils.equals(type, GAIN)) {
            reward_num = "2";
            another_num = "0";
        }
        // A javascript: URL passed to loadUrl runs in the currently loaded page instead of
        // navigating away.
        final String url = "javascript:call_back(" + reward_num + "," + another_num + ")";
        // WebView methods must run on the UI thread, and onAdClose is not assumed to be on it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });

    }

    @Override
    public void doRefresh() {
        // Each call reapplies the settings, re-adds the bridge and reloads the page, so a refresh
        // restarts the page.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置可以访问文件
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //隐藏左右滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        // Cached resources are used even when expired, and the network only when nothing is
        // cached, so a refresh may show stale page assets.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);

        // The name "android" is the global object the page uses. Adding it again under the same
        // name replaces the earlier instance.
        webView.addJavascriptInterface(new JsInjectObject(), "android");
        String url = getUrl();
        webView.loadUrl(url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class JsInjectObject {

        private static final String TAG = "JsInjectObject";

        @JavascriptInterface
        public void alertAd(String type) {
            Log.i(TAG, "alertAd type = " + type);
            // Values other than "1" and "2" are logged and otherwise ignored.
            if (TextUtils.equals("1", type)) {
                Watering();
            } else if (TextUtils.equals("2", type)) {
                SpeedUp();
            }
        }

        @JavascriptInterface
        public void rewardAd(String reward_num, String another_num) {
            Log.i(TAG, "rewardAd reward_num = " + reward_num + "  another_num=" + another_num);
            // The page's strings reach the dialog unchanged, with no parsing or checks.
            Gain(reward_num, another_num);
        }

    }
}
