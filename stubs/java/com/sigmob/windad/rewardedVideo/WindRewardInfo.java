// Stand-in for the Sigmob (WindAd) ad SDK, which no registry serves: how far a rewarded video got before it was closed.
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {

    private final boolean complete;

    WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
