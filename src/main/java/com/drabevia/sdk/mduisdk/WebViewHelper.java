/*
 * Applies X5 WebView settings and shows a proxy notice. showProxyDialog only sets a flag. The next
 * initWebSettingForX5 call on the same instance shows the dialog with the WebView's context, so
 * the two must be called in that order on one helper.
 */
package com.drabevia.sdk.mduisdk;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 任务页 X5 网页的设置，以及开启代理时的提示
 */
public class WebViewHelper {

    /**
     * One-shot: cleared as soon as the dialog is shown.
     */
    private boolean proxyTipPending;

    /**
     * 开启代理时不加载任务页；提示在网页设置时（initWebSettingForX5 拿到页面所在窗口）弹出
     */
    public void showProxyDialog() {
        proxyTipPending = true;
    }

    public void initWebSettingForX5(WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        progressBar.setVisibility(View.VISIBLE);

        // The progress bar made visible just above is hidden again while the notice is shown.
        if (proxyTipPending) {
            proxyTipPending = false;
            progressBar.setVisibility(View.GONE);
            new AlertDialog.Builder(webView.getContext())
                    .setMessage(R.string.mdtec_proxy_tip)
                    .setPositiveButton(R.string.mdtec_guide_known, null)
                    .show();
        }
    }
}
