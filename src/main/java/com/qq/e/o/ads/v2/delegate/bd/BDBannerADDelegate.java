/*
 * Shows a Baidu banner ad inside a container supplied by the host and passes the SDK's callbacks
 * on to a BannerADListener, alongside the base class's reporting calls. The constructor checks the
 * AdInfo and ad type, reports the request and builds a close button. It then, on the main thread,
 * sets up the SDK and puts a new AdView into the container, keeping the container invisible.
 * loadAD does nothing because loading starts at construction; showAD later adds the close overlay
 * and makes the container visible. The close button, onAdClose and destroy share the bannerView,
 * ivClose and rlClose fields, and mOrderId tags every report.
 */
package com.qq.e.o.ads.v2.delegate.bd;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import org.json.JSONObject;

public class BDBannerADDelegate extends BaseBannerADDelegate implements IBannerAD, AdViewListener {

    private ImageView ivClose;
    private AdView bannerView;
    /**
     * Requested banner height in dp; getBannerLayoutParams scales it by screen density and caps
     * it.
     */
    private int mAdHeight;
    private String mOrderId;
    /**
     * Wrapper around the close icon, built by initCloseView during construction and added to the
     * container only in showAD.
     */
    private RelativeLayout rlClose;
    /**
     * Close button handler: tells the listener first, then tears down the icon and the banner
     * through destroy.
     */
    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    public BDBannerADDelegate(AdInfo adInfo, int adType, int adIndex, int adHeight, String orderId, Activity activity, ViewGroup container, BannerADListener adListener, int componentType) {
        super(adInfo, adIndex, activity, container, adListener, componentType);

        // Stored before handleAdInfo, because the banner layout built later in loadBannerAd reads
        // it.
        mAdHeight = adHeight;

        handleAdInfo(adInfo, adType, orderId);
    }

    @Override
    public void loadAD() {
        //ignore.百度直接加载广告
    }

    @Override
    public void showAD() {
        // Puts the close overlay over the banner that loadBannerAd already placed, and reveals the
        // container that was hidden there.
        if (null != mAdContainer) {
            mAdContainer.addView(rlClose);
            mAdContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        //关闭按钮
        if (ivClose != null) {
            ViewGroup parent = (ViewGroup) ivClose.getParent();
            if (parent != null) {
                parent.removeView(ivClose);
            }
            ivClose = null;
        }
        if (null != mAdContainer) {
            mAdContainer.setVisibility(View.VISIBLE);
        }
        destroyWebView();

    }

    private void destroyWebView() {
        if (bannerView != null) {
            try {
                // The banner is detached from its parent before being destroyed; any exception
                // during teardown is logged, and bannerView is then left set.
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(bannerView);
                }

                // remove all view from bannerView, then destroy it
                bannerView.removeAllViews();
                bannerView.destroy();
                bannerView = null;
            } catch (Exception e) {
                ILog.p(e);
            }
        }
    }

    @Override
    public void onAdReady(AdView adView) {
        //ignore
    }

