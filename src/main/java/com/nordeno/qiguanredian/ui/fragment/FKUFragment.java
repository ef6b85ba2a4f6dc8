/*
 * Hosts the server's invite web page, with the user's token in its path, inside a WebView. The
 * page can call back into the app through a JavaScript bridge named "android" to show share
 * dialogs or share to WeChat, Moments or QQ. initData configures the WebView and loads the page
 * only if the user is already logged in. Otherwise the LoginSuccessEvent received through the
 * event bus registered in initView adds the bridge and loads it later. The URL is rebuilt from the
 * stored token on every load.
 */
package com.nordeno.qiguanredian.ui.fragment;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.eventbus.LoginSuccessEvent;
import com.nordeno.qiguanredian.net.service.HttpHelper;
import com.nordeno.qiguanredian.ui.dialog.ShareDialog;
import com.nordeno.qiguanredian.ui.dialog.ShareQrDialog;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.utils.EventBusUtils;
import com.nordeno.qiguanredian.utils.ShareUtils;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;
import com.nordeno.qiguanredian.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.Subscribe;

public class FKUFragment extends BaseFragment {

    /**
     * Set by FKUFragment_ViewBinding from R.id.webview and set back to null on unbind. It is not
     * private so that class can assign it.
     */
    WebView mWebView;

    /**
     * The token is appended directly after the trailing "." in getLoadUrl, giving base +
     * "app/invited/." + token (the base ends with "/").
     */
    private String url = HttpHelper.getInstance().getBaseUrl() + "app/invited/" + ".";

    @Override
    protected View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_fk, null);
    }

    @Override
    protected void initData() {
        super.initData();
        // mWebView must already be bound here, because every setting below goes through it.
        WebSettings settings = mWebView.getSettings();
        // JavaScript must be enabled for the page's calls into MyInterface to run at all.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true); // 将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // Setting the user agent to its own current value leaves it unchanged.
        settings.setUserAgentString(settings.getUserAgentString());
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 1024 * 1024 * 10 = 10,485,760 bytes, a 10 MB cap on the app cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 10);
        settings.setAllowFileAccess(true);

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // These later calls are the ones in effect: built-in zoom off, no zoom buttons, and
        // zooming disabled.
        settings.setBuiltInZoomControls(false); // 不显示缩放按钮
        settings.setSupportZoom(false); // 不可缩放
        settings.setDisplayZoomControls(false); // 不显示缩放按钮
        settings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });
        mWebView.setHorizontalScrollBarEnabled(false);// 水平不显示
        mWebView.setVerticalScrollBarEnabled(false); // 垂直不显示
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Prints load progress, 0 to 100, to standard output on each change.
                System.out.println("progress: " + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        // A WebView keeps only the last client passed to setWebViewClient, so this client replaces
        // the one set above.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // When the user is not logged in, neither the bridge nor the page is set up here.
        // loginSuccess does both once the event arrives.
        if (isLogin()){
            mWebView.addJavascriptInterface(new MyInterface(), "android");
            mWebView.loadUrl(getLoadUrl());
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // 登录成功时收到 LoginSuccessEvent
        EventBusUtils.INSTANCE.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in initView, so a destroyed fragment receives
        // no more login events.
        EventBusUtils.INSTANCE.unRegister(this);
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent event) {
        // Each login event adds a new MyInterface under the same name "android" and reloads the
        // page with the token that is stored at that moment.
        mWebView.addJavascriptInterface(new MyInterface(), "android");
        mWebView.loadUrl(getLoadUrl());
    }

    private String getLoadUrl() {
        // The token is read on each call instead of being cached, so a load after login carries
        // the new token. The log line prints url, not invite_url, so the token itself is not
        // logged.
        String token = SharedPreferencesUtils.getInstance().getToken();
        String invite_url = url + token;
        Log.i("INVITE", "invite_url >> " + url);
        return invite_url;
    }

    public class MyInterface {

        @JavascriptInterface
        public void showShare(String title, String image, String desc, String sms) {
            Log.i("info", "showShare=====");
            // Bridge calls come on a background thread; the dialog is shown on the main thread.
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareDialog(getBaseActivity()).show();
                }
            });
        }

        @JavascriptInterface
        public void openweixin(String title, String image) {
            Log.i("info", "shareWeixin=====");
            // Unlike showShare and openurl, the share calls run directly on the bridge thread
            // without posting to the UI thread.
            ShareUtilsNew.invite(getBaseActivity(), Wechat.NAME);

        }

        @JavascriptInterface
        public void openweixinquan(String title, String image) {
            Log.i("info", "shareWeixinQuan=====");
            ShareUtilsNew.invite(getBaseActivity(), WechatMoments.NAME);
        }

        @JavascriptInterface
        public void openqq(String title, String image) {
            Log.i("info", "shareQQ=====");
            ShareUtils.invite(getBaseActivity(), QQ.NAME);
        }

        @JavascriptInterface
        public void openurl() {
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareQrDialog(getContext()).show();
                }
            });
        }
    }

}
