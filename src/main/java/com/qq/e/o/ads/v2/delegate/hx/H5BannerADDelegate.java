/*
 * Shows an HTML5 banner ad from a shared bridge WebView inside the caller's container. The
 * constructor checks the ad info (sdt 1, ad type 1, non-empty app and position IDs), reports the
 * request and asks H5Manager to initialize with this delegate as listener. When onInit succeeds,
 * the delegate takes the WebView, wraps it with a close button and sends a "loadAd" bridge call
 * whose JSON parameters are built off the main thread. Bridge replies come back through this
 * class's own H5ADListener methods, which forward to the BannerADListener and report click, show
 * and error events. showAD attaches the wrapper and sends "showAd"; destroy removes the close
 * button and releases the WebView.
 */
package com.qq.e.o.ads.v2.delegate.hx;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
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
 * HX H5类型Banner广告的代理类
 */
public class H5BannerADDelegate extends BaseBannerADDelegate implements IBannerAD, H5ADListener {
    private String mAppId, mPosId;
    private String mOrderId;
    /**
     * Set to this delegate by onInit through loadAD, so bridge results loop back into this class's
     * own H5ADListener methods.
     */
    private H5ADListener mH5ADListener;
    /**
     * Wrapper holding the WebView and close button; initCloseView builds it and showAd attaches it
     * to the ad container.
     */
    private RelativeLayout rlClose;
    private ImageView ivClose;
    private BridgeWebView mWebView;
    /**
     * Ad height from the ad service, treated as dp because getBannerLayoutParams multiplies it by
     * screen density; zero or negative means no height was given.
     */
    private int mAdHeight;

