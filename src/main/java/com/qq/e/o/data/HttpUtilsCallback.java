package com.qq.e.o.data;

/**
 * Result of an HttpUtils request, on the main thread: the answer's body, or the failure.
 */
public interface HttpUtilsCallback {
    /**
     * Reached whenever an answer arrives; its result code must still be checked in content.
     */
    void onSuccess(int code, String content);

    void onFailed(int code, Throwable e);
}
