package com.qq.e.o.h5;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.o.HXADConstants;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.Utils;
import com.qq.e.o.web.BridgeWebView;

/**
 * Holds the one web view that runs the H5 ad page, shared by the H5 delegates. The page's address
 * is the one stored under HXADConstants.SP_H5_URL.
 */
public class H5Manager {

    /** onInit code when no H5 ad page address is known */
    public static final int NO_PAGE = 1;

    private static H5Manager sInstance;

    private BridgeWebView mWebView;
    private boolean mPageReady;

    public static synchronized H5Manager get() {
        if (sInstance == null) {
            sInstance = new H5Manager();
        }
        return sInstance;
    }

    /**
     * Loads the page into the web view, if it is not loaded yet, and reports on the main thread
     * whether it is ready.
     */
    public void initWith(final Context context, final H5ADListener listener) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                String url = Utils.getString(context, HXADConstants.SP_H5_URL);
                if (TextUtils.isEmpty(url)) {
                    listener.onInit(false, NO_PAGE);
                    return;
                }
                if (mWebView != null && mPageReady) {
                    listener.onInit(true, 0);
                    return;
                }
                if (mWebView == null) {
                    mWebView = new BridgeWebView(context);
                }
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String finishedUrl) {
                        if (!mPageReady) {
                            mPageReady = true;
                            listener.onInit(true, 0);
                        }
                    }
                });
                mWebView.loadUrl(url);
            }
        });
    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    public void destroyWebView() {
        if (mWebView != null) {
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
            mPageReady = false;
        }
    }
}
