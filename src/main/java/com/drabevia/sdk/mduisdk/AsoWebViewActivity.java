/*
 * Shows a URL in an X5 WebView with a title bar and a progress bar. start packs the URL, title and
 * refresh flag into the intent; onCreate reads them, configures the view through WebViewHelper and
 * loads the page. Web links stay in the view, and other schemes go to the system. Back presses
 * walk the page history before the activity closes. When refresh was "1", onRestart reloads the
 * page.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 任务页打开的新网页：标题栏 + X5 网页，返回键先在网页内后退。
 * refresh 为 1 时，从别的应用回来后重新加载页面
 */
public class AsoWebViewActivity extends Activity {

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private boolean refresh;

    public static void start(Activity activity, String url, String titleJson, String refresh) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(AppConstants.EXTRA_URL, url);
        intent.putExtra(AppConstants.EXTRA_TITLE, titleJson);
        // Only the exact string "1" becomes 1. A null or any other text gives 0.
        intent.putExtra("refresh", "1".equals(refresh) ? 1 : 0);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdtec_activity_web);
        titleView = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar1);
        webView = findViewById(R.id.webview);
        refresh = getIntent().getIntExtra("refresh", 0) == 1;
        // Final because the chrome client reads it. When it is null or empty, the page's own title
        // fills the title bar instead.
        final String title = getIntent().getStringExtra(AppConstants.EXTRA_TITLE);
        titleView.setText(title);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A new helper has no pending proxy tip, so this call only applies the settings and shows
        // the progress bar.
        new WebViewHelper().initWebSettingForX5(webView, progressBar);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both http and https start with "http". Returning false lets the WebView load
                // them itself.
                if (url.startsWith("http")) {
                    return false;
                }
                //非网页地址交给系统
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // A progress of 60 shows the bar at 60. A progress of 100 hides it.
                progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(progress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    titleView.setText(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra(AppConstants.EXTRA_URL));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from stopped, for example after switching to
        // another app. It does not run on first start.
        if (refresh) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }
}
