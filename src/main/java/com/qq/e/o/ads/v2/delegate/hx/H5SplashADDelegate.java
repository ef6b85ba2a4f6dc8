/*
 * Runs a splash ad through an H5 bridge web view. The constructor validates the AdInfo, starts the
 * bridge through H5Manager and arms a 3-second watchdog. onInit then places the shared web view
 * and a circular skip/countdown button in the container, and loadAD and showAD call the page's
 * "loadAd" and "showAd" handlers, whose replies come back through this object's own H5ADListener
 * methods. The mTimeout flag is shared by the watchdog, onInit, onADLoaded and onError, so only
 * the first failure is reported and nothing is shown after the watchdog fires. After onADPresent,
 * a 5.5-second countdown drives the button and ends in onADTimeOver unless the user skips.
 */
package com.qq.e.o.ads.v2.delegate.hx;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.base.BaseSplashADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.bridge.AdParams;
import com.qq.e.o.bridge.BridgeResponse;
import com.qq.e.o.h5.H5ADListener;
import com.qq.e.o.h5.H5Manager;
import com.qq.e.o.sdk.impl.info.TInfo;
import com.qq.e.o.simpl.impl.CircleProgressBar;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.web.BridgeWebView;
import com.qq.e.o.web.CallBackFunction;

public class H5SplashADDelegate extends BaseSplashADDelegate implements ISplashAD, H5ADListener {

    /**
     * Size and top-right placement of the skip button; initSkipView rebuilds it on each init.
     */
    private RelativeLayout.LayoutParams progressBarParams;
    /**
     * Circular countdown that doubles as the skip button; it exists only after onInit has run
     * initSkipView.
     */
    private CircleProgressBar mCircleProgressBar;
    /**
     * Shared web view taken from H5Manager; loadAD and showAD talk to the page through it, and
     * destroy releases it through H5Manager.
     */
    private BridgeWebView mWebView;
    /**
     * Receives bridge results and countdown ticks; loadAD points it at this object and destroy
     * clears it, so ticks after destroy go nowhere.
     */
    private H5ADListener mH5ADListener;
    private String mOrderId;
    private String mPosId;
    private String mAppId;

    /** 倒计时5秒 */
    private CountDownTimer mCountDownTimer = new CountDownTimer(5500, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks go to this object's onTick, which ignores every value except 0.
            if (mH5ADListener != null) {
                mH5ADListener.onTick(millisUntilFinished);
            }
            // Progress is milliseconds left divided by 50, so 5000 ms gives 100 and 2500 ms gives
            // 50; the ring starts near 110 because the timer runs for 5500 ms.
            float progress = millisUntilFinished / 50f;
            mCircleProgressBar.setProgress(progress);
        }

