package com.qq.e.o.h5;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.o.HXADConstants;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;
import com.qq.e.o.h.H5AdReq;
import com.qq.e.o.h.H5AdResp;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.Utils;
import com.qq.e.o.web.BridgeWebView;
import com.qq.e.o.web.CallBackFunction;

/**
 * Holds the one web view that runs the H5 ad page, shared by the H5 delegates. The page's address
 * is the one stored under HXADConstants.SP_H5_URL; when none is stored yet it is asked of the H5
 * ad server (105002) first. The page tells of a click on its ad through the bridge handler
 * "adClick", which reaches the delegate that last asked for the page.
 */
public class H5Manager {

    /** onInit code when no H5 ad page address is known */
    public static final int NO_PAGE = 1;

    private static H5Manager sInstance;

    private BridgeWebView mWebView;
    private boolean mPageReady;
    private H5ADListener mListener;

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
        // All work runs on the main thread, as a WebView must be created and used there.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                mListener = listener;
                String url = Utils.getString(context, HXADConstants.SP_H5_URL);
                // With no stored address the page is fetched and this call ends; fetchPage
                // re-enters initWith.
                if (TextUtils.isEmpty(url)) {
                    fetchPage(context, listener);
                    return;
                }
                if (mWebView != null && mPageReady) {
                    listener.onInit(true, 0);
                    return;
                }
                // The handler is registered once per web view, so a repeated init does not add it
                // twice.
                if (mWebView == null) {
                    mWebView = new BridgeWebView(context);
                    mWebView.registerHandler("adClick", new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            if (mListener != null) {
                                mListener.onADClick();
                            }
                        }
                    });
                }
                // Each call that gets here replaces the client and reloads, so only the newest
                // listener hears onInit.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String finishedUrl) {
                        // onPageFinished can fire more than once for one load; ready is reported
                        // only the first time.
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

    /**
     * Asks the H5 ad server for the page's address, stores it and loads the page; without an
     * address the listener hears NO_PAGE.
     */
    private void fetchPage(final Context context, final H5ADListener listener) {
        HttpUtils.sendAdH5Req(new H5AdReq(), new HttpUtilsCallback() {
            @Override
            public void onSuccess(int code, String content) {
                H5AdResp resp = JsonUtil.parseObject(content, H5AdResp.class);
                // Success only means an answer came; a result other than 0 or an empty url counts
                // as no page.
                if (resp == null || resp.getResult() != 0 || TextUtils.isEmpty(resp.getUrl())) {
                    listener.onInit(false, NO_PAGE);
                    return;
                }
                // Stored first so the re-entered initWith finds an address and does not fetch
                // again.
                Utils.setString(context, HXADConstants.SP_H5_URL, resp.getUrl());
                initWith(context, listener);
            }

            @Override
            public void onFailed(int code, Throwable e) {
                ILog.e("h5 page req error. code:" + code);
                listener.onInit(false, NO_PAGE);
            }
        });
    }

    public BridgeWebView getWebView() {
        return mWebView;
    }

    public void destroyWebView() {
        if (mWebView != null) {
            // Detached from its parent before destroy, so no container keeps a destroyed view.
            if (mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
            // Reset so the next initWith loads the page again into a new web view.
            mPageReady = false;
        }
    }
}
