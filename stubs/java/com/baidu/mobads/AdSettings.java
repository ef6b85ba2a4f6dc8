// Stand-in for the Baidu Mobile Ads SDK, which no registry serves: the global settings. The stand-in makes no requests, so there
// is nothing to switch to https.
package com.baidu.mobads;

public class AdSettings {

    public static void setSupportHttps(boolean support) {
    }
}
