/*
 * Runs a native ad whose content is drawn by a shared web view taken from H5Manager. The
 * constructor checks the ad info: sdt must be 1, adType must be 4, and the app and position ids
 * must be non-empty. It then reports the request and starts H5Manager. The onInit callback takes
 * the web view, sizes it, builds the close overlay and calls the page's "loadAd" bridge handler.
 * Replies come back through this object's H5ADListener methods. A load moves the web view and
 * overlay into an internal FrameLayout, and showAD calls "showAd" and puts that frame into the
 * caller's container.
 */
package com.qq.e.o.ads.v2.delegate.hx;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.bridge.AdParams;
import com.qq.e.o.bridge.BridgeResponse;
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

public class H5NativeADDelegate extends BaseNativeADDelegate implements INativeAD, H5ADListener {

    private RelativeLayout rlClose;
    private ImageView ivClose;

    private FrameLayout adContainer;

    private boolean mAutoRender;
    private int mAdWidth, mAdHeight;
    private int mAdStyle;

    private BridgeWebView mWebView;
    private String mPosId;
    private String mAppId;
    private H5ADListener mH5ADListener;
    private String mOrderId;

    /**
     * The size and style fields are assigned before handleAdInfo because the load chain it starts
     * reads mAdWidth, mAdHeight and mAdStyle when sizing the views.
     */
    public H5NativeADDelegate(final AdInfo adInfo, final int adType, final int adIndex, int adWidth, int adHeight, int adStyle,
                              final String orderId, Activity activity,
                              ViewGroup adContainer, NativeADListener adListener, boolean autoRender, int componentType) {
        super(adInfo, adIndex, activity, adContainer, adListener, componentType);
        mAdWidth = adWidth;
        mAdHeight = adHeight;
        mAutoRender = autoRender;
        mAdStyle = adStyle;
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Width is the screen width, narrowed to the requested width when that is positive and no
     * wider than the screen. Height comes from the style's aspect ratio and is capped by the
     * requested height. Example: screen 1080px, requested width converts to 900px, style 2 (3:2)
     * gives a height of 600. A requested 150 at density 3 caps it to 450, so the result is
     * 900x450.
     */
    private RelativeLayout.LayoutParams getNativeLayoutParams(int adStyle) {
        int defaultWidth = DisplayUtil.getScreenWidth(mActivity);
        int localAdWidth = DisplayUtil.dp2px(mActivity, mAdWidth);
        // A zero or negative requested width gives localAdWidth of zero or less, which keeps the
        // full screen width.
        if (defaultWidth >= localAdWidth && localAdWidth > 0) {
            defaultWidth = localAdWidth;
        }
        // 广告样式决定宽高比，默认 16:9
        int widthRatio = 16;
        int heightRatio = 9;
        // Style 4 is portrait 2:3, styles 2 and 3 are landscape 3:2, and every other style falls
        // back to 16:9.
        if(adStyle == 4){
            widthRatio = 2;
            heightRatio = 3;
        }else if (adStyle == 2 || adStyle == 3){
            widthRatio = 3;
            heightRatio = 2;
        }
        int localAdHeight = Math.round((float)defaultWidth * heightRatio / widthRatio);
        // mAdHeight is scaled by display density to pixels. A zero value gives zero, which
        // disables the cap on the next line.
        int defaultHeight = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        if (localAdHeight >= defaultHeight && defaultHeight > 0) localAdHeight = defaultHeight;
        return new RelativeLayout.LayoutParams(defaultWidth, localAdHeight);
    }

    private void handleAdInfo(final AdInfo adInfo, final int adType, final String orderId) {
        // Only sdt value 1 is handled here; any other value ends the request as an error before
        // anything is reported.
        if (adInfo.getSdt() != 1) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo HX native AdInfo : " + adInfo.toString());

        this.handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // This delegate only accepts adType 4; other types fail at once.
        if (adType != 4) {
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
        // The request is reported before H5Manager starts, so the request record comes before any
        // init, load or error report that follows.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        H5Manager.get().initWith(mActivity.getApplicationContext(), this);
    }

    /**
     * Builds a new frame on every call. The overlay gets the same layout params as the web view,
     * so the icon's top and right rules pin it to the ad's top-right corner.
     */
    private void initCloseView(Activity activity) {
        adContainer = new FrameLayout(activity);
        // Any earlier close icon is detached from its old parent so the previous overlay no longer
        // holds it.
        if (ivClose != null) {
            ViewGroup parent = (ViewGroup) (ivClose.getParent());
            if (parent != null) {
                parent.removeView(ivClose);
            }
        }
        rlClose = new RelativeLayout(activity);
        rlClose.setLayoutParams(getNativeLayoutParams(mAdStyle));
        float closeIconWidth = 24f;
        float closeIconHeight = 24f;
        float closeIconMargin = 4f;
        // The 24dp icon size and 4dp margin are turned into pixels, and the cast truncates any
        // fraction.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeIconWidth,
                DisplayUtil.getDisplayMetrics(activity));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeIconHeight,
                DisplayUtil.getDisplayMetrics(activity));
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, closeIconMargin,
                DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams closeButParams = new RelativeLayout.LayoutParams(width, height);
        closeButParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButParams.setMargins(margin, margin, margin, margin);
        ivClose = new ImageView(activity);

        // The drawable is looked up by name in the host app's package, so the host app must ship a
        // drawable with that name.
        int imgResId = mActivity.getResources().getIdentifier("hx_dislike_icon", "drawable", mActivity.getApplicationContext().getPackageName());
        ivClose.setImageResource(imgResId);
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        rlClose.addView(ivClose, closeButParams);
    }

