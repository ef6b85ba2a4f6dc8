package com.qq.e.o.bridge;

/**
 * The H5 ad page's answer to a bridge call.
 */
public class BridgeResponse {
    private boolean success;

    /**
     * An answer without success reads as false, the boolean default.
     */
    public boolean isSuccess() {
        return success;
    }
}
