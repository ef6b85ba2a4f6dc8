/*
 * Stand-in for VirtualAPK's RunUtil (not served by any registry): runs a task on the main thread,
 * at once when already there, else posted to the main looper.
 */
package com.didi.virtualapk.utils;

import android.os.Handler;
import android.os.Looper;

public class RunUtil {

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
