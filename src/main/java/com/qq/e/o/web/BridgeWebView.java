package com.qq.e.o.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.qq.e.o.utils.RunUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a JS bridge to its page. callHandler runs the page's
 * window.onBridgeCall(handlerName, data, callbackId); the page answers with
 * HXBridge.callback(callbackId, data), which reaches the call's CallBackFunction on the main
 * thread. The page calls the app with HXBridge.send(handlerName, data), which reaches the handler
 * registered under that name on the main thread.
 */
public class BridgeWebView extends WebView {

    /**
     * Both maps are touched only on the main thread. The page's HXBridge calls arrive on a WebView
     * thread and are posted there first.
     */
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private final Map<String, CallBackFunction> mHandlers = new HashMap<>();
    private int mNextId = 0;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        // The page sees this object as window.HXBridge. Only its @JavascriptInterface methods can
        // be called from the page.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void callback(final String callbackId, final String data) {
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // remove means each call is answered once. A second reply with the same
                        // id, or an unknown id, is dropped.
                        CallBackFunction function = mCallbacks.remove(callbackId);
                        if (function != null) {
                            function.onCallBack(data);
                        }
                    }
                });
            }

            @JavascriptInterface
            public void send(final String handlerName, final String data) {
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // get means a handler stays registered and receives every send under its
                        // name. A name with no handler is dropped.
                        CallBackFunction handler = mHandlers.get(handlerName);
                        if (handler != null) {
                            handler.onCallBack(data);
                        }
                    }
                });
            }
        }, "HXBridge");
    }

    /**
     * The handler gets what the page sends under this name.
     */
    public void registerHandler(String handlerName, CallBackFunction handler) {
        // A later registration under the same name replaces the earlier handler.
        mHandlers.put(handlerName, handler);
    }

    /**
     * Must run on the main thread.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        // Ids run cb_0, cb_1, and so on. An id is used up even without a callBack, and the page's
        // reply to it then finds nothing.
        String callbackId = "cb_" + (mNextId++);
        if (callBack != null) {
            mCallbacks.put(callbackId, callBack);
        }
        // JSONObject.quote makes each value a JS string literal with its quotes and backslashes
        // escaped. If the page has no onBridgeCall, nothing runs and the callback stays in the
        // map.
        loadUrl("javascript:window.onBridgeCall && window.onBridgeCall(" + JSONObject.quote(handlerName)
                + "," + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ")");
    }
}
