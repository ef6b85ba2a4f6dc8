package com.qq.e.o.web;

/**
 * Used both for answers to callHandler and for the handlers of the page's send. Either way it runs
 * on the main thread.
 */
public interface CallBackFunction {
    /**
     * The page's answer to a call, as it sent it (a JSON text).
     */
    void onCallBack(String data);
}
