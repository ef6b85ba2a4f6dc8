/*
 * Adapts a TT banner express ad to the app's banner delegate contract, and construction alone
 * drives loading. handleAdInfo and handleAdParams validate the traffic info and report a request.
 * Then, on the main thread, they obtain the shared manager, create a TTAdNative and ask for one
 * banner sized to the screen width and the given height. The SDK answers through onError or
 * onNativeExpressAdLoad, which keeps the first ad and wires its interaction and dislike callbacks.
 * showAD then renders that ad, and onRenderSuccess puts the rendered view into the container.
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
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.ads.v2.widget.DislikeDialog;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.qq.e.o.utils.TInfoUtil;

import java.util.List;

public class TTBannerADDelegate extends BaseBannerADDelegate implements IBannerAD, TTAdNative.NativeExpressAdListener {

    private TTAdNative mTTAdNative;
    /**
     * Requested banner height in dp, passed straight to the ad slot; the width comes from the
     * screen.
     */
    private int mAdHeight;
    private TTNativeExpressAd mTTAd;
    /**
     * Assigned in handleAdParams only after the ad type check passes, and sent with every request,
     * error, click and show report.
     */
    private String mOrderId;

    /**
     * With customStyle true and no filter words, the ad gets no dislike handler at all. Either
     * style clears the container and reports a close when the user picks an item; this class only
     * calls it with false.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            DislikeDialog dislikeDialog = new DislikeDialog(mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    if (mAdContainer != null) {
                        mAdContainer.removeAllViews();
                    }

                    if(mADListener != null) {
                        mADListener.onADClosed();
                    }
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }

        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            public void onRefuse() {
            }

            @Override
            public void onSelected(int position, String value) {
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                }

                if(mADListener != null) {
                    mADListener.onADClosed();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Only sdt 3 is accepted; any other value ends in handleAdReqError before any request is
     * reported.
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 根据sdt判断流量类型
        if (adInfo.getSdt() != 3) {
            // 流量类型校验失败
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo TT banner AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // Type 1 is the only one this delegate serves; other values fail before mOrderId is
        // stored.
        if (adType != 1) {
            handleAdReqError();
            return;
        }
        mOrderId = orderId;
        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            // 流量参数校验失败
            handleAdReqError();
            return;
        }
        // The request is reported before the SDK load starts, under the same order id that later
        // error, show and click reports use.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                HXADConfig.AD_TYPE.BANNER, mOrderId);
        final String realAppName = TInfoUtil.getAPPRealName(mActivity.getApplicationContext());
        // Manager lookup, TTAdNative creation and the load are posted to the main thread, so the
        // constructor returns before any SDK call is made.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                TTAdManager manager = TTAdManagerHolder.getInstance(mActivity, appId,
                        realAppName);
                //创建TTAdNative对象,banner广告传入Activity对象
                mTTAdNative = manager.createAdNative(mActivity);

                loadBannerAd(posId);
            }
        });
    }

    /**
     * The slot asks for the full screen width with mAdHeight; the size actually rendered is logged
     * in onRenderSuccess.
     */
    private void loadBannerAd(String codeId) {
        //创建广告请求参数AdSlot
        float expressViewWidth = DisplayUtil.getScreenWidthDp(mActivity);
        ILog.e("tt banner expressViewWidth:" + expressViewWidth);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(expressViewWidth, mAdHeight) //期望模板广告view的size,单位dp
                .build();


        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, this);
    }

    public TTBannerADDelegate(AdInfo adInfo, int adType, int adIndex, int adHeight, String orderId, Activity activity,
                              ViewGroup container, BannerADListener listener, int componentType) {
        super(adInfo, adIndex, activity, container, listener, componentType);
        mAdHeight = adHeight;

        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * Loading already starts in the constructor, so there is nothing to do here.
     */
    @Override
    public void loadAD() {
        //do nothing
    }

    @Override
    public void showAD() {
        // This is a no-op until onNativeExpressAdLoad has stored an ad; rendering then finishes in
        // onRenderSuccess or onRenderFail.
        if (mTTAd != null) {
            //调用render开始渲染广告
            mTTAd.render();
        }
    }

    @Override
    public void destroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTAdNative != null) {
            mTTAdNative = null;
        }
    }

    @Override
    public void onError(int code, String message) {
        // Load failures are reported with the numeric code as text, then forwarded to the listener
        // with this delegate's index.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                HXADConfig.AD_TYPE.BANNER, mOrderId, "" + code);
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(code, message));
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty result is reported as a request failure.
        if (ads == null || ads.size() == 0) {
            handleAdReqError();
            return;
        }
        // Only the first entry is kept; the slot asks for one ad.
        mTTAd = ads.get(0);
        // Carousel interval in milliseconds: 30 * 1000 = 30000, that is 30 seconds.
        mTTAd.setSlideIntervalTime(30 * 1000);
        // Success and presentation are signalled as soon as the ad loads, before it is rendered or
        // attached to the container.
        if (null != mADListener) {
            mADListener.onSuccess(mAdIndex);
            mADListener.onADPresent();
        }
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (mADListener != null) {
                    mADListener.onADClicked();
                }
                adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                        HXADConfig.AD_TYPE.BANNER, mOrderId);
            }

            @Override
            public void onAdShow(View view, int type) {
                adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.TT,
                        HXADConfig.AD_TYPE.BANNER, mOrderId);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Render failures go to the listener only; unlike onError, no adError report is
                // sent.
                if (mADListener != null) {
                    mADListener.onFailed(mAdIndex, new AdError(code, msg));
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                ILog.i("tt banner ad onRender success");
                ILog.i("width : " + width + " | height : " + height);
                // The rendered view replaces whatever the container held, including an earlier
                // banner.
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                    mAdContainer.addView(view);
                }
            }

            @Override
            public void onAdDismiss() {
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }
        });
        // false selects the SDK's default dislike popup rather than DislikeDialog.
        bindDislike(mTTAd, false);

    }
}
