/*
 * Holds the shared response wrapper. Gson fills it when parsing, and the constructor lets code
 * build one directly, as LikeRequest does when it replaces the body.
 */
package com.nordeno.qiguanredian.net.service;

/**
 * 接口返回的统一外壳：{"status": int, "msg": string, "body": T}，status 为 1 表示成功
 */
public class BaseResultEntity<T> {

    private int status;

    private String msg;

    private T body;

    /**
     * Used to repackage a response with a new body type while keeping its status and message.
     */
    public BaseResultEntity(int status, String msg, T body) {
        this.status = status;
        this.msg = msg;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * May be null, both when the server sends none and when a repackaged wrapper drops it.
     */
    public T getBody() {
        return body;
    }
}
