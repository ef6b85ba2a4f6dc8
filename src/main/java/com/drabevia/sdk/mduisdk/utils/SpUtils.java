/*
 * Reads and writes strings in the SDK's own private SharedPreferences file, "metec_sdk", through a
 * singleton tied to the application context. AdManager writes the integration parameters here; URL
 * building and reports read them.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 任务 SDK 自己的 SharedPreferences
 */
public class SpUtils {

    private static final String SP_NAME = "metec_sdk";
    private static SpUtils instance;

    private final Context context;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SpUtils getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Same rule as AdManager: rebuilt when the application context changes, and never holding
        // an Activity.
        if (instance == null || instance.context != appContext) {
            instance = new SpUtils(appContext);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a getString right
        // after this call already sees the new value.
        sp.edit().putString(key, value).apply();
    }
}
