/*
 * Shows an HTML5 interstitial ad from the shared bridge WebView in a centred, non-focusable popup
 * with a translucent backdrop and a close button. The constructor checks the ad info (sdt 1, ad
 * type 2, non-empty app and position IDs), reports the request and asks H5Manager to initialize
 * with this delegate as listener. When onInit succeeds it builds the view tree, moves the WebView
 * into it, creates the popup sized to 80% of the smaller screen side and sends a "loadAd" bridge
 * call. showAD moves to the main thread, reveals the close button, shows the popup and sends
 * "showAd"; bridge replies come back through this class's own H5ADListener methods. The close
 * button reports a close only while the popup is showing, then destroy releases the WebView and
 * dismisses the popup.
 */
package com.qq.e.o.ads.v2.delegate.hx;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.ads.v2.widget.CustomPopWindow;
import com.qq.e.o.bridge.AdParams;
import com.qq.e.o.bridge.BridgeResponse;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.h5.H5ADListener;
import com.qq.e.o.h5.H5Manager;
import com.qq.e.o.sdk.impl.info.TInfo;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.web.BridgeWebView;
import com.qq.e.o.web.CallBackFunction;

/**
 * HX H5类型插屏广告的代理类
 */
public class H5InterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD, H5ADListener {
    private String mAppId, mPosId;
    private String mOrderId;
    /**
     * Set to this delegate by onInit through loadAD, so bridge replies come back to this class's
     * own callbacks.
     */
    private H5ADListener mH5ADListener;
    /**
     * Created in onInit only when null, so an existing popup is reused; destroy dismisses and
     * clears it, and the next onInit then builds a new one.
     */
    private CustomPopWindow mPopupWindow;
    /**
     * Inner full-size layout from initViews that onInit fills with the WebView; initViews must
     * therefore run before that step.
     */
    private RelativeLayout container;
    private ImageView ivClose;
    private BridgeWebView mWebView;

