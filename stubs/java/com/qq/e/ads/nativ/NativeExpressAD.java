// Stand-in for the GDT (Tencent 优量汇) ad SDK, which no registry serves: the native express loader. A load with a non-empty position
// id delivers one NativeExpressADView.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.AdStandIn;

public class NativeExpressAD {

    private final AdStandIn main = new AdStandIn();
    private final Context context;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        // The placeholder is not a video.
    }

    /**
     * The count is ignored in this stub, which always delivers a single view, whereas the SDK's
     * loadAD asks for up to that many ads.
     */
    public void loadAD(int count) {
        if (AdStandIn.isEmpty(posId)) {
            main.post(() -> listener.onNoAD(new AdError(AdStandIn.EMPTY_ID_CODE, AdStandIn.EMPTY_ID_MSG)));
            return;
        }
        List<NativeExpressADView> views = new ArrayList<>();
        views.add(new NativeExpressADView(context, listener));
        main.post(() -> listener.onADLoaded(views));
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);
    }
}
