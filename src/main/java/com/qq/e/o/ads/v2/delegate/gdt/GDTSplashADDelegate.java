/*
 * Shows a GDT splash ad inside the caller's container for the app's splash flow. On construction,
 * once the ad info and type checks pass, it reports a request and builds a full-size FrameLayout
 * for the SDK with a skip overlay above it. It then initialises the SDK and fetches the ad
 * straight into that frame. SDK callbacks are forwarded to the app's SplashADListener and mirrored
 * to tracking with mOrderId. onADTick keeps the remaining seconds in mCountDownTime, and
 * onADDismissed uses that value to decide between reporting a skip and reporting time over.
 */
package com.qq.e.o.ads.v2.delegate.gdt;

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

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

public class GDTSplashADDelegate extends BaseSplashADDelegate implements SplashADListener {
    /**
     * Countdown label; it is created in initAdContainerView before the SDK starts, so onADTick can
     * always write to it.
     */
    private TextView skipView;
    private FrameLayout mFrameLayout;
    private String mOrderId;
    /**
     * Last rounded countdown value from onADTick; it stays 0 if no tick arrives, and dismissal
     * then counts as time over.
     */
    private int mCountDownTime;
    /**
     * The %d is filled with mCountDownTime on every tick.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    public GDTSplashADDelegate(AdInfo adInfo, int pAdType, String pOrderId, Activity activity,
                               ViewGroup adContainer, com.qq.e.o.ads.v2.ads.splash.SplashADListener pListener, int pComponentType) {
        super(adInfo, activity, adContainer, pListener, pComponentType);
        // The ad type must equal 3.
        handleAdInfo(adInfo, pAdType, pOrderId);
    }

    private void handleAdInfo(AdInfo pAdInfo, int pAdType, String pOrderId) {
        int sdt = pAdInfo.getSdt();
        if (sdt == 0) {
            ILog.i("handleAdInfo GDT splash AdInfo : " + pAdInfo.toString());
            handleAdParams(pAdInfo, pAdType, pOrderId);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo pAdInfo, int pAdType, String pOrderId) {
        // 3: splash ad type
        if (pAdType != 3) {
            handleAdReqError();
            return;
        }
        mOrderId = pOrderId;
        String ai = pAdInfo.getAi();
        String adpi = pAdInfo.getAdpi();
        // An empty app id or placement id stops the request before anything is tracked or shown.
        if (TextUtils.isEmpty(ai) || TextUtils.isEmpty(adpi)) {
            handleAdReqError();
            return;
        }

        // 0: GDT platform, 3: splash ad type
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.SPLASH, mOrderId);
        // The views must exist before the SDK call below, because the ad is fetched directly into
        // mFrameLayout.
        initAdContainerView(mActivity);
        GDTManager.init(mActivity, ai);
        // The SDK object is not kept; this delegate stays its listener for the whole splash
        // lifecycle.
        new SplashAD(mActivity, adpi, this, 3000).fetchAndShowIn(mFrameLayout);
    }

    private void initAdContainerView(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        skipView = new TextView(activity);
        skipView.setText("点击跳过");
        skipView.setTextColor(Color.parseColor("#ffffffff"));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#80000000"));
        drawable.setShape(GradientDrawable.RECTANGLE);
        skipView.setBackground(drawable);
        // The label is 96 dp wide, with a 16 dp margin on every side, in the top right corner.
        float skipViewWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, DisplayUtil.getDisplayMetrics(activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams skipViewLP = new RelativeLayout.LayoutParams((int) skipViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipViewLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipViewLP.setMargins(margin, margin, margin, margin);
        relativeLayout.addView(skipView, skipViewLP);

        // The frame fills the container and is added before the overlay, so the overlay is drawn
        // on top of the ad.
        mFrameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams frameWrapLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With no caller container, the views are built but never attached.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(mFrameLayout, frameWrapLp);
            mAdContainer.addView(relativeLayout);
        }
        skipView.setVisibility(View.GONE);
        // The click listener sits on the whole overlay layout rather than on the label.
        relativeLayout.setOnClickListener(mSkipViewOnClickListener);
    }

    /**
     * Only reports a skip to the listener; it neither removes the views nor sends tracking.
     */
    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            com.qq.e.o.ads.v2.ads.splash.SplashADListener splashADListener = mADListener;
            if (splashADListener != null) {
                splashADListener.onADSkip();
            }
        }
    };

    @Override
    public void destroy() {
        // Clearing the container removes both the SDK frame and the skip overlay.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public void onADClicked() {
        com.qq.e.o.ads.v2.ads.splash.SplashADListener splashADListener = mADListener;
        if (splashADListener != null) {
            splashADListener.onADClicked();
        }
        // Tracking runs after the listener call, even when no listener is set.
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onADDismissed() {
        com.qq.e.o.ads.v2.ads.splash.SplashADListener splashADListener = mADListener;
        if (splashADListener != null) {
            // If dismissal happens while more than the last second remains, it is treated as a
            // skip; otherwise it counts as time over. mCountDownTime keeps the last tick value,
            // and the last tick of a countdown that runs out can still round to 1.
            if (mCountDownTime > 1) {
                splashADListener.onADSkip();
            } else {
                splashADListener.onADTimeOver();
            }
        }
    }

    @Override
    public void onADPresent() {
        com.qq.e.o.ads.v2.ads.splash.SplashADListener splashADListener = mADListener;
        if (splashADListener != null) {
            splashADListener.onADPresent();
        }
        // Show tracking is sent on presentation, since onADExposure is empty.
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // This rounds to the nearest second: 2400 ms gives 2 and 2500 ms gives 3. The last tick
        // may therefore still be 1 when the countdown ends.
        mCountDownTime = Math.round(millisUntilFinished / 1000f);
        skipView.setText(String.format(Locale.getDefault(), SKIP_TEXT, mCountDownTime));
    }

    @Override
    public void onNoAD(AdError adError) {
        // The error is tracked before the listener receives it as the app's own AdError.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.GDT, HXADConfig.AD_TYPE.SPLASH, mOrderId, adError.getErrorCode() + "");
        com.qq.e.o.ads.v2.ads.splash.SplashADListener splashADListener = mADListener;
        if (splashADListener != null) {
            splashADListener.onNoAD(new com.qq.e.o.ads.v2.error.AdError(adError.getErrorCode(), adError.getErrorMsg()));
        }
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long expireTimestamp) {

    }
}
