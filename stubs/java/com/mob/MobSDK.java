// Stand-in for MobSDK (the base of ShareSDK), which no registry serves: init records the app's context.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context;
    }

    /** The context given to init, or null before it. */
    public static Context getContext() {
        return context;
    }
}
