// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: the video callbacks of a native express ad. The placeholder
// is an image ad, so they are never called.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeExpressMediaListener {
    void onVideoInit(NativeExpressADView view);

    void onVideoLoading(NativeExpressADView view);

    void onVideoReady(NativeExpressADView view, long videoDuration);

    void onVideoStart(NativeExpressADView view);

    void onVideoPause(NativeExpressADView view);

    void onVideoComplete(NativeExpressADView view);

    void onVideoError(NativeExpressADView view, AdError error);

    void onVideoPageOpen(NativeExpressADView view);

    void onVideoPageClose(NativeExpressADView view);

    void onVideoCached(NativeExpressADView view);
}
