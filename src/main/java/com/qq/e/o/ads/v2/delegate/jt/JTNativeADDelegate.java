/*
 * Loads a native ad from the JT ad SDK and hands it to the host as a view. The constructor checks
 * the ad info and type, reports the request, then on the main thread creates the SDK view, sizes
 * it from the requested width, height and style, and builds a close overlay. When the SDK reports
 * receipt, the ad view and overlay go into adContainer, which is passed to onSuccess. showAD
 * places that wrapper in the host container. Presentation is reported by showAD or by onAdShow,
 * depending on mAutoRender.
 */
package com.qq.e.o.ads.v2.delegate.jt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.imeiadx.jsdk.jy.mob.JyAd;
import cn.imeiadx.jsdk.jy.mob.JyAdListener2;
import cn.imeiadx.jsdk.jy.mob.JyAdView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

public class JTNativeADDelegate extends BaseNativeADDelegate implements INativeAD {

    /**
     * Requested width in dp. A value of 0, or one wider than the screen, leaves the ad at full
     * screen width.
     */
    private int mAdWidth;
    /**
     * Height cap in dp. A value of 0 leaves the height set by the aspect ratio alone.
     */
    private int mAdHeight;
    private int mAdStyle;
    /**
     * When true, showAD reports presentation itself. Otherwise the host is expected to call
     * onAdShow.
     */
    private boolean mAutoRender;
    private JyAdView nativeView;
    private RelativeLayout rlClose;
    private ImageView ivClose;
    /**
     * Wrapper returned by getAdView and passed to onSuccess. It stays null until the main-thread
     * setup in handleAdParams has run.
     */
    private FrameLayout adContainer;
    private String mOrderId;

    /**
     * 构造函数
     */
    public JTNativeADDelegate(AdInfo adInfo, int adType, int adIndex, int width, int height, int style,
                              String orderId, Activity activity, ViewGroup container, NativeADListener nativeADListener, boolean autoRender, int componentType) {
        super(adInfo, adIndex, activity, container, nativeADListener, componentType);
        mAdWidth = width;
        mAdHeight = height;
        mAutoRender = autoRender;
        mAdStyle = style;
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Style 4 gives a 2:3 ratio, styles 2 and 3 give 3:2, and any other style gives 16:9. Example:
     * a 1080px screen, mAdWidth 300dp and density 3 give a width of 900. Style 2 then gives a
     * height of 600, and mAdHeight 250 gives a cap of 750, which is not applied because 600 < 750.
     */
    private RelativeLayout.LayoutParams getNativeLayoutParams(int nativeAdType) {
        int minWidth = DisplayUtil.getScreenWidth(mActivity);
        int px = DisplayUtil.dp2px(mActivity, mAdWidth);
        if (minWidth >= px && px > 0) {
            minWidth = px;
        }
        int adWidth;
        int adHeight;
        float widthRatio = 16f;
        float heightRatio = 9f;
        if (nativeAdType == 4) {
            widthRatio = 2f;
            heightRatio = 3f;
        } else if (nativeAdType == 2 || nativeAdType == 3) {
            widthRatio = 3f;
            heightRatio = 2f;
        }
        adWidth = minWidth;
        adHeight = Math.round(adWidth * heightRatio / widthRatio);
        // Turns mAdHeight from dp into pixels with the display density, so it can be compared with
        // adHeight.
        int h = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        if (adHeight >= h && h > 0) {
            adHeight = h;
        }
        return new RelativeLayout.LayoutParams(adWidth, adHeight);
    }

    private void handleAdInfo(AdInfo adInfo, int adType,String orderId) {
        // 11: JT SDK type
        if (adInfo.getSdt() != 11) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo JT native AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType,String orderId) {
        // 4: native ad type
        if (adType != 4) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.NATIVE,mOrderId);
        if (nativeView != null) {
            nativeView = null;
        }
        // Runs on the main thread because it creates views. initCloseView depends on nativeView
        // already having its layout params here.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                nativeView = JyAd.initNormalAdView(mActivity, posId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new NativeAdListener());
                nativeView.setLayoutParams(getNativeLayoutParams(mAdStyle));
                initCloseView(mActivity);
            }
        });
    }

    /**
     * Detaches the old ad view and icon from their previous parents, because adding a view that
     * already has a parent throws IllegalStateException when onADReceive re-adds them.
     */
    private void initCloseView(Activity activity) {
        adContainer = new FrameLayout(activity);
        if (nativeView != null) {
            ViewGroup parent = (ViewGroup) nativeView.getParent();
            if (parent != null) {
                parent.removeView(nativeView);
            }
        }
        if (ivClose != null) {
            ViewGroup parent = (ViewGroup) ivClose.getParent();
            if (parent != null) {
                parent.removeView(ivClose);
            }
        }
        rlClose = new RelativeLayout(activity);
        // The overlay takes the ad view's size, so the icon sits at the ad's top-right corner.
        rlClose.setLayoutParams(nativeView.getLayoutParams());
        float densityPx = 24;
        // The icon is 24dp square with a 4dp margin, which is 72px and 12px at density 3.0.
        float shapeDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, densityPx, DisplayUtil.getDisplayMetrics(activity));
        int shapeMarginDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams shapeParam = new RelativeLayout.LayoutParams((int) shapeDp, (int) shapeDp);
        shapeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        shapeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shapeParam.setMargins(shapeMarginDp, shapeMarginDp, shapeMarginDp, shapeMarginDp);
        ivClose = new ImageView(activity);
        ivClose.setImageResource(mActivity.getResources().getIdentifier("hx_dislike_icon", "drawable", mActivity.getApplicationContext().getPackageName()));
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        rlClose.addView(ivClose, shapeParam);
    }

    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    @Override
    public void preloadAD() {
        //NA
    }

    @Override
    public void loadAD() {
        //NA
    }

    /**
     * Posted to the main thread. It clears both the wrapper and the host container, so the ad
     * disappears from the screen.
     */
    @Override
    public void destroy() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (nativeView != null) {
                    nativeView.destroy();
                }
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                }
            }
        });
    }

    @Override
    public View getAdView() {
        return adContainer;
    }

    @Override
    public void showAD() {
        // Does nothing until the main-thread setup has created the ad view.
        if (nativeView == null) {
            return;
        }
        if (mAdContainer != null) {
            // Replaces whatever the host container held with the ad wrapper.
            mAdContainer.removeAllViews();
            mAdContainer.addView(adContainer);
        }
        if (mAutoRender) {
            if (mADListener != null) {
                mADListener.onADPresent();
            }
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.NATIVE,mOrderId);
        }
    }

    /**
     * The manual counterpart of the mAutoRender branch in showAD. It reports presentation and the
     * show report.
     */
    @Override
    public void onAdShow() {
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.NATIVE,mOrderId);
    }

    private final class NativeAdListener extends JyAdListener2 {

        @Override
        public void onADReceive() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    // Clearing the wrapper first keeps repeated receipts from adding the same
                    // children twice.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(nativeView);
                        adContainer.addView(rlClose);
                    }
                    if (mADListener != null) {
                        mADListener.onSuccess(mAdIndex, adContainer);
                    }
                }
            });
        }

        @Override
        public void onNoAD(final String s) {
            // The "" + s concatenation turns a null SDK message into the text "null" for the
            // report.
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.NATIVE,mOrderId,""+s);
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex, new AdError(0, s));
            }
        }

        @Override
        public void onADExposure() {
            //NA
        }

        @Override
        public void onADClicked() {
            if (mADListener != null) {
                mADListener.onADClicked();
            }
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.NATIVE,mOrderId);
        }
    }
}
