package com.qq.e.o.ads.v2.error;

/**
 * Error handed to the ad listeners: a code (see ADConstants.Error, or the network's own code) and
 * its message.
 */
public class AdError {

    /**
     * Both fields are fixed at construction; there are no setters.
     */
    private int errorCode;
    private String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
