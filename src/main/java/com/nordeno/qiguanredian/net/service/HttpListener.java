package com.nordeno.qiguanredian.net.service;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 拆开 BaseResultEntity：status 为 1 时 onSuccess(body)，
 * 否则 onFail(code, message)，code 是 status 的字符串（"10000" 表示未登录）。
 * 网络或解析出错也走 onFail。
 */
public abstract class HttpListener<T> implements Observer<BaseResultEntity<T>> {

    private static final String TAG = "HttpListener";

    /** 成功的状态码 */
    private static final int STATUS_SUCCESS = 1;

    /** 网络或解析出错时交给 onFail 的 code */
    private static final String CODE_ERROR = "-1";

    /**
     * Left empty. Callers stop the stream with bindUntilEvent, not with this Disposable.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResultEntity<T> entity) {
        if (entity.getStatus() == STATUS_SUCCESS) {
            onSuccess(entity.getBody());
        } else {
            // The server message is passed on unchanged, so it may be null or empty.
            onFail(String.valueOf(entity.getStatus()), entity.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        // Network and parse errors share code "-1". Throwable.getMessage() may be null.
        onFail(CODE_ERROR, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    /**
     * Runs on whichever thread observes the stream. After io_main that is the main thread.
     */
    protected abstract void onSuccess(T data);

    /**
     * 请求失败
     *
     * @param code    状态码
     * @param message 失败信息
     */
    protected void onFail(String code, String message) {
        // The default only logs. Subclasses that show the message should still call super so the
        // log line is kept.
        Log.i(TAG, "onFail code=" + code + " message=" + message);
    }
}
