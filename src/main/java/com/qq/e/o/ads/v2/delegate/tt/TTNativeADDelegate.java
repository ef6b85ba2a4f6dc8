/*
 * Loads one express-style native ad from the TT SDK and hands its view to the caller for a
 * container. Work starts in the constructor: the ad info is checked for platform, ad type and ids,
 * a request is logged, and on the main thread an ad client is created and a load is issued with
 * this object as the load listener. The SDK then calls onError or onNativeExpressAdLoad. A
 * successful load renders the first ad, stores its view in adView, reports success, and binds
 * click, show, render and dislike callbacks. showAD later places adView into the container, and
 * destroy releases the ad and empties the container.
 */
package com.qq.e.o.ads.v2.delegate.tt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.base.BaseNativeADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.ads.v2.widget.DislikeDialog;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class TTNativeADDelegate extends BaseNativeADDelegate implements INativeAD, TTAdNative.NativeExpressAdListener {

    /**
     * View of the loaded ad. It stays null until onNativeExpressAdLoad runs; getAdView returns it
     * as is and showAD adds it to the container.
     */
    private View adView;

    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    /**
     * Requested ad width in dp. loadTTNativeAd converts it to pixels and caps it by the screen
     * width.
     */
    private int mAdWidth;
    /**
     * When true, the SDK's own show callback reports presentation and logs the show event. When
     * false, that callback does nothing.
     */
    private boolean mAutoRender;
    private String mOrderId;

    public TTNativeADDelegate(AdInfo adInfo, int adType, int adIndex, int adWidth, int adHeight,
                              String orderId, Activity activity, ViewGroup adContainer, NativeADListener listener, boolean autoRender,
                              int componentType) {
        super(adInfo, adIndex, activity, adContainer, listener, componentType);
        mAdWidth = adWidth;
        mAutoRender = autoRender;
        // Validation failures reach handleAdReqError before construction returns, and a valid
        // config starts loading at once, so loadAD and preloadAD add nothing.
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 3: TT platform
        if (adInfo.getSdt() != 3) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT native AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 4: native ad type
        if (4 != adType) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // The request is logged before the SDK client exists, so a request entry is written even
        // when the load later fails.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.NATIVE,
                mOrderId);

        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());

        // Creating the ad client and issuing the load both happen on the main thread, and
        // mTTAdNative is assigned only inside this task.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager ttAdManager = TTAdManagerHolder.getInstance(mActivity, appId,
                        realAppName);
                mTTAdNative = ttAdManager.createAdNative(mActivity);

                loadTTNativeAd(posId);
            }
        });
    }

    private void loadTTNativeAd(String posId) {
        int screenWidth = DisplayUtil.getScreenWidth(mActivity);
        int requestedWidth = DisplayUtil.dp2px(mActivity, mAdWidth);
        // The requested width is used only if it is positive and fits the screen; otherwise the
        // full screen width is used. For example, on a 1080 px screen at density 3, a 300 dp
        // request gives 900 px, while 0 dp or 400 dp (1200 px) gives 1080 px.
        final int adWidth = screenWidth >= requestedWidth && requestedWidth > 0 ? requestedWidth : screenWidth;
        // Asks for a single ad whose express view width is the chosen pixel width converted back
        // to dp, with the height passed as 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DisplayUtil.px2dp(mActivity, adWidth), 0)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, this);
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void destroy() {
        // Releases the SDK ad, drops the client and clears the container. adView keeps its last
        // value.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
        }
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void showAD() {
        // Replaces whatever the container holds with the ad view, so adView must already be set by
        // a successful load.
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(adView);
        }
    }

    /**
     * Reports presentation and logs a show. The SDK show callback in bindAdListener does the same
     * only when mAutoRender is set.
     */
    @Override
    public void onAdShow() {
        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.NATIVE,
                mOrderId);
    }

    @Override
    public void onError(int code, String message) {
        // The numeric SDK code is logged as text, then forwarded with its message to the listener
        // under this delegate's index.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.NATIVE,
                mOrderId, code + "");
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, message));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // An empty result is reported as a request failure.
        if (list == null || list.size() == 0) {
            handleAdReqError();
            return;
        }
        // Only the first ad is used, which matches the ad count of 1 set on the slot.
        mTTAd = list.get(0);
        // Rendering is started before the view is taken, so onSuccess receives the view while the
        // render outcome arrives later through onRenderSuccess or onRenderFail.
        mTTAd.render();
        adView = mTTAd.getExpressAdView();
        if (mADListener != null) {
            mADListener.onSuccess(mAdIndex, adView);
        }
        bindAdListener(mTTAd);
    }

    private void bindAdListener(TTNativeExpressAd nativeExpressAd) {
        nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.NATIVE,
                        mOrderId);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (mAutoRender) {
                    if (mADListener != null) {
                        mADListener.onADPresent();
                    }
                    adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT, HXADConfig.AD_TYPE.NATIVE,
                            mOrderId);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure reaches the listener through the same onFailed path as a load
                // error, but no error event is logged.
                if (mADListener != null) {
                    mADListener.onFailed(mAdIndex, new AdError(code, msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ILog.i("tt native ad delegate onRender success");
                ILog.i("width : " + width + " | height : " + height);
            }

            @Override
            public void onAdDismiss() {
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }
        });
        // This call passes false, so the SDK's built-in dislike dialog is used and any selected
        // reason closes the ad.
        bindDislike(nativeExpressAd, false);
    }

    /**
     * 设置广告的不喜欢
     */
    private void bindDislike(TTNativeExpressAd nativeExpressAd, boolean customStyle) {
        // The custom style builds a DislikeDialog from the ad's filter words and is skipped when
        // there are none. Picking any word closes the ad.
        if (customStyle) {
            List<FilterWord> words = nativeExpressAd.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    if (mADListener != null) {
                        mADListener.onADClosed();
                    }
                }
            });
            nativeExpressAd.setDislikeDialog(dislikeDialog);
            return;
        }
        // Selecting a dislike reason closes the ad; cancel and refuse are ignored.
        nativeExpressAd.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onCancel() {
            }

            public void onRefuse() {
            }
        });
    }
}
