/*
 * Loads and shows an HyAdX image ad as a native ad. The constructor validates the AdInfo,
 * initialises the SDK through HyAdxManager and starts the load at once, so loadAD and preloadAD
 * have nothing left to do. The SDK answers through the HyAdXOpenListener methods, which put the
 * filled view into a private FrameLayout, hand that frame to the NativeADListener, and track show,
 * click and error events. showAD moves the frame into the caller's container and tells the SDK to
 * show the ad.
 */
package com.qq.e.o.ads.v2.delegate.hyadx;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenImageAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenListener;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

public class HyAdxNativeADDelegate extends BaseNativeADDelegate implements HyAdXOpenListener {
    private String mOrderId;

    private HyAdXOpenImageAd hyAdXOpenImageAd;
    /**
     * Requested width in dp; the height is derived from it at 16:9.
     */
    private int mAdWidth;
    /**
     * When true, the SDK's onAdShow(int, String) callback counts as the impression.
     */
    private boolean mAutoRender;
    /**
     * Private frame that holds the SDK's view; onSuccess and getAdView both hand out this frame.
     */
    private FrameLayout adContainer;
    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    public HyAdxNativeADDelegate(AdInfo adInfo, int adType, int adIndex, int adWidth, int adHeight, String orderId, Activity activity, ViewGroup container, NativeADListener adListener, boolean autoRender, int componentType) {
        super(adInfo, adIndex, activity, container, adListener, componentType);
        // These are stored before handleAdInfo because the load it starts reads mAdWidth.
        mAdWidth = adWidth;
        mAutoRender = autoRender;
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only sdt 14 is accepted; anything else ends in handleAdReqError.
        if (adInfo.getSdt() != 14) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo GDT native AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // adType must be 4, and the AdInfo appId and posId must be non-empty; the SDK is
        // initialised with the appId and the ad loads the posId.
        if (adType != 4) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        String appId = adInfo.getAi();
        String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        // The frame is created before the load so that it exists by the time onAdFill delivers a
        // view.
        initAdContainerView(mActivity);
        HyAdxManager.init(mActivity, appId);
        // The width is mAdWidth in pixels and the height is that width times 9/16 in integer math:
        // 320 dp at density 2 gives 640 px wide and 5760 / 16 = 360 px high.
        hyAdXOpenImageAd = new HyAdXOpenImageAd(mActivity, posId, 2,
                DisplayUtil.dp2px(mActivity, mAdWidth),
                DisplayUtil.dp2px(mActivity, mAdWidth) * 9 / 16, 0, 0, this);
        hyAdXOpenImageAd.load();

    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD() {
        // After an early failure there is no frame and no ad, so nothing is shown.
        if (hyAdXOpenImageAd == null) {
            return;
        }
        // The frame replaces anything already in the caller's container before the SDK is told to
        // show.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(adContainer);
        }
        hyAdXOpenImageAd.show();
    }

    @Override
    public View getAdView() {
        return adContainer;
    }

    /**
     * 初始化广告父容器view 后续用于显示到adView上
     */
    private void initAdContainerView(Activity activity) {
        adContainer = new FrameLayout(activity);
    }

    @Override
    public void destroy() {
        // Empties both the frame and the caller's container, but keeps the SDK ad object.
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onAdShow() {
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.NATIVE, mOrderId);
    }

    @Override
    public void onAdFailed(int i, String msg) {
        // The SDK's code is not used, so each failure is logged, tracked and reported with code 0
        // and the SDK's message.
        ILog.e("onNoAD code=" + 0 + " msg=" + msg);
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.NATIVE, mOrderId, "0");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(0, msg));
        }
    }

    @Override
    public void onAdFill(int i, String s, View view) {
        // The SDK's view replaces the frame's content, and the frame, not the raw view, goes to
        // onSuccess with this delegate's index.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(view);
        }
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex, adContainer);
        }
    }

    @Override
    public void onAdClick(int i, String s) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.NATIVE, mOrderId);
    }

    @Override
    public void onAdShow(int i, String s) {
        // Counts an impression only in auto-render mode; the no-argument onAdShow reports without
        // that check.
        if (mAutoRender) {
            if (mADListener != null) {
                mADListener.onADPresent();
            }
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        }
    }

    @Override
    public void onAdClose(int code, String s) {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onVideoPlayStart(int i, String s) {

    }

    @Override
    public void onVideoPlayEnd(int i, String s) {

    }

    @Override
    public void onVideoDownloadSuccess(int i, String s) {

    }

    @Override
    public void onVideoDownloadFailed(int i, String s) {

    }

}
