/*
 * Wraps the GDT unified banner SDK view for one ad slot. The constructor checks the ad source and
 * type, then builds the banner view and starts its load at once, so loadAD has nothing to do. SDK
 * callbacks arrive on this object as the view's listener. They become host-listener calls under
 * mAdIndex and request, show, click or error reports tagged with mOrderId. showAD needs the view
 * to exist; it replaces whatever the container holds and sizes the banner to the screen width,
 * while onADClosed or destroy tears the view down.
 */
package com.qq.e.o.ads.v2.delegate.gdt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

public class GDTBannerADDelegate extends BaseBannerADDelegate implements UnifiedBannerADListener {

    /**
     * Null until handleAdParams builds it for a valid type 1 setup, and null again after
     * onADClosed; showAD and destroy both read it.
     */
    private UnifiedBannerView bannerView;

    /**
     * Requested banner height in density-independent units; zero or a negative value means the
     * width ratio alone decides the height.
     */
    private int mAdHeight;
    /**
     * Set only on the ad type 1 path, before the request report that first uses it.
     */
    private String mOrderId;

    public GDTBannerADDelegate(AdInfo adInfo, int adType, int adIndex, int adHeight, String orderId,
                               Activity activity, ViewGroup adContainer, BannerADListener adListener, final int componentType) {
        super(adInfo, adIndex, activity, adContainer, adListener, componentType);
        mAdHeight = adHeight;

        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Loading already starts in the constructor through handleAdParams, so this has nothing to do.
     */
    @Override
    public void loadAD() {

    }

    @Override
    public void showAD() {
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(bannerView, getBannerLayoutParams());
        }
    }

    private RelativeLayout.LayoutParams getBannerLayoutParams() {
        int screenWidth = DisplayUtil.getScreenWidth(mActivity);
        // The height is the screen width at a 6.4:1 ratio, capped by the requested height in
        // pixels. For example, width 1080 gives 169, and mAdHeight 50 at density 3 gives 150, so
        // 150 is used. mAdHeight 0, or 100 (300 px), falls back to 169.
        int height = Math.round(screenWidth / 6.4f);
        int canShowHeight = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));

        if (height < canShowHeight || canShowHeight <= 0) {
            canShowHeight = height;
        }
        return new RelativeLayout.LayoutParams(screenWidth, canShowHeight);
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            // The view is detached before it is destroyed so the container does not keep a
            // destroyed view.
            mAdContainer.removeView(bannerView);
            bannerView.destroy();
        }
    }


    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only sdt 0 (GDT) is handled; any other value reports a request error and creates no view.
        short sdt = adInfo.getSdt();
        switch (sdt) {
            case 0:
                ILog.i("handleAdInfo GDT banner AdInfo : " + adInfo.toString());
                handleAdParams(adInfo, adType, orderId);
                break;
            default:
                handleAdReqError();
                break;
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // Only ad type 1 leads to a banner load; other types report a request error.
        switch (adType) {
            case 1:
                mOrderId = orderId;
                String appId = adInfo.getAi();
                String posId = adInfo.getAdpi();

                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                    // The request is reported first, then the SDK is initialised with the app id,
                    // and the view is created with the position id and this object as its
                    // listener.
                    adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, adType, mOrderId);
                    GDTManager.init(mActivity, appId);
                    bannerView = new UnifiedBannerView(mActivity, posId, this);
                    bannerView.loadAD();
                } else {
                    handleAdReqError();
                }
                break;
            default:
                handleAdReqError();
        }
    }

    @Override
    public void onADReceive() {
        // Success and presence are reported back to back with the same index.
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADPresent();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        ILog.e("onNoAD code=" + adError.getErrorCode() + " msg=" + adError.getErrorMsg());
        // Error, show and click reports always pass ad type 1, not the constructor value.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.BANNER, mOrderId, adError.getErrorCode() + "");

        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new com.qq.e.o.ads.v2.error.AdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onADExposure() {
        // Exposure is only reported here; it is not forwarded to the host listener.
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.BANNER, mOrderId);
    }

    @Override
    public void onADClosed() {
        // This clears the container, then destroys and nulls the view so a later destroy() skips
        // it, and only then tells the host.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    @Override
    public void onADClicked() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.BANNER, mOrderId);
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADCloseOverlay() {

    }

}
