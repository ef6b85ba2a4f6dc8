// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: a native express ad: the "AD" placeholder. render() reports
// it rendered; it is exposed once on screen and reports a click on it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import standin.AdStandIn;

public class NativeExpressADView extends FrameLayout {

    /** Pattern type of the placeholder: an image, not a video (2). */
    private static final int IMAGE = 1;

    private final AdStandIn ad = new AdStandIn();
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        addView(ad.placeholder(context, () -> listener.onADClicked(this), () -> listener.onADExposure(this)));
    }

    public void render() {
        ad.post(() -> listener.onRenderSuccess(this));
    }

    public void destroy() {
        ad.destroy();
    }

    public AdData getBoundData() {
        return () -> IMAGE;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        // The placeholder is not a video, so there are no video events.
    }
}
