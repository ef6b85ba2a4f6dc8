// Stand-in for the InMobi ad SDK (the 7.2.7 jar on Maven Central lacks members the code calls): the video callbacks of a native ad. The placeholder is not a
// video unless a test makes it one, so they are called only then.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiNative;

public abstract class VideoEventListener {

    public void onVideoCompleted(InMobiNative ad) {
    }

    public void onVideoSkipped(InMobiNative ad) {
    }

    public void onAudioStateChanged(InMobiNative ad, boolean muted) {
    }
}