    /**
     * View消失的点击监听
     */
    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A close is reported only while the popup is actually on screen; destroy runs on
            // every tap either way.
            if (mH5ADListener != null && mPopupWindow != null
                    && mPopupWindow.getPopupWindow() != null
                    && mPopupWindow.getPopupWindow().isShowing()) {
                mH5ADListener.onADClosed();
            }
            destroy();
        }
    };

    /**
     * As with the banner, validation and the init request happen during construction; adType must
     * be 2.
     */
    public H5InterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId,
                                    Activity activity, InterstitialADListener adListener, int componentType) {
        super(adInfo, adIndex, activity, adListener, componentType);
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * 处理Ad的基本信息
     * @param adInfo AdInfo
     * @param adType 广告类型
     * @param orderId 广告订单号
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only an sdt of 1 continues; anything else counts as a failed request.
        if (adInfo.getSdt() != 1) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo HX interstitial AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * 获取加载广告的完整的参数并初始化H5
     * @param adInfo AdInfo
     * @param adType 广告类型
     * @param orderId 广告订单号
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // The interstitial path only accepts ad type 2; 1 belongs to the banner.
        if (adType != 2) {
            handleAdReqError();
            return;
        }
        this.mOrderId = orderId;

        mAppId = adInfo.getAi();
        mPosId = adInfo.getAdpi();
        if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mPosId)) {
            handleAdReqError();
            return;
        }
        // Reports the request, then hands this delegate to H5Manager; view setup and loading
        // continue in onInit.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
        H5Manager.get().initWith(mActivity.getApplicationContext(), this);
    }

    /**
     * 初始化 View
     * @param activity Activity
     * @return ViewGroup
     */
    private ViewGroup initViews(Activity activity) {
        // The root fills the popup, the WebView container fills the root, and the close button
        // ends up on top because it is added last.
        RelativeLayout rootView = new RelativeLayout(activity);
        rootView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#77000000"));
        drawable.setShape(GradientDrawable.RECTANGLE);
        rootView.setBackground(drawable);
        container = new RelativeLayout(activity);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        rootView.addView(container);
        float buttonSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f,
                DisplayUtil.getDisplayMetrics(activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int) buttonSize, (int) buttonSize);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(margin, margin, margin, margin);
        ivClose = new ImageView(activity);
        ivClose.setImageResource(mActivity.getResources().getIdentifier("hx_dislike_icon",
                "drawable", mActivity.getApplicationContext().getPackageName()));
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        // Kept hidden until showH5AD, so the ad cannot be closed before it is shown.
        ivClose.setVisibility(View.INVISIBLE);
        rootView.addView(ivClose, closeParams);
        return rootView;
    }

    /**
     * 加载广告
     * @param tInfo H5参数
     * @param listener H5ADListener
     */
    private void loadAD(final String posId, final int adWith, final int adHeight, final TInfo tInfo, final H5ADListener listener) {
        mH5ADListener = listener;
        // Same two steps as the banner: parameters serialized through RunUtil's executor, then the
        // bridge call on the main thread.
        RunUtil.get().execute(new Runnable() {
            @Override
            public void run() {
                // 请求参数
                final String paramsStr = JsonUtil.toJSON(new AdParams(posId, adWith, adHeight, tInfo));
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Returns without a callback if onInit got no WebView from H5Manager.
                        if (mWebView == null) {
                            return;
                        }
                        mWebView.callHandler("loadAd", paramsStr, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ILog.e("H5 Interstitial load data: " + data);
                                // Empty or unparseable replies produce no callback; a parsed
                                // failure reports code 5.
                                if (!TextUtils.isEmpty(data)) {
                                    // 解析返回结果
                                    BridgeResponse bridgeRes = JsonUtil.parseObject(data, BridgeResponse.class);
                                    if (bridgeRes != null) {
                                        if (bridgeRes.isSuccess()) {
                                            // 广告加载成功
                                            if (mH5ADListener != null) {
                                                mH5ADListener.onADLoaded();
                                            }
                                        } else {
                                            // 广告加载失败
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

    /**
     * 展示H5的插屏广告
     */
    private void showH5AD() {
        // Without the shared WebView (not there at init, or init not done yet) there is nothing
        // to show.
        if (mWebView == null) {
            return;
        }
        // 设置关闭按钮可见
        if (ivClose != null) {
            // Revealed here so closing becomes possible only once showing has begun.
            ivClose.setVisibility(View.VISIBLE);
        }
        // 开启 PopupWindow
        if (mPopupWindow != null) {
            // Posting to the decor view defers showAtLocation until the activity window can anchor
            // the popup, centred with no offset.
            final View view = mActivity.getWindow().getDecorView();
            view.post(new Runnable() {
                @Override
                public void run() {
                    mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            });
        }
        // 广告展示
        mWebView.callHandler("showAd", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ILog.e("H5 Interstitial show data: " + data);
                if (!TextUtils.isEmpty(data)) {
                    // 解析返回结果
                    BridgeResponse bridgeRes = JsonUtil.parseObject(data, BridgeResponse.class);
                    if (bridgeRes != null) {
                        if (bridgeRes.isSuccess()) {
                            // 广告展示成功
                            if (mH5ADListener != null) {
                                mH5ADListener.onADPresent();
                            }
                        } else {
                            // 广告展示失败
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
    public void showAD() {
        // The view and WebView work in showH5AD must run on the main thread, so the call is
        // forwarded there from any calling thread.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                showH5AD();
            }
        });
    }

    /**
     * Closing is driven by the close button listener; this entry point does nothing.
     */
    @Override
    public void closeAD() {

    }

    @Override
    public void destroy() {
        // 回收WebView
        H5Manager.get().destroyWebView();

        // 关闭PopupWindow
        if (mPopupWindow != null) {
            // Dismissed and dropped so the next successful onInit creates a fresh popup.
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    @Override
    public void onADClick() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    /**
     * Reached from the close button listener only while the popup is showing.
     */
    @Override
    public void onADClosed() {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    /**
     * Receipt is reported before success, and success carries the slot index so the caller can
     * tell which delegate loaded.
     */
    @Override
    public void onADLoaded() {
        if (mADListener != null) {
            mADListener.onADReceive();
            mADListener.onSuccess(mAdIndex);
        }
    }

    /**
     * Exposure goes to the listener first, then the show is reported with the order ID.
     */
    @Override
    public void onADPresent() {
        if (mADListener != null) {
            mADListener.onADExposure();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * The code is 5 for a load failure, 6 for a show failure, or the flag from a failed onInit; it
     * is reported as text and wrapped in an AdError with an empty message.
     */
    @Override
    public void onError(int code) {
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, "" + code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, ""));
        }
    }

    @Override
    public void onInit(boolean state, int sdkInitializeFlag) {
        ILog.e("h5 interstitial state: " + state + " code: " + sdkInitializeFlag);
        // A failed initialization reuses its flag as the error code and skips all view and popup
        // setup.
        if (!state) {
            onError(sdkInitializeFlag);
            return;
        }
        // initViews must run first because it creates container, into which the WebView is moved
        // below.
        ViewGroup rootView = initViews(mActivity);
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView = null;
        mWebView = H5Manager.get().getWebView();
        if (mWebView != null) {
            // The shared WebView may still sit in an earlier parent, and a View can have only one
            // parent, so it is detached first.
            ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mWebView);
            }
            container.addView(mWebView, layoutParams);
        }
        if (mPopupWindow == null) {
            int screenWith = DisplayUtil.getScreenWidth(mActivity.getApplicationContext());
            int screenHeight = DisplayUtil.getScreenHeight(mActivity.getApplicationContext());
            // Example: a 1080 x 2340 screen gives min 1080, times 0.8 = 864, so the popup is 864
            // px square.
            int min = (int) (Math.min(screenWith, screenHeight) * 0.8);
            // Built from the application context around the root view, with focus and outside
            // touch both turned off.
            mPopupWindow = new CustomPopWindow.PopupWindowBuilder(mActivity.getApplicationContext())
                    .setView(rootView)
                    .size(min, min)
                    .setFocusable(false)
                    .setOutsideTouchable(false)
                    .create();
        }

        // The device info supplies the screen width and height sent as the ad size, and gets this
        // ad's app ID before being serialized.
        TInfo tInfo = TInfoUtil.getTInfo(mActivity.getApplicationContext());
        final int sw = tInfo.getSw();
        final int sh = tInfo.getSh();
        tInfo.setAppid(mAppId);
        loadAD(mPosId, sw, sh, tInfo, this);
    }
}
