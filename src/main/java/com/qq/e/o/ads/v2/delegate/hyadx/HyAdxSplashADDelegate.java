/*
 * Adapts a HyAdX splash ad to the app's splash delegate contract. The constructor checks the ad
 * info and the ad type, records the request, initializes the SDK and starts a load. Any failed
 * check goes to handleAdReqError instead, and nothing loads. The SDK then calls back through the
 * listener methods implemented here. onAdFill adds the ad view to the container and shows it, and
 * the other callbacks forward events to the SplashADListener and report clicks, shows and errors
 * under the stored order id.
 */
package com.qq.e.o.ads.v2.delegate.hyadx;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hytt.hyadxopensdk.hyadxopenad.HyAdXOpenSplashAd;
import com.hytt.hyadxopensdk.interfoot.HyAdXOpenSplashListener;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

public class HyAdxSplashADDelegate extends BaseSplashADDelegate implements HyAdXOpenSplashListener {

    private static final String SKIP_TEXT = "点击跳过 %d";

    private FrameLayout mFrameLayout;
    private TextView skipView;

    private HyAdXOpenSplashAd hyAdXOpenSplashAd;
    /**
     * Set only once the ad type check passes, so every later report from the SDK callbacks carries
     * the same id that the request was recorded under.
     */
    private String mOrderId;

    public HyAdxSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity, ViewGroup adContainer, SplashADListener listener, int componentType) {
        super(adInfo, activity, adContainer, listener, componentType);
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Routes construction: only a matching platform type goes on to parameter checks; any other
     * value ends in handleAdReqError without touching the SDK.
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 14 is the HYADX platform type
        if (adInfo.getSdt() == 14) {
            ILog.i("handleAdInfo HYADX splash AdInfo : " + adInfo.toString());
            handleAdParams(adInfo, adType, orderId);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 3 is the splash ad type
        if (adType == 3) {
            // Stored before adReq so that the request report and all later click, show and error
            // reports share one id.
            mOrderId = orderId;
            String appId = adInfo.getAi();
            String placementId = adInfo.getAdpi();
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
                // The request is recorded before the SDK loads anything, so a failed load shows up
                // as a request followed by the error report from onAdFailed.
                adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.SPLASH,
                        mOrderId);
                // The SDK is set up with the app id before the splash ad object is built and
                // loaded.
                HyAdxManager.init(mActivity, appId);
                // The full screen size in pixels is passed as the ad size, for example 1080 by
                // 2340 on such a display. Passing this registers the delegate as the receiver of
                // every SDK callback below.
                hyAdXOpenSplashAd = new HyAdXOpenSplashAd(mActivity, placementId, mActivity.getResources().getDisplayMetrics().widthPixels, mActivity.getResources().getDisplayMetrics().heightPixels, this);
                hyAdXOpenSplashAd.load();
            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    /**
     * Turns a tap on the overlay into onADSkip; it is attached to the overlay layout, not to the
     * label itself.
     */
    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADSkip();
            }
        }
    };

    /**
     * Builds a full-size FrameLayout and adds it first, then adds an overlay RelativeLayout, so
     * the overlay draws above it. The skip label is 96dp wide with 16dp margins at the top right;
     * at density 3 that is 288px wide with 48px margins. The container is emptied first. If the
     * container is null, the views are built but never attached. The label starts GONE, while the
     * whole overlay still takes taps.
     */
    private void initAdContainerView(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        skipView = new TextView(activity);
        skipView.setText("点击跳过");
        skipView.setTextColor(Color.parseColor("#ffffffff"));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setGravity(Gravity.CENTER);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#80000000"));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        skipView.setBackground(gradientDrawable);
        float skipTvWidth =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96,
                        DisplayUtil.getDisplayMetrics(activity));
        int defaultMargin =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) skipTvWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
        relativeLayout.addView(skipView, lp);

        mFrameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(mFrameLayout, layoutParams);
            mAdContainer.addView(relativeLayout);
        }
        skipView.setVisibility(View.GONE);
        relativeLayout.setOnClickListener(mSkipViewOnClickListener);
    }


    /**
     * Removes every child of the container, including the ad view that onAdFill added.
     */
    @Override
    public void destroy() {
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    /**
     * The listener is told first, and then the click is reported for the stored order id.
     */
    @Override
    public void onAdClick(int width, String height) {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.SPLASH,
                mOrderId);
    }

    /**
     * The SDK's error code is not passed on: the report uses "0" and the AdError uses code 0, so
     * only the message comes through.
     */
    @Override
    public void onAdFailed(int errorCode, String message) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.SPLASH,
                mOrderId, "0");
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(0, message));
        }
    }

    /**
     * The SDK's view is added over whatever the container already holds, filling it, and show is
     * called only after the view is attached.
     */
    @Override
    public void onAdFill(int width, String height, View view) {
        mAdContainer.addView(view,new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        hyAdXOpenSplashAd.show();
    }

    /**
     * The listener's onADPresent comes before the show report.
     */
    @Override
    public void onAdShow(int width, String height) {
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.HYADX, HXADConfig.AD_TYPE.SPLASH,
                mOrderId);
    }

    @Override
    public void onAdSkip(int width, String height) {
        if (mADListener != null) {
            mADListener.onADSkip();
        }
    }

    @Override
    public void onAdTimeOver(int width, String height) {
        if (mADListener != null) {
            mADListener.onADTimeOver();
        }
    }
}
