// Stand-in for MobSDK (the base of ShareSDK), which no registry serves: gives back the context recorded by MobSDK.init.
package com.mob.tools.utils;

import android.content.Context;

import com.mob.MobSDK;

public class DeviceHelper {

    public static Context getApplication() {
        return MobSDK.getContext();
    }
}