        @Override
        public void onFinish() {
            if (mH5ADListener != null) {
                // Sends 0 so that this object's onTick reports onADTimeOver to the caller.
                mH5ADListener.onTick(0);
            }
        }
    };
    /**
     * Cleared only in handleAdParams, when a request starts.
     */
    private boolean mTimeout = false;

    /**
     * Watchdog that ends the attempt with error 5 if neither a load nor an error arrives within
     * 3000 ms; onADLoaded and onError cancel it.
     */
    private CountDownTimer mCountDownOverTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // mH5ADListener is set only when loadAD runs. If init has not reached loadAD yet, it is
            // assigned here, so the error is reported either way.
            if (mH5ADListener == null) {
                mH5ADListener = H5SplashADDelegate.this;
            }
            // onError runs before the flag is set below, so its own mTimeout check still passes
            // and the failure is reported.
            mH5ADListener.onError(5);
            // Setting the flag makes later onInit, onADLoaded and onError calls return early, so
            // no ad is shown after a timeout.
            mTimeout = true;
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }
    };

    /**
     * Reports a skip and cancels the countdown so that onADTimeOver does not follow.
     */
    private View.OnClickListener mSkipViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADSkip();
            }
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }
        }
    };

    public H5SplashADDelegate(AdInfo adInfo, int adType, String orderId, Activity activity, ViewGroup container, SplashADListener adListener, int componentType) {
        super(adInfo, activity, container, adListener, componentType);
        // The whole request starts from the constructor.
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // SDT = 1：表示H5 sdk来源
        if (adInfo.getSdt() != 1) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo HX splash AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // Only adType 3 is accepted; any other value, or an empty appId or posId, ends in
        // handleAdReqError before any request is made.
        if (adType != 3) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        mAppId = adInfo.getAi();
        mPosId = adInfo.getAdpi();
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPosId)) {
            handleAdReqError();
            return;
        }

        // The request is tracked first, then the bridge init is started with this object as its
        // listener, and finally the watchdog is armed.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.SPLASH, mOrderId);
        H5Manager.get().initWith(mActivity.getApplicationContext(), this);
        mTimeout = false;
        mCountDownOverTimer.start();
    }


    @Override
    public void onInit(boolean state, int code) {
        ILog.e("h5 splash state: " + state + " code: " + code);
        // An init that ends after the watchdog gave up leaves the container to what came next.
        if (mTimeout) {
            return;
        }
        if (!state) {
            // A failed init goes through onError with the bridge's own code.
            onError(code);
            return;
        }
        mWebView = null;
        mWebView = H5Manager.get().getWebView();
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The shared web view may still sit in an earlier layout, and a view can have only one
        // parent, so it is detached before being added here.
        if (mWebView != null) {
            ViewGroup webViewParent = (ViewGroup) mWebView.getParent();
            if (webViewParent != null) {
                webViewParent.removeView(mWebView);
            }
        }
        RelativeLayout mainLayout = new RelativeLayout(mActivity);
        if (mWebView != null) {
            mainLayout.addView(mWebView, webViewParams);
        }

        initSkipView(mActivity);
        if (mCircleProgressBar != null) {
            ViewGroup viewParent = (ViewGroup) mCircleProgressBar.getParent();
            if (viewParent != null) {
                viewParent.removeView(mCircleProgressBar);
            }
        }
        // mCircleProgressBar and progressBarParams are both created by initSkipView just above, so
        // this add must come after that call.
        mainLayout.addView(mCircleProgressBar, progressBarParams);
        mCircleProgressBar.setVisibility(View.GONE);

        // The container is replaced by the new layout but stays hidden until onADPresent.
        mAdContainer.removeAllViews();
        mAdContainer.addView(mainLayout);
        mAdContainer.setVisibility(View.GONE);

        // The screen width and height from TInfo become the requested ad size, and the appId is
        // attached to the same TInfo that goes out with the request.
        TInfo ti = TInfoUtil.getTInfo(mActivity.getApplicationContext());
        int adWidth = ti.getSw();
        int adHeight = ti.getSh();

        ti.setAppid(mAppId);
        loadAD(mPosId, adWidth, adHeight, ti,this);
    }

    private void initSkipView(Activity activity) {
        // Makes a 50 dp button with 16 dp margins, converted with the activity's display metrics;
        // at density 2 that is 100 px square with 32 px margins.
        float size = 50;
        int margin = 16;
        float countDownTimerSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, DisplayUtil.getDisplayMetrics(activity));
        int countTimerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, DisplayUtil.getDisplayMetrics(activity));
        progressBarParams = new RelativeLayout.LayoutParams((int) countDownTimerSize, (int) countDownTimerSize);
        progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        progressBarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        progressBarParams.setMargins(countTimerMargin, countTimerMargin, countTimerMargin, countTimerMargin);

        mCircleProgressBar = new CircleProgressBar(mActivity);
        mCircleProgressBar.setSolid(false);
        mCircleProgressBar.setProgress(0);
        mCircleProgressBar.setRingWidth(5);
        mCircleProgressBar.setTextColor(Color.WHITE);
        mCircleProgressBar.setTextShown(true);
        mCircleProgressBar.setTextSize(30);
        mCircleProgressBar.setVisibility(View.GONE);

        mCircleProgressBar.setOnClickListener(mSkipViewOnClickListener);
    }

    private void loadAD(final String posId, final int width, final int height, final TInfo tInfo, final H5ADListener h5ADListener) {
        // Pointing the listener at this object routes load, show and error results into the
        // methods below.
        this.mH5ADListener = h5ADListener;
        // The JSON is built off the main thread, then the bridge call is posted back to the main
        // thread, where the web view must be used.
        RunUtil.get().execute(new Runnable() {
            @Override
            public void run() {
                String data = JsonUtil.toJSON(new AdParams(posId, width, height, tInfo));
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.callHandler("loadAd", data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ILog.e("H5 Splash load data: " + data);
                                // An empty or unparseable reply triggers nothing here, which
                                // leaves the watchdog to report error 5 after 3000 ms.
                                if (!TextUtils.isEmpty(data)) {
                                    BridgeResponse loadResponse = JsonUtil.parseObject(data, BridgeResponse.class);
                                    if (loadResponse != null) {
                                        if (loadResponse.isSuccess()) {
                                            if (mH5ADListener != null) {
                                                mH5ADListener.onADLoaded();
                                            }
                                        } else {
                                            // Any reply that is not a success is reported as error
                                            // 5.
                                            if (mH5ADListener != null) {
                                                mH5ADListener.onError(5);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
    }



    private void showAD() {
        if (mWebView == null) {
            return;
        }
        // Asks the page to show the loaded ad, with an empty payload; a success leads to
        // onADPresent, a failed reply to error 6, and an empty or unparseable reply to nothing.
        mWebView.callHandler("showAd", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ILog.e("H5 Splash show data: " + data);

                if (!TextUtils.isEmpty(data)) {
                    BridgeResponse showResponse = JsonUtil.parseObject(data, BridgeResponse.class);
                    if (showResponse != null) {
                        if (showResponse.isSuccess()) {
                            if (mH5ADListener != null) {
                                mH5ADListener.onADPresent();
                            }
                        } else {
                            if (mH5ADListener != null) {
                                mH5ADListener.onError(6);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onADLoaded() {
        // A load that arrives after the watchdog fired is dropped; otherwise the watchdog is
        // stopped before the ad is shown.
        if (mTimeout) {
            return;
        }
        mCountDownOverTimer.cancel();
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                showAD();
            }
        });
    }

    @Override
    public void onADPresent() {
        // Starts the 5.5-second countdown, reveals the container and skip button that onInit left
        // hidden, and tracks the impression.
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        mCountDownTimer.start();
        mAdContainer.setVisibility(View.VISIBLE);
        mCircleProgressBar.setVisibility(View.VISIBLE);
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onADClosed() {
        // A close from the page is passed on as a skip.
        if (mADListener != null) {
            mADListener.onADSkip();
        }
    }

    @Override
    public void onADClick() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.SPLASH, mOrderId);
    }

    @Override
    public void onError(final int code) {
        // Only the first error is reported: it stops the watchdog, sets mTimeout, tracks the code
        // as text and passes it to onNoAD with an empty message.
        if (mTimeout) {
            return;
        }
        mCountDownOverTimer.cancel();
        mTimeout = true;
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.SPLASH, mOrderId, code + "");
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(code, ""));
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only the final value 0, which comes from the countdown's onFinish, reaches the caller,
        // as onADTimeOver.
        if (mADListener != null && millisUntilFinished == 0) {
            mADListener.onADTimeOver();
        }
    }

    @Override
    public void destroy() {
        // Releases the web view through H5Manager, leaves the container empty and visible, and
        // drops both listeners so that later callbacks reach no listener.
        if (mWebView != null) {
            H5Manager.get().destroyWebView();
        }
        if (mAdContainer != null) {
            mAdContainer.setVisibility(View.VISIBLE);
            mAdContainer.removeAllViews();
        }
        if (mADListener != null) {
            mADListener = null;
        }
        if (mH5ADListener != null) {
            mH5ADListener = null;
        }
    }

}
