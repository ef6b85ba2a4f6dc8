package com.qq.e.o.d.request;

/**
 * Result code and message of a server answer; result 0 is success.
 */
public class BaseResp {
    private int result;
    private String message;

    /**
     * An answer missing result also reads 0, the int default.
     */
    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
