/*
 * Wraps the GDT native express SDK behind the app's INativeAD interface. The constructor validates
 * the ad info and, when the checks pass, reports a request, initialises the SDK, builds a
 * width-limited ad size and starts loading a single ad. The loaded SDK view is rendered into a
 * private FrameLayout, adContainer, which is what the listener receives and what getAdView and
 * showAD hand out. SDK callbacks are forwarded to the NativeADListener with mAdIndex and mirrored
 * to the base class's tracking calls tagged with mOrderId. loadAD and preloadAD do nothing because
 * loading already starts during construction.
 */
package com.qq.e.o.ads.v2.delegate.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

import java.util.List;

public class GDTNativeADDelegate extends BaseNativeADDelegate implements INativeAD, NativeExpressAD.NativeExpressADListener {
    /**
     * Wrapper that stays the same object across reloads; it is null until handleAdParams passes
     * all its checks, and showAD and getAdView depend on that.
     */
    private FrameLayout adContainer;
    private NativeExpressAD nativeExpressAD;
    /**
     * Current SDK view; it is destroyed and replaced on each onADLoaded and released in destroy.
     */
    private NativeExpressADView nativeExpressADView;
    /**
     * Requested width in dp; zero, negative or wider than the screen falls back to the full screen
     * width in getMyADSize.
     */
    private int mAdWidth;
    /**
     * Order id passed to every tracking call; it is assigned only after the ad type check passes.
     */
    private String mOrderId;
    /**
     * When true, onADExposure also reports the ad as presented and sends show tracking.
     */
    private boolean mAutoRender;

    public GDTNativeADDelegate(AdInfo pAdInfo, int pAdType, int pAdIndex, int pAdWidth,
                               int pAdHeight, String pOrderId, Activity activity, ViewGroup pAdContainer,
                               NativeADListener pADListener, boolean pAutoRender, int pComponentType) {
        super(pAdInfo, pAdIndex, activity, pAdContainer, pADListener, pComponentType);
        // Assigned before handleAdInfo runs, because that call reaches getMyADSize, which reads
        // mAdWidth.
        this.mAdWidth = pAdWidth;
        mAutoRender = pAutoRender;
        // Only ad type 4 leads to a request.
        handleAdInfo(pAdInfo, pAdType, pOrderId);
    }

    /**
     * Clamps the width in pixels, then converts it back to dp for the SDK. For example, if dp2px
     * gives 1200 px on a 1080 px screen, the width becomes 1080 px before conversion; a width of 0
     * also becomes the screen width. The height is left to the SDK through AUTO_HEIGHT.
     */
    private ADSize getMyADSize() {
        int screenWidth = DisplayUtil.getScreenWidth(mActivity);
        int adWidth = DisplayUtil.dp2px(mActivity, mAdWidth);
        if (screenWidth < adWidth || adWidth <= 0) {
            adWidth = screenWidth;
        }
        int adHeight = ADSize.AUTO_HEIGHT;

        return new ADSize(DisplayUtil.px2dp(mActivity, adWidth), adHeight);
    }