    /**
     * View消失的点击监听
     */
    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closing goes straight to the banner listener rather than through onADClosed, which
            // is empty here, and then tears down the views and WebView.
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    /**
     * Validation and the H5 init request run inside the constructor, so a bad AdInfo or an adType
     * other than 1 fails through handleAdReqError during construction.
     */
    public H5BannerADDelegate(AdInfo adInfo, int adType, int adIndex, int adHeight,
                              String orderId, Activity activity, ViewGroup container, BannerADListener adListener, int componentType) {
        super(adInfo, adIndex, activity, container, adListener, componentType);
        this.mAdHeight = adHeight;
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * 计算RelativeLayout布局大小
     * @return RelativeLayout.LayoutParams
     */
    private RelativeLayout.LayoutParams getBannerLayoutParams() {
        int bannerWidth = DisplayUtil.getScreenWidth(mActivity);
        // 取 Banner 容器的 6.4 : 1 的高度为初始高度
        int bannerHeight = Math.round(bannerWidth / 6.4f);
        // 广告服务方如果有返回高度，取较小的值
        int tempHeight = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        // Example: width 1080 gives 1080 / 6.4 = 168.75, rounded to 169; 50 dp at density 3 is
        // 150, smaller and positive, so 150 is used, while 0 dp or 100 dp (300 px) keeps 169.
        if (tempHeight <= bannerHeight && tempHeight > 0) {
            bannerHeight = tempHeight;
        }
        return new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
    }

    /**
     * 处理Ad的基本信息
     * @param adInfo AdInfo
     * @param adType 广告类型
     * @param orderId 广告订单号
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // Only an sdt of 1 goes on to the H5 path; any other value is handled as a failed request.
        if (adInfo.getSdt() != 1) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo HX banner AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    /**
     * 获取加载广告的完整的参数并初始化H5
     * @param adInfo AdInfo
     * @param adType 广告类型
     * @param orderId 广告订单号
     */
    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // The banner path only accepts ad type 1; the interstitial delegate requires 2.
        if (adType != 1) {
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
        // The request is reported before initialization starts; the rest of the setup continues in
        // onInit once H5Manager calls back.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.BANNER, mOrderId);
        H5Manager.get().initWith(mActivity.getApplicationContext(), this);
    }

    /**
     * 初始化View
     * @param activity Activity
     */
    private void initCloseView(Activity activity) {
        // A View can have only one parent, so the shared WebView and any earlier close button are
        // detached before going into the new wrapper.
        if (mWebView != null) {
            ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(mWebView);
            }
        }
        if (ivClose != null) {
            ViewGroup viewGroup = (ViewGroup) ivClose.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(ivClose);
            }
        }
        rlClose = new RelativeLayout(activity);
        if (mWebView != null) {
            rlClose.addView(mWebView, getBannerLayoutParams());
        }
        // At density 3 the button is 72 px square with 12 px margins, pinned to the top-right
        // corner over the WebView.
        float buttonSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f,
                DisplayUtil.getDisplayMetrics(activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f,
                DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) buttonSize, (int) buttonSize);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.setMargins(margin, margin, margin, margin);
        ivClose = new ImageView(activity);
        ivClose.setImageResource(mActivity.getResources().getIdentifier("hx_dislike_icon",
                "drawable", mActivity.getApplicationContext().getPackageName()));
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        rlClose.addView(ivClose, layoutParams);
    }

    /**
     * 加载广告
     * @param tInfo H5参数
     * @param listener H5ADListener
     */
    private void loadAD(final String posId, final int sw, final int sh, final TInfo tInfo, final H5ADListener listener) {
        mH5ADListener = listener;
        // The JSON parameters are built through RunUtil's executor, then the bridge call is made
        // on the main thread, where WebView calls belong.
        RunUtil.get().execute(new Runnable() {
            @Override
            public void run() {
                // 请求参数
                final String paramsStr = JsonUtil.toJSON(new AdParams(posId, sw, sh, tInfo));
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // destroy may have cleared the WebView while the parameters were being
                        // built; the load is then dropped without any callback.
                        if (mWebView == null) {
                            return;
                        }
                        mWebView.callHandler("loadAd", paramsStr, new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ILog.e("H5 Banner load data: " + data);
                                // An empty reply, or one that fails to parse, produces no callback
                                // at all; only a parsed response reaches onADLoaded or onError
                                // with code 5.
                                if (!TextUtils.isEmpty(data)) {
                                    // 解析返回结果
                                    BridgeResponse bridgeRes = JsonUtil.parseObject(data, BridgeResponse.class);
                                    if (bridgeRes != null) {
                                        if (bridgeRes.isSuccess()) {
                                            // 加载成功
                                            if (mH5ADListener != null) {
                                                mH5ADListener.onADLoaded();
                                            }
                                        } else {
                                            // 加载失败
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
     * 展示广告，先移除容器所有的View，再添加
     */
    private void showAd() {
        if (mWebView == null) {
            return;
        }

        // A non-null WebView means onInit already ran initCloseView, so rlClose exists; clearing
        // the container first leaves only this banner in it.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(rlClose);
        }

        // Sent after the wrapper is attached; a failed reply maps to error code 6, and an empty or
        // unparseable one is ignored.
        mWebView.callHandler("showAd", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ILog.e("H5 Banner show data: " + data);
                if (!TextUtils.isEmpty(data)) {
                    // 解析返回结果
                    BridgeResponse bridgeRes = JsonUtil.parseObject(data, BridgeResponse.class);
                    if (bridgeRes != null) {
                        if (bridgeRes.isSuccess()) {
                            // 展示成功
                            if (mH5ADListener != null) {
                                mH5ADListener.onADPresent();
                            }
                        } else {
                            // 展示失败
                            if (mH5ADListener != null) {
                                mH5ADListener.onError(6);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // 移除View
        if (ivClose != null) {
            ViewGroup viewGroup = (ViewGroup) ivClose.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(ivClose);
            }
            ivClose = null;
        }
        // 回收WebView
        H5Manager.get().destroyWebView();
        mWebView = null;
    }

    @Override
    public void showAD() {
        showAd();
    }

    /**
     * Loading is started by onInit once H5 initialization succeeds, so this entry point does
     * nothing.
     */
    @Override
    public void loadAD() {

    }

    @Override
    public void onADClick() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.BANNER, mOrderId);
    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onADLoaded() {
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex);
        }
    }

    /**
     * The listener hears of the exposure before the show is reported with the order ID.
     */
    @Override
    public void onADPresent() {
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.BANNER, mOrderId);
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
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.BANNER, mOrderId, "" + code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, ""));
        }
    }

    @Override
    public void onInit(boolean state, int sdkInitializeFlag) {
        ILog.e("h5 banner state: " + state + " code: " + sdkInitializeFlag);
        if (!state) {
            onError(sdkInitializeFlag);
            return;
        }
        // The wrapper is built around the fetched WebView before loading, because showAd later
        // attaches that wrapper.
        mWebView = null;
        mWebView = H5Manager.get().getWebView();
        initCloseView(mActivity);
        // The device info supplies the screen width and height sent as the ad size, and gets this
        // ad's app ID before being serialized.
        TInfo tInfo = TInfoUtil.getTInfo(mActivity.getApplicationContext());
        final int sw = tInfo.getSw();
        final int sh = tInfo.getSh();
        tInfo.setAppid(mAppId);
        loadAD(mPosId, sw, sh, tInfo, this);
    }
}
