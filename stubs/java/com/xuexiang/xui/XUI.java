/*
 * Stand-in for XUI (not served by any registry): keeps the application that it is started with,
 * for ResUtils.
 */
package com.xuexiang.xui;

import android.app.Application;
import android.content.Context;

public class XUI {
    private static Application sContext;

    public static void init(Application context) {
        sContext = context;
    }

    public static Context getContext() {
        if (sContext == null) {
            throw new IllegalStateException("XUI.init() must be called in the Application first");
        }
        return sContext;
    }
}
