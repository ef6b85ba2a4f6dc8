package com.nordeno.qiguanredian;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric takes this class in place of MyApplication (its "Test" + name rule). Fresco's
 * SoLoader looks for the app's native-library folder, which a JVM host doesn't have, so it is
 * put in its own test mode first; everything else starts as the app starts it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        // Runs before super.onCreate, so SoLoader is already in test mode when the app's own
        // start-up runs.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