    private void handleAdInfo(AdInfo pAdInfo, int pAdType, String pOrderId) {
        // Only an sdt of 0 selects this SDK path; any other value is reported through
        // handleAdReqError and nothing is loaded.
        int sdt = pAdInfo.getSdt();
        if (sdt == 0) {
            ILog.i("handleAdInfo GDT native AdInfo : " + pAdInfo.toString());
            handleAdParams(pAdInfo, pAdType, pOrderId);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo pAdInfo, int pAdType, String pOrderId) {
        // 4: native ad type
        if (pAdType != 4) {
            handleAdReqError();
            return;
        }
        mOrderId = pOrderId;
        String ai = pAdInfo.getAi();
        String adpi = pAdInfo.getAdpi();
        // Both the app id and the placement id are required; if either is empty, no request is
        // tracked and the SDK is never touched.
        if (TextUtils.isEmpty(ai) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }

        // 0: GDT platform, 4: native ad type
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        // The wrapper is created before loading starts, so it already exists when onADLoaded adds
        // the SDK view to it.
        initAdContainerView(mActivity);
        GDTManager.init(mActivity, ai);
        // This delegate is the SDK listener, so every load, render, exposure and click callback
        // arrives in the methods below.
        nativeExpressAD = new NativeExpressAD(mActivity, getMyADSize(), adpi, this);
        nativeExpressAD.setVideoPlayPolicy(1);
        // Requests one ad, which matches onADLoaded reading only the first view of the list.
        nativeExpressAD.loadAD(1);
    }

    private void initAdContainerView(Activity activity) {
        adContainer = new FrameLayout(activity);
    }

    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NativeADListener nativeADListener = mADListener;
            if (nativeADListener != null) {
                nativeADListener.onADClosed();
            }
            destroy();
        }
    };

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    /**
     * This method only attaches the container. The ad view itself is inserted when it loads, so
     * calling showAD first shows an empty frame until then; after an early failure there is no
     * frame and nothing is attached.
     */
    @Override
    public void showAD() {
        ViewGroup adViewGroup = mAdContainer;
        if (adViewGroup != null && adContainer != null) {
            adViewGroup.removeAllViews();
            adViewGroup.addView(adContainer);
        }
    }

    @Override
    public void destroy() {
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }

        if (nativeExpressAD != null) {
            nativeExpressAD = null;
        }

        if (adContainer != null) {
            adContainer.removeAllViews();
        }

        ViewGroup container = mAdContainer;
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public View getAdView() {
        // Returns the wrapper rather than the SDK view; it is null when the request was rejected
        // before initAdContainerView.
        return adContainer;
    }

    @Override
    public void onNoAD(AdError adError) {
        ILog.e("onNoAD code=" + adError.getErrorCode() + " msg=" + adError.getErrorMsg());
        // Tracking receives the SDK error code as a string, while the listener gets the code and
        // message wrapped in the app's own AdError together with mAdIndex, so it can tell which
        // slot failed.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.NATIVE, mOrderId, adError.getErrorCode() + "");
        NativeADListener nativeADListener = mADListener;
        if (nativeADListener != null) {
            nativeADListener.onFailed(mAdIndex, new com.qq.e.o.ads.v2.error.AdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
        ILog.e("onADLoaded size=" + nativeExpressADViews.size());
        // The previous view is destroyed before it is replaced, so a repeated load does not keep
        // two SDK views alive.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
        }

        nativeExpressADView = nativeExpressADViews.get(0);
        // Rendering is requested before the view is attached. onRenderSuccess and onRenderFail
        // only log, so the listener learns of success here and not when rendering ends.
        nativeExpressADView.render();
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(nativeExpressADView);
        }

        NativeADListener nativeADListener = mADListener;
        if (nativeADListener != null) {
            // The listener receives the wrapper, the same object that getAdView returns.
            nativeADListener.onSuccess(mAdIndex, adContainer);
        }

        // 2: video ad pattern
        if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
            nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                @Override
                public void onVideoInit(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoLoading(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

                }

                @Override
                public void onVideoStart(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoPause(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoComplete(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

                }

                @Override
                public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onVideoCached(NativeExpressADView nativeExpressADView) {

                }
            });
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        ILog.e("gdt native ad delegate onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        ILog.e("gdt native ad delegate onRenderSuccess");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        // Gated by mAutoRender; onAdShow sends the same presentation callback and show tracking
        // without this check.
        if (mAutoRender) {
            NativeADListener nativeADListener = mADListener;
            if (nativeADListener != null) {
                nativeADListener.onADPresent();
            }
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        }
    }

    @Override
    public void onAdShow() {
        NativeADListener nativeADListener = mADListener;
        if (nativeADListener != null) {
            nativeADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.NATIVE, mOrderId);
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        NativeADListener nativeADListener = mADListener;
        if (nativeADListener != null) {
            nativeADListener.onADClicked();
        }
        // Tracking follows the listener call and runs even when no listener is set.
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.NATIVE, mOrderId);
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        // A close only notifies the listener; no tracking is sent and the views are not destroyed
        // here.
        NativeADListener nativeADListener = mADListener;
        if (nativeADListener != null) {
            nativeADListener.onADClosed();
        }
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

    }
}
