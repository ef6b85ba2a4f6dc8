/*
 * Shows an InMobi native ad inside the caller's container, with a close button laid over it. The
 * constructor stores the requested size and checks the ad info. It then reports the request,
 * builds the frame and close overlay in initCloseView, and starts loading through the SDK.
 * NativeAdListener forwards load results, impressions, clicks and closes to the NativeADListener
 * and the base reporting methods. It also replaces mInMobiNative with the instance the load
 * callback hands back. showAD adds the ad view and the overlay to the container, and the close
 * button or destroy tears them down again.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

public class InMobiNativeADDelegate extends BaseNativeADDelegate implements INativeAD {

    /**
     * Requested ad size. In getNativeLayoutParams the width goes through DisplayUtil.dp2px and the
     * height is multiplied by display density. A value of zero or below leaves the screen width,
     * or the 16:9 height, in force.
     */
    private int mAdWidth;
    private int mAdHeight;

    private InMobiNative mInMobiNative;
    private String mOrderId;
    /**
     * Frame sized by getNativeLayoutParams and handed to InMobi when showAD builds the primary
     * view.
     */
    private FrameLayout mFrameLayout;
    /**
     * Overlay that holds the close button; it is added to the container after the ad view.
     */
    private RelativeLayout rlClose;

    /**
     * The width is the screen width, narrowed to the requested width when that is positive and
     * fits. The height is the 16:9 height for that width, lowered to the requested height when
     * that is positive and smaller. Example: a 1080 px screen and a requested width that converts
     * to 900 px give w 900 and a video height of round(900*9/16) = 506. A requested height of 150
     * at density 3 gives 450, so h is 450; a requested height of 200 gives 600, so h stays 506.
     */
    private RelativeLayout.LayoutParams getNativeLayoutParams() {
        int w = DisplayUtil.getScreenWidth(mActivity);
        int h = 0;
        int adWidth = DisplayUtil.dp2px(mActivity, mAdWidth);
        // A requested width of zero, or one wider than the screen, keeps the full screen width.
        if (w >= adWidth && adWidth > 0) {
            w = adWidth;
        }
        int videoHeight = Math.round(w * 9.0f / 16.0f);
        int adHeight = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        if (videoHeight >= adHeight && adHeight > 0) {
            h = adHeight;
        } else {
            h = videoHeight;
        }
        return new RelativeLayout.LayoutParams(w, h);
    }

    /**
     * mAdWidth and mAdHeight must be set before handleAdInfo, because initCloseView reads them
     * through getNativeLayoutParams.
     */
    public InMobiNativeADDelegate(AdInfo adInfo, int adType, int index, int adWidth, int adHeight, String orderId, Activity activity, ViewGroup view, NativeADListener listener, int componentType) {
        super(adInfo, index, activity, view, listener, componentType);
        this.mAdWidth = adWidth;
        this.mAdHeight = adHeight;
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only ad info whose getSdt() is 12 goes on to be loaded; anything else ends in
        // handleAdReqError.
        if (adInfo.getSdt() != 12) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo InMobi native AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * adType must be 4 and both getAi() and getAdpi() non-empty. getAdpi() must parse as a long or
     * NumberFormatException escapes the constructor after adReq is sent.
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        if (adType != 4) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        String sdk_ai = adInfo.getAi();
        String sdk_adpi = adInfo.getAdpi();
        if (TextUtils.isEmpty(sdk_ai) || TextUtils.isEmpty(sdk_adpi)) {
            handleAdReqError();
            return;
        }

        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        // The frame and close overlay that showAD adds are built only on this path, after every
        // check has passed.
        initCloseView(mActivity);

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(mActivity, sdk_ai);
        // The listener is attached when the native object is built, so load, impression and click
        // callbacks all reach NativeAdListener.
        mInMobiNative = new InMobiNative(mActivity, Long.parseLong(sdk_adpi), new NativeAdListener());
        mInMobiNative.setDownloaderEnabled(true);
        mInMobiNative.load();
    }

    private void initCloseView(Activity activity) {
        mFrameLayout = new FrameLayout(activity);
        mFrameLayout.setLayoutParams(getNativeLayoutParams());

        // close button pinned to the top-right corner
        rlClose = new RelativeLayout(activity);
        // The button is a 24 dp square with a 4 dp margin on every side, converted to pixels with
        // the activity's display metrics.
        float adLogoSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, DisplayUtil.getDisplayMetrics(activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams((int) adLogoSize, (int) adLogoSize);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeLayoutParams.setMargins(margin, margin, margin, margin);
        ImageView closeView = new ImageView(activity);
        // The icon is looked up by resource name in the app's package at runtime. getIdentifier
        // returns 0 when no drawable has that name, which leaves the view without an image.
        closeView.setImageResource(mActivity.getResources().getIdentifier("hx_dislike_icon", "drawable", mActivity.getApplicationContext().getPackageName()));
        closeView.setOnClickListener(mCloseViewOnClickListener);
        rlClose.addView(closeView, closeLayoutParams);
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD() {
        if (null != mAdContainer) {
            // The primary view is built at screen width, with mFrameLayout passed in and the
            // container as parent. rlClose is added after it, so it draws above the ad.
            mAdContainer.addView(mInMobiNative.getPrimaryViewOfWidth(mActivity, mFrameLayout, mAdContainer, DisplayUtil.getScreenWidth(mActivity)));
            mAdContainer.addView(rlClose);
        }
    }

    @Override
    public View getAdView() {
        return null;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void destroy() {
        // destroy releases the SDK object and then removes every child of the container, including
        // the close overlay. A second call skips the SDK part because the field has been set to
        // null.
        if (null != mInMobiNative) {
            mInMobiNative.destroy();
            mInMobiNative = null;
        }
        if (null != mAdContainer) {
            mAdContainer.removeAllViews();
        }
    }

    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener gets onADClosed before destroy runs, so the ad views are still in the
            // container when it is notified.
            if (null != mADListener) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    private final class NativeAdListener extends NativeAdEventListener {

        @Override
        public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.NATIVE, mOrderId, inMobiAdRequestStatus.getStatusCode() + "");
            if (null != mADListener) {
                mADListener.onFailed(mAdIndex, new AdError(inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage()));
            }
        }

        @Override
        public void onAdLoadSucceeded(InMobiNative inMobiNative) {
            // The SDK passes its instance back, and it replaces the field so that later calls use
            // that object.
            mInMobiNative = inMobiNative;
            if (null != mADListener) {
                // onADPresent is sent here on load and again from onAdImpressed.
                mADListener.onADPresent();
            }
            // Video callbacks are attached only for video ads. A skip or a completion is reported
            // as onADClosed, and destroy is not called.
            if (mInMobiNative.isVideo()) {
                mInMobiNative.setVideoEventListener(new VideoEventListener() {
                    @Override
                    public void onAudioStateChanged(final InMobiNative inMobiNative, final boolean b) {
                        super.onAudioStateChanged(inMobiNative, b);
                    }

                    @Override
                    public void onVideoSkipped(final InMobiNative inMobiNative) {
                        super.onVideoSkipped(inMobiNative);
                        if (null != mADListener) {
                            mADListener.onADClosed();
                        }
                    }

                    @Override
                    public void onVideoCompleted(final InMobiNative inMobiNative) {
                        super.onVideoCompleted(inMobiNative);
                        if (null != mADListener) {
                            mADListener.onADClosed();
                        }
                    }
                });
            }
        }

        @Override
        public void onAdReceived(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
        }

        @Override
        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {
            // Leaving the full-screen view is also reported to the listener as a close.
            if (null != mADListener) {
                mADListener.onADClosed();
            }
        }

        @Override
        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
        }

        @Override
        public void onAdImpressed(InMobiNative inMobiNative) {
            if (null != mADListener) {
                mADListener.onADPresent();
            }
            // The impression is where adShow is reported, after the listener has heard
            // onADPresent.
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.NATIVE, mOrderId);

        }

        @Override
        public void onAdClicked(InMobiNative inMobiNative) {
            if (null != mADListener) {
                mADListener.onADClicked();
            }
            // Unlike the interstitial delegates, this one tells the listener about the click
            // before adClick is reported.
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        }

        @Override
        public void onAdStatusChanged(InMobiNative inMobiNative) {

        }

    }
}
