// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: the video play options. The placeholder video has no sound,
// so there is nothing to set.
package com.qq.e.ads.cfg;

public class VideoOption {

    private VideoOption() {
    }

    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
