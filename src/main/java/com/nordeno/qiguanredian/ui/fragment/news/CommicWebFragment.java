/*
 * Hosts a WebView that loads one fixed page and lets that page's script call back into the app to
 * open share dialogs or share to WeChat, WeChat Moments or QQ. initData configures the WebView,
 * installs its clients, injects the bridge object and then loads the page, so the bridge is in
 * place before any script runs. The fragment registers on the event bus in initView and
 * unregisters in onDestroy.
 */
package com.nordeno.qiguanredian.ui.fragment.news;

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
import com.nordeno.qiguanredian.ui.dialog.ShareDialog;
import com.nordeno.qiguanredian.ui.dialog.ShareQrDialog;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;
import com.nordeno.qiguanredian.utils.EventBusUtils;
import com.nordeno.qiguanredian.utils.ShareUtils;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;

import org.greenrobot.eventbus.Subscribe;

public class CommicWebFragment extends BaseFragment {

    @Override
    protected View getContentView() {
        // Inflated with a null root, so the layout_* attributes of the layout's root element are
        // not applied here.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_fk, null);
    }

    /**
     * Filled in by CommicWebFragment_ViewBinding from R.id.webview; it must be bound before
     * initData runs, or the first settings call throws.
     */
    WebView mWebView;

    @Override
    protected void initData() {
        super.initData();
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString());//先获取默认的UA信息

        //启用数据库
        settings.setDatabaseEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);

        settings.setAppCacheEnabled(true);// 启用应用缓存
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 使用默认缓存策略
        // 1024 * 1024 * 10 = 10,485,760 bytes, a 10 MB application cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 10);// 设置缓存大小

        settings.setAllowFileAccess(true); //设置可以访问文件


        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        //是否显示缩放按钮
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // These later calls win over the pair just above, leaving pinch zoom disabled and no
        // on-screen zoom buttons.
        settings.setBuiltInZoomControls(false);  //隐藏缩放按钮
        settings.setSupportZoom(false); //不支持缩放
        settings.setDisplayZoomControls(false); //隐藏缩放按钮


        settings.setDefaultTextEncodingName("utf-8");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });

        mWebView.setHorizontalScrollBarEnabled(false);//禁用水平滚动条
        mWebView.setVerticalScrollBarEnabled(false); //禁用垂直滚动条

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {

                // Progress runs from 0 to 100 and goes to standard output, which Android routes to
                // logcat under System.out.
                System.out.println("progress: " + progress);
                super.onProgressChanged(view, progress);
            }
        });


        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }
        });

        // Exposed to page script as the global object android, e.g. window.android.openqq(json,
        // flag); only methods marked @JavascriptInterface are callable.
        mWebView.addJavascriptInterface(new CommicWebFragment.MyInterface(), "android");

        mWebView.loadUrl("https://links.example/s/sample");
    }

    /**
     * Every method here is reachable from the loaded page's script.
     */
    public class MyInterface {

        //分享到社交平台
        @JavascriptInterface
        public void showShare(String json, String pic, String title, String state) {
            Log.i("info", "showShare=====");
            // Bridge calls come on a background thread; the dialog is shown on the main thread.
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareDialog(getBaseActivity()).show();
                }
            });
        }

        //分享 微信
        @JavascriptInterface
        public void openweixin(String json, String flag) {
            Log.i("info", "shareWeixin=====");
            // The platform name constant selects the share target; openweixinquan and openqq
            // follow the same pattern with other platforms.
            ShareUtilsNew.invite(getBaseActivity(), Wechat.NAME);
        }

        //分享 微信朋友圈
        @JavascriptInterface
        public void openweixinquan(String json, String flag) {
            Log.i("info", "shareWeixinQuan=====");
            ShareUtilsNew.invite(getBaseActivity(), WechatMoments.NAME);
        }

        //分享 QQ
        @JavascriptInterface
        public void openqq(String json, String flag) {
            Log.i("info", "shareQQ=====");
            ShareUtils.invite(getBaseActivity(), QQ.NAME);
        }

        @JavascriptInterface
        public void openurl() {
            // Same main-thread hop as showShare, since dialogs must be shown from the UI thread.
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new ShareQrDialog(getContext()).show();
                }
            });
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
        // Paired with the register in initView; without it the bus would keep holding, and
        // delivering events to, a destroyed fragment.
        EventBusUtils.INSTANCE.unRegister(this);
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent event) {

    }
}
