package com.qq.e.o.simpl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.o.utils.ActivityManager;

/**
 * The SDK's screen, started by Utils.startActivity. For "wv_splash" it shows the page whose
 * address came as app_id (an ad's landing page); any other delegate name has nothing to show.
 */
public class ADActivity extends Activity {

    private boolean mForeground;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the delegate check, so a screen that finishes at once still went
        // through addActivity before its onDestroy runs.
        ActivityManager.addActivity(this);
        // Any other delegate name, or none at all, ends the screen before a WebView is made.
        if (!"wv_splash".equals(getIntent().getStringExtra("activity_delegate_name"))) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("app_id"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.onDestroy();
    }

    /**
     * True while this screen is resumed.
     */
    public boolean isForeground() {
        return mForeground;
    }
}
