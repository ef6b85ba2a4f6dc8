package com.qq.e.o.d.request;

/**
 * Head of a request envelope: the request type code (e.g. AdRequest.CODE), by which the server
 * routes the body.
 */
public class RequestHead {
    private int code;

    /**
     * The code alone routes the body, so it must match the body's type.
     */
    public RequestHead(int code) {
        this.code = code;
    }
}
