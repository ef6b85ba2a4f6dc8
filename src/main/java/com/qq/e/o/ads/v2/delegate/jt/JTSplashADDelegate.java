/*
 * Loads a JT splash ad into the activity's container and drives a skip overlay on top of it. The
 * constructor checks the AdInfo and records the request. It then builds a FrameLayout to hold the
 * JyAdView and a RelativeLayout to hold the skip label, and asks JyAd for the view. Each
 * JyAdListener2 callback is re-posted to the main thread. Exposure shows the label and starts the
 * countdown, whose finish reports time over; a tap on the overlay reports a skip and cancels the
 * countdown.
 */
package com.qq.e.o.ads.v2.delegate.jt;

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

import cn.imeiadx.jsdk.jy.mob.JyAd;
import cn.imeiadx.jsdk.jy.mob.JyAdListener2;
import cn.imeiadx.jsdk.jy.mob.JyAdView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

import java.util.Locale;

/**
 * Splash delegate that accepts only an AdInfo with sdt 11 and an ad type of 3. It builds its own
 * skip overlay above the JyAdView and runs a 5 second countdown from exposure, not from load.
 */
public class JTSplashADDelegate extends BaseSplashADDelegate implements ISplashAD {

    /**
     * Created hidden in initAdContainerView and shown only once exposure reaches showAD, so the
     * countdown never appears before the ad does.
     */
    private TextView skipView;
    private JyAdView splashView;
    private String mOrderId;
    /**
     * Seconds left, rounded from each timer tick and written into SKIP_TEXT.
     */
    private int mCountDownTime;
    private static final String SKIP_TEXT = "点击跳过 %d";
    /**
     * Null until the first exposure creates it, which is why destroy checks it before cancelling.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Holds the JyAdView. It is created in initAdContainerView, so that method must run before the
     * SDK view is added to it.
     */
    private FrameLayout mFrameLayout;

    public JTSplashADDelegate(AdInfo ai, int adType, final String orderId, Activity activity,
                              ViewGroup container, SplashADListener listener, int componentType) {
        super(ai, activity, container, listener, componentType);
        handleAdInfo(ai, adType, orderId);
    }

    /**
     * The sdt check comes first; any value other than 11 fails through handleAdReqError without
     * touching the view hierarchy.
     */
    private void handleAdInfo(AdInfo ai, int adType, String orderId) {
        if (ai.getSdt() != 11) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo JT splash AdInfo : " + ai.toString());
        handleAdParams(ai, adType, orderId);
    }

    /**
     * Order matters: the request is recorded, the container views are built, and only then is the
     * SDK view created and added into mFrameLayout. A wrong ad type or a missing id stops before
     * any of this.
     */
    private void handleAdParams(AdInfo ai, int adType, String orderId) {
        if (adType != 3) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = ai.getAi();
        final String pi = ai.getAdpi();

        // Both ids must be non-empty, though only pi is passed on to JyAd.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pi)) {
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.SPLASH, mOrderId);
        if (splashView != null) {
            splashView = null;
        }

        initAdContainerView(mActivity);

        // Callbacks for this view arrive on SplashAdListener, which moves them onto the main
        // thread.
        splashView = JyAd.initNormalAdView(mActivity, pi, -1, -1, new SplashAdListener());

        FrameLayout.LayoutParams videoFlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFrameLayout.addView(splashView, videoFlp);
    }

    /**
     * Replaces everything in mAdContainer. mFrameLayout is added first and the overlay second, so
     * the overlay is drawn above the ad. If mAdContainer is null, the views are still built but
     * nothing is attached.
     */
    private void initAdContainerView(Activity activity) {

        RelativeLayout mRootView = new RelativeLayout(activity);
        RelativeLayout.LayoutParams mRootViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        mRootView.setLayoutParams(mRootViewParams);

        skipView = new TextView(activity);
        skipView.setText("点击跳过 5");
        skipView.setTextColor(Color.parseColor("#ffffffff"));
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setGravity(Gravity.CENTER);
        GradientDrawable skipBackground = new GradientDrawable();
        skipBackground.setColor(Color.parseColor("#80000000"));
        skipBackground.setShape(GradientDrawable.RECTANGLE);
        skipBackground.setCornerRadius(35);
        skipView.setBackground(skipBackground);

        // Converts dp to pixels, truncated by the int cast: at a density of 3.0, 2 dp gives 6 px
        // and 8 dp gives 24 px. The 8 dp value is used both as horizontal padding and as the
        // margin on every side.
        int vPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, DisplayUtil.getDisplayMetrics(activity));
        int hPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, DisplayUtil.getDisplayMetrics(activity));

        RelativeLayout.LayoutParams skipViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Pins the label to the top-right corner of mRootView.
        skipViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        skipViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipViewParams.setMargins(hPadding, hPadding, hPadding, hPadding);

        skipView.setPadding(hPadding, vPadding, hPadding, vPadding);

        mRootView.addView(skipView, skipViewParams);

        mFrameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams mAdContainerViewParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );


        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(mFrameLayout, mAdContainerViewParams);
            mAdContainer.addView(mRootView);
        }

        skipView.setVisibility(View.GONE);
        // The click listener sits on mRootView, not on skipView, so a tap anywhere inside
        // mRootView's bounds counts as a skip.
        mRootView.setOnClickListener(mSkipViewOnClickListener);
    }

    /**
     * Runs on the main thread from onADExposure. It records the show, reveals the label and starts
     * a fresh 5000 ms timer that ticks every 1000 ms.
     */
    private void showAD() {
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.SPLASH, mOrderId);
        skipView.setVisibility(View.VISIBLE);

        mCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Rounds rather than truncates, so a tick with 4985 ms left shows 5 and one with
                // 1490 ms left shows 1.
                mCountDownTime = Math.round(millisUntilFinished / 1000.f);
                skipView.setText(String.format(Locale.getDefault(), SKIP_TEXT, mCountDownTime));
            }

            @Override
            public void onFinish() {
                // When time runs out, the label is hidden and the listener hears onADTimeOver; no
                // separate close call is made here.
                skipView.setVisibility(View.GONE);
                if (mADListener != null) {
                    mADListener.onADTimeOver();
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * The skip report and the timer cancel both happen only when mADListener is set. Cancelling
     * stops onFinish, so onADTimeOver does not follow a skip.
     */
    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (mADListener != null) {
                mADListener.onADSkip();
                mCountDownTimer.cancel();
            }
        }
    };

    @Override
    public void destroy() {
        // The SDK view and the countdown are torn down on the main thread, whatever thread destroy
        // is called from.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (splashView != null) {
                    splashView.destroy();
                }
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
            }
        });
    }

    //        ~~~~~~~~~~~~~~~~~~~provide adListener~~~~~~~~~~~~~~~~~~~~

    private final class SplashAdListener extends JyAdListener2 {
        /**
         * Reports onADPresent as soon as the ad is received; the label and timer wait for
         * onADExposure.
         */
        public void onADReceive() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        mADListener.onADPresent();
                    }
                }
            });
        }

        public void onADExposure() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    showAD();
                }
            });
        }

        /**
         * The listener call is posted to the main thread, while adClick runs right away on the
         * calling thread.
         */
        public void onADClicked() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        mADListener.onADClicked();
                    }
                }
            });
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.SPLASH, mOrderId);
        }

        /**
         * "" + s turns a null message into the text "null" for the error report. The AdError
         * passed on carries code 0 and s exactly as given.
         */
        public void onNoAD(final String s) {
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.SPLASH, mOrderId, "" + s);
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        mADListener.onNoAD(new AdError(0, s));
                    }
                }
            });
        }
    }
}
