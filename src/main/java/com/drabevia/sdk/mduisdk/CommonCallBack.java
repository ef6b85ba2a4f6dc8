/*
 * Callback for SDK results. StatisticsUtils delivers it on the main thread, with the response body
 * on success or an error message on failure.
 */
package com.drabevia.sdk.mduisdk;

/**
 * 任务 SDK 的通用回调（在主线程回调）
 */
public interface CommonCallBack {

    void onSuccess(String result);

    void onFailure(String message);
}
