/*
 * Shows an InMobi native ad as a splash screen inside the host container, with a "skip" label
 * drawn over it that counts down from 5. The constructor first builds the views (a full-size
 * FrameLayout for the creative plus a RelativeLayout overlay holding the skip label), then
 * validates the AdInfo and starts the load. SplashAdListener drives everything after that: a
 * successful load adds the creative's view, shows the label and starts a 5-second CountDownTimer,
 * and video creatives can end the splash early. Request, show, click and error events are each
 * reported through the base-class helpers and forwarded to mADListener.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

import java.util.Locale;

/**
 * InMobi开屏代理类
 * 接入商转码：12
 * 广告类型：开屏广告 3
 */
public class InMobiSplashADDelegate extends BaseSplashADDelegate implements ISplashAD {

    /**
     * Holds the creative's primary view; added to mAdContainer before the skip overlay, so the
     * overlay draws on top of it.
     */
    private FrameLayout mFrameLayout;
    private InMobiNative mSplashAd;
    /**
     * Seconds left, rounded from the timer's remaining milliseconds on each tick.
     */
    private int mCountDownTime;

    private TextView skipView;
    /**
     * Created only once a load succeeds, so it stays null until then.
     */
    private CountDownTimer mCountDownTimer;

    private String mOrderId;

    private static final String SKIP_TEXT = "点击跳过 %d";

