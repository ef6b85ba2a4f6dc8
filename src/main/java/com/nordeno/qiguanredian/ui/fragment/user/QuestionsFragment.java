/*
 * Shows a web page whose address comes from the fragment arguments. newInstance puts the URL into
 * a Bundle, and getContentView inflates the layout and keeps the WebView. initData then configures
 * that WebView and loads the stored address, so it relies on getContentView having run first.
 * Setting a plain WebViewClient makes followed links load inside this WebView rather than in an
 * external browser.
 */
package com.nordeno.qiguanredian.ui.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.fragment.base.BaseFragment;

/**
 * 网页说明页（赚钱指引、常见问题），地址由 newInstance 传入，页内链接仍在本页打开
 */
public class QuestionsFragment extends BaseFragment {

    private static final String KEY_URL = "url";

    private WebView mWebView;

    public static QuestionsFragment newInstance(String url) {
        QuestionsFragment fragment = new QuestionsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getContentView() {
        View view = inflatLayout(R.layout.fragment_fk);
        mWebView = (WebView) view.findViewById(R.id.webview);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.setWebViewClient(new WebViewClient());
        // If there are no arguments, or the URL is null or empty, nothing is loaded and the
        // WebView stays blank.
        String url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }
}
