// Stand-in for the InMobi ad SDK (the 7.2.7 jar on Maven Central lacks members the code calls): why a load failed.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    private final StatusCode statusCode;
    private final String message;

    InMobiAdRequestStatus(StatusCode statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public enum StatusCode {
        REQUEST_INVALID
    }

    /** A placement id must be positive. */
    static boolean isInvalid(long placementId) {
        return placementId <= 0;
    }

    static InMobiAdRequestStatus invalidPlacement() {
        return new InMobiAdRequestStatus(StatusCode.REQUEST_INVALID, "invalid placement id");
    }
}