    public InMobiSplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity,
                                  ViewGroup container, SplashADListener listener, int componentType) {
        // Views are built before the AdInfo is checked, so the container is cleared and filled
        // even when validation later fails.
        super(adInfo, activity, container, listener, componentType);
        initAdContainerView(activity);
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(final AdInfo adInfo, int adType, String orderId) {
        // Only AdInfo entries whose sdt is 12 are handled here; anything else goes straight to the
        // request-error path.
        if (adInfo.getSdt() != 12) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo InMobi splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // Only ad type 3 (splash) is accepted.
        if (adType != 3) {
            handleAdReqError();
            return;
        }

        this.mOrderId = orderId;

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();

        // Both the app id and the placement id must be non-empty before any request is reported or
        // sent.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // 广告请求上报
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                HXADConfig.AD_TYPE.SPLASH, mOrderId);

        if (mSplashAd != null) {
            mSplashAd = null;
        }

        // The SDK is initialised with the app id on every request, before the native ad object is
        // constructed.
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(mActivity, appId);
        // The placement id must parse as a long; otherwise Long.parseLong throws
        // NumberFormatException and no ad is created or loaded.
        mSplashAd = new InMobiNative(mActivity, Long.parseLong(posId), new SplashAdListener());
        mSplashAd.setDownloaderEnabled(true);
        mSplashAd.load();
    }

    @Override
    public void destroy() {
        // Each resource is released only if it was created, so destroy works both before and after
        // a successful load.
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void initAdContainerView(Activity activity) {
        // 开屏广告布局（RelativeLayout：包含点击跳过控件）
        RelativeLayout adView = new RelativeLayout(activity);
        // The overlay wraps its content, so only the area around the skip label takes the skip
        // click.
        RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adView.setLayoutParams(adLayoutParams);

        // 广告点击跳过按钮
        skipView = new TextView(activity);
        // This placeholder matches what SKIP_TEXT produces for 5 seconds, so the label does not
        // change size when the first tick arrives.
        skipView.setText("点击跳过 5");
        skipView.setTextColor(Color.parseColor("#ffffffff"));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#80000000"));
        shape.setShape(GradientDrawable.RECTANGLE);
        // The radius is in pixels, not dp.
        shape.setCornerRadius(35);
        skipView.setBackground(shape);

        // The 8 dp and 2 dp sizes are converted to pixels for the current screen density; 8 dp is
        // used for both the label's outer margins and its horizontal padding.
        int padLeftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, DisplayUtil.getDisplayMetrics(activity));
        int padTopBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, DisplayUtil.getDisplayMetrics(activity));

        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipParams.setMargins(padLeftRight, padLeftRight, padLeftRight, padLeftRight);
        skipView.setPadding(padLeftRight, padTopBottom, padLeftRight, padTopBottom);
        adView.addView(skipView, skipParams);
        // 广告容器
        mFrameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Adding the FrameLayout before the overlay puts the overlay above it in z-order.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(mFrameLayout, params);
            mAdContainer.addView(adView);
        }

        // The label stays hidden until onAdLoadSucceeded makes it visible.
        skipView.setVisibility(View.GONE);
        // The listener is attached to the whole overlay rather than to the label, so a tap
        // anywhere on it counts as a skip.
        adView.setOnClickListener(mSkipViewOnClickListener);
    }

    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mADListener != null) {
                mADListener.onADSkip();
                mCountDownTimer.cancel();
            }
        }
    };

    private final class SplashAdListener extends NativeAdEventListener {

        @Override
        public void onAdLoadSucceeded(InMobiNative inMobiNative) {

            // The creative view is sized to the full screen width and attached under the
            // already-visible overlay.
            skipView.setVisibility(View.VISIBLE);
            mFrameLayout.addView(inMobiNative.getPrimaryViewOfWidth(mActivity, mFrameLayout,
                    mAdContainer, DisplayUtil.getScreenWidth(mActivity)));

            // Counts 5000 ms in 1000 ms steps; onFinish reports the end of the splash to
            // mADListener.
            mCountDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long l) {
                    // Rounds instead of truncating so the label shows whole seconds; for example
                    // 4990 ms rounds to 5 and 3985 ms rounds to 4.
                    mCountDownTime = Math.round(l / 1000.f);
                    skipView.setText(String.format(Locale.getDefault(), SKIP_TEXT, mCountDownTime));
                }

                @Override
                public void onFinish() {
                    skipView.setVisibility(View.GONE);
                    if (mADListener != null) {
                        mADListener.onADTimeOver();
                    }
                }
            };
            mCountDownTimer.start();

            // Video creatives also report skip and completion through the same listener callbacks
            // as the timer, which then stops, so the splash ends once.
            if (inMobiNative.isVideo()) {
                mSplashAd.setVideoEventListener(new VideoEventListener() {
                    @Override
                    public void onVideoSkipped(InMobiNative inMobiNative) {
                        super.onVideoSkipped(inMobiNative);
                        mCountDownTimer.cancel();
                        if (mADListener != null) {
                            mADListener.onADSkip();
                        }
                    }

                    @Override
                    public void onVideoCompleted(InMobiNative inMobiNative) {
                        super.onVideoCompleted(inMobiNative);
                        mCountDownTimer.cancel();
                        if (mADListener != null) {
                            mADListener.onADTimeOver();
                        }
                    }

                    @Override
                    public void onAudioStateChanged(InMobiNative inMobiNative, boolean b) {
                        super.onAudioStateChanged(inMobiNative, b);
                    }
                });
            }
        }

        @Override
        public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
            // 广告错误上报
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                    HXADConfig.AD_TYPE.SPLASH, mOrderId, inMobiAdRequestStatus.getStatusCode() + "");

            if (mADListener != null) {
                mADListener.onNoAD(new AdError(inMobiAdRequestStatus.getStatusCode().ordinal(),
                        inMobiAdRequestStatus.getMessage()));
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

        }

        @Override
        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdImpressed(InMobiNative inMobiNative) {
            // 广告曝光
            if (mADListener != null) {
                mADListener.onADPresent();
            }
            // 广告展示上报
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                    HXADConfig.AD_TYPE.SPLASH, mOrderId);
        }

        @Override
        public void onAdClicked(InMobiNative inMobiNative) {
            // 广告被点击
            if (mADListener != null) {
                mADListener.onADClicked();
            }
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI,
                    HXADConfig.AD_TYPE.SPLASH, mOrderId);
            // Runs after the delegate's own callback and click report, and hands the click-through
            // to the SDK.
            inMobiNative.reportAdClickAndOpenLandingPage();
        }

        @Override
        public void onAdStatusChanged(InMobiNative inMobiNative) {

        }
    }
}