    /**
     * The JSON parameters are built on RunUtil's background executor. The bridge call then runs on
     * the main thread because a WebView must be used from the UI thread.
     */
    private void loadAD(final String posId, final int adWith, final int adHeight, final TInfo tInfo, H5ADListener listener) {
        mH5ADListener = listener;
        RunUtil.get().execute(new Runnable() {
            @Override
            public void run() {
                final String paramsStr = JsonUtil.toJSON(new AdParams(posId, adWith, adHeight,tInfo));
                RunUtil.get().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The web view may have been cleared between scheduling and running, and
                        // then no load is sent.
                        if (mWebView == null)
                            return;
                        mWebView.callHandler("loadAd", paramsStr , new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ILog.e("H5 Native load data: " + data);
                                // An empty reply or one that cannot be parsed is dropped without
                                // any callback. A parsed failure is reported as error code 5.
                                if (!TextUtils.isEmpty(data)){
                                    BridgeResponse result = JsonUtil.parseObject(data, BridgeResponse.class);
                                    if (result != null){
                                        if (result.isSuccess()){
                                            if (mH5ADListener != null){
                                                mH5ADListener.onADLoaded();
                                            }
                                        }else{
                                            if (mH5ADListener != null){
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

    private void showAd(){
        // A success reply leads to onADPresent, which only forwards when auto-render is on. A
        // failure reply becomes error code 6.
        mWebView.callHandler("showAd", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                ILog.e("H5 Native show data: " + data);
                if (!TextUtils.isEmpty(data)){
                    BridgeResponse result = JsonUtil.parseObject(data, BridgeResponse.class);
                    if (result != null){
                        if (result.isSuccess()){
                            if (mH5ADListener != null){
                                mH5ADListener.onADPresent();
                            }
                        }else{
                            if (mH5ADListener != null){
                                mH5ADListener.onError(6);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    /**
     * Clears both the caller's container and the internal frame, then destroys H5Manager's web
     * view.
     */
    @Override
    public void destroy() {
        if (this.mAdContainer != null) {
            this.mAdContainer.removeAllViews();
        }
        if (this.adContainer != null){
            adContainer.removeAllViews();
        }
        H5Manager.get().destroyWebView();
    }

    @Override
    public View getAdView() {
        // Null until onInit has run initCloseView.
        return adContainer;
    }

    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener hears the close before destroy clears the views.
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    @Override
    public void showAD() {
        // The bridge "showAd" call is sent first, then the caller's container is emptied and given
        // the internal frame.
        showAd();
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(adContainer);
        }
    }

    @Override
    public void onADClick() {
        if (mADListener != null) {
            mADListener.onADClicked();
        }
        // The listener is told first, then the click is reported.
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.NATIVE, mOrderId);
    }

    @Override
    public void onADLoaded() {
        if (mWebView == null)
            return;
        // A view can have only one parent, so the web view is detached from any earlier one before
        // it is added here.
        ViewGroup parent = (ViewGroup) (mWebView.getParent());
        if (parent != null){
            parent.removeView(mWebView);
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            // The web view is added before the close overlay so the overlay is drawn on top of it.
            adContainer.addView(mWebView);
            adContainer.addView(rlClose);
        }
        if (mADListener != null) {
            ILog.i("h5 native ad delegate mADListener != null ");
            mADListener.onSuccess(mAdIndex, adContainer);
        }
    }

    @Override
    public void onADPresent() {
        // With auto-render off, a present reply is ignored and no show is reported from here.
        if (mAutoRender) {
            if (mADListener != null) {
                mADListener.onADPresent();
            }
            adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.NATIVE, mOrderId);
        }
    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onAdShow() {
        /** H5侧回调该方法，广告展示交给H5**/
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.NATIVE, mOrderId);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onError(int code) {
        /** 广告上报 **/
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.NATIVE, mOrderId, ""+code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, ""));
        }
    }

    @Override
    public void onInit(boolean state, int code) {
        ILog.e("h5 native state: " + state + " code: " + code);
        // A failed init goes through onError, so it is both reported and sent to the listener.
        if (!state) {
            onError(code);
            return;
        }
        mWebView = null;
        mWebView = H5Manager.get().getWebView();
        if(mWebView != null){
            mWebView.setLayoutParams(getNativeLayoutParams(mAdStyle));
        }
        initCloseView(mActivity);
        TInfo tInfo = TInfoUtil.getTInfo(mActivity.getApplicationContext());
        // The device screen width and height from TInfo are sent as the ad size, not mAdWidth or
        // mAdHeight. The app id is added to TInfo before it is serialised.
        int sw = tInfo.getSw();
        int sh = tInfo.getSh();
        tInfo.setAppid(mAppId);
        loadAD(mPosId, sw, sh, tInfo, this);
    }
}
