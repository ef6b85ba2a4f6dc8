// Stand-in for the InMobi ad SDK (the 7.2.7 jar on Maven Central lacks members the code calls): init, which always succeeds, and the log level.
package com.inmobi.sdk;

import android.content.Context;

public final class InMobiSdk {

    private InMobiSdk() {
    }

    public static void init(Context context, String accountId) {
        // The stand-in checks no account.
    }

    public static void setLogLevel(LogLevel level) {
        // The stand-in logs nothing.
    }

    public enum LogLevel {
        DEBUG
    }
}
