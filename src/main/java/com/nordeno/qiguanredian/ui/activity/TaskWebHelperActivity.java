/*
 * Shows a task page in a WebView and commits the task once the page has stayed open for the task's
 * required time. newIntent puts the CustomTaskBean in the "task" extra. initView reads it, sets
 * the title, configures the WebView and schedules TaskCommit on mHandler after musttime seconds.
 * initData then loads the URL. onDestroy removes pending callbacks, so leaving early cancels the
 * commit. mWebView is assigned by the generated view binding.
 */
package com.nordeno.qiguanredian.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.bean.task.CustomTaskBean;
import com.nordeno.qiguanredian.net.common.TaskCommit;
import com.nordeno.qiguanredian.ui.activity.base.BaseTitleActivity;

public class TaskWebHelperActivity extends BaseTitleActivity {

    /**
     * Not private so the generated binding class can assign it.
     */
    WebView mWebView;
    private String mWebTitle;
    private String mUrl;

    /**
     * initView reads the bean back with getSerializableExtra under the same "task" key.
     */
    public static void newIntent(Context context, CustomTaskBean taskBean) {
        Intent intent = new Intent(context, TaskWebHelperActivity.class);
        intent.putExtra("task", taskBean);
        context.startActivity(intent);
    }

    @Override
    protected void initView(View bindedView, Bundle savedInstanceState) {
        super.initView(bindedView, savedInstanceState);

        // Needs the "task" extra set by newIntent; without it taskBean is null and getUrl throws.
        CustomTaskBean taskBean = (CustomTaskBean) getIntent().getSerializableExtra("task");
        mUrl = taskBean.getUrl();
        mWebTitle = taskBean.getTitle();
        setTitle(mWebTitle);
        setBackText("");

        initWebViewSetting();

        mHandler = new Handler();
        // A null or non-numeric musttime makes parseInt throw NumberFormatException, which is
        // caught, so nothing is scheduled.
        String musttime = taskBean.getMusttime();
        try {
            // musttime is in seconds; postDelayed takes milliseconds.
            int timeSecond = Integer.parseInt(musttime);

            // E.g. musttime "30" gives 30 * 1000L = 30000 ms; the long multiplication keeps large
            // second counts from overflowing int.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs only if the activity was not destroyed first, because onDestroy clears
                    // the handler's callbacks.
                    TaskCommit.getInstance().commit(TaskWebHelperActivity.this, taskBean.getId(), null);
                }
            }, timeSecond * 1000L);
        } catch (NumberFormatException e) {
            //时间不是有效的数字时，不提交任务
        }
    }

    /**
     * Later calls override earlier ones: built-in zoom is set to true and then false, so zoom ends
     * disabled with no zoom controls.
     */
    private void initWebViewSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Web databases and geolocation data share one private app directory, while the app cache
        // uses a separate "cache" directory.
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setGeolocationDatabasePath(dir);
        webSettings.setAppCacheEnabled(true);
        String appCacheDir = this.getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 10485760 bytes is 10 × 1024 × 1024, i.e. 10 MiB.
        webSettings.setAppCacheMaxSize(10485760L);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDefaultTextEncodingName("utf-8");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                System.out.println("progress: " + newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // Sets the WebViewClient that handles page-finished and URL-override events.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("yian", "finished " + url);
                // Any finished URL containing "apk" anywhere is handed to another app through an
                // ACTION_VIEW intent.
                if (url.contains("apk")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles the link: the page stays as it is.
                    }
                    // The WebView cannot load this scheme itself.
                    return true;
                }

                // Returning false lets the WebView load any other URL itself.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // mUrl is set in initView, so initView must run before this.
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        //在这里取消掉所有msg
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getBodyLayoutId() {
        // This layout must contain R.id.web_view, which the binding class requires.
        return R.layout.activity_webview;
    }

    //---------------------------------提交任务---------------------------------
    private Handler mHandler;

}
