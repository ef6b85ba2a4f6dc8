/*
 * Opens a web page in a WebView. toActivity passes the URL and the title through the Intent.
 * initView sets the title and configures the WebView, and initData loads the URL into the WebView
 * that initView created.
 */
package com.nordeno.qiguanredian.ui.activity.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;

/**
 * 网页：标题栏显示传入的标题，正文的WebView打开传入的地址（幸运大转盘、刮卡领现金）
 */
public class WebActivity extends BaseTitleActivity {

    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";

    WebView mWebView;

    public static void toActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public int getBodyLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView(View bodyView, Bundle savedInstanceState) {
        super.initView(bodyView, savedInstanceState);
        setBackText("");
        setTitle(getIntent().getStringExtra(KEY_TITLE));
        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on so that pages relying on scripts and
        // localStorage can run. utf-8 is the fallback encoding for pages that declare none.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // 页面里的链接仍在本页打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        super.initData();
        // The URL is taken exactly as the caller passed it, with no check on it before loading.
        mWebView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