    @Override
    public void onAdSwitch() {
        // onAdSwitch is the point where the load counts as successful: success for this delegate's
        // index is reported, then presentation.
        if (null != mADListener) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADPresent();
        }
    }

    @Override
    public void onAdShow(JSONObject jsonObject) {
        // Only sends the impression report; the listener gets no callback here.
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.BANNER, mOrderId);
    }

    @Override
    public void onAdClick(JSONObject jsonObject) {
        if (null != mADListener) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.BANNER, mOrderId);

    }

    @Override
    public void onAdFailed(String reason) {
        mAdContainer.setVisibility(View.VISIBLE);
        // The error report carries the code string "0", and the listener gets an AdError with code
        // 0 holding the SDK's reason.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.BANNER, mOrderId, "0");
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(0, reason));
        }
    }

    @Override
    public void onAdClose(JSONObject jsonObject) {
        // A close started by the SDK clears the whole container, which also removes the close
        // overlay, before the banner is destroyed.
        if (null != mAdContainer) {
            mAdContainer.removeAllViews();
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only AdInfo with sdt 2 (Baidu), with the activity and container that the base kept, is
        // handled; anything else is reported as a request error.
        if (null != mActivity && 2 == adInfo.getSdt()) {
            ILog.i("handleAdInfo BD banner AdInfo : " + adInfo.toString());

            handleAdParams(adInfo, adType, orderId);

        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(final AdInfo adInfo, int adType, String orderId) {
        // Banner requests are accepted only for adType 1, and both the app id and the position id
        // must be non-empty; otherwise the request is reported as an error.
        if (1 == adType) {

            mOrderId = orderId;

            final String appId = adInfo.getAi();
            final String posId = adInfo.getAdpi();

            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(posId)) {
                //上报
                adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.BD, HXADConfig.AD_TYPE.BANNER, mOrderId);

                if (bannerView != null) {
                    bannerView = null;
                }
                // The close view is built on the calling thread, while the AdView is created
                // inside the runnable posted to the main thread.
                initCloseView(mActivity);
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        /*
                         * 设置应用是否请求HTTPS开头的广告url，false by default
                         * true--代表应用同时兼容HTTP和HTTPS
                         * false--代表应用只兼容HTTP
                         */
                        AdSettings.setSupportHttps(true);
                        // The app id is registered before the AdView is created, because
                        // loadBannerAd builds the view from the position id alone.
                        AdView.setAppSid(mActivity, appId);
                        loadBannerAd(posId);
                    }
                });
            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    private void initCloseView(Activity mActivity) {
        // When the view is rebuilt, the previous icon is first removed from its parent so it does
        // not stay in the layout.
        if (null != ivClose) {
            ViewGroup parent = (ViewGroup) ivClose.getParent();
            if (parent != null) {
                parent.removeView(ivClose);
            }
        }
        // The icon is 24 dp with 4 dp margins; at a density of 3.0 that is 72 px and 12 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, DisplayUtil.getDisplayMetrics(mActivity));

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, DisplayUtil.getDisplayMetrics(mActivity));
        rlClose = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(size, size);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParamsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsClose.setMargins(padding, padding, padding, padding);
        ivClose = new ImageView(mActivity);
        // The drawable is looked up by name in the host app's package; getIdentifier returns 0 if
        // the host has no drawable named hx_dislike_icon.
        ivClose.setImageResource(mActivity.getResources().getIdentifier("hx_dislike_icon", "drawable", mActivity.getApplicationContext().getPackageName()));
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        rlClose.addView(ivClose, layoutParamsClose);
    }

    /**
     * 加载横幅广告
     *
     * @param mAdPlaceId 广告位Id
     */
    private void loadBannerAd(String mAdPlaceId) {
        // Each call creates a new AdView, and the listener is set to this delegate before the view
        // is placed in the container.
        bannerView = new AdView(mActivity, mAdPlaceId);
        bannerView.setListener(this);
        bannerView.setLayoutParams(getBannerLayoutParams());
        if (null != mAdContainer) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(bannerView);
            //在showAD之前保持不可见
            mAdContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The width is the full screen width and the height is capped at width / 6.4. For a 1080 px
     * screen the cap is round(168.75) = 169 px. mAdHeight 50 at density 3.0 gives 150 px, which is
     * kept, while 100 gives 300 px and is cut to 169. A height of 0 or less also falls back to
     * 169.
     */
    private RelativeLayout.LayoutParams getBannerLayoutParams() {
        int width = DisplayUtil.getScreenWidth(mActivity);
        int defaultHeight = Math.round(width / 6.4f);
        int height = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        if (defaultHeight < height || height <= 0) {
            height = defaultHeight;
        }
        return new RelativeLayout.LayoutParams(width, height);
    }
}
