/*
 * Loads an interstitial ad from the JT ad SDK and shows it in a popup window over the activity.
 * The constructor checks the ad info and type, reports the request, then on the main thread
 * creates the SDK ad view with a hidden close icon and wraps it in a square popup. SDK callbacks
 * come in through InterstitialAdListener and are forwarded to mADListener on the main thread,
 * while the base class's report methods log the request, show, click and error. showAD reveals the
 * close icon and posts the popup display, and destroy tears down the SDK view and the popup.
 */
package com.qq.e.o.ads.v2.delegate.jt;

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

import cn.imeiadx.jsdk.jy.mob.JyAd;
import cn.imeiadx.jsdk.jy.mob.JyAdListener2;
import cn.imeiadx.jsdk.jy.mob.JyAdView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.base.BaseInterstitialADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.ads.v2.widget.CustomPopWindow;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

public class JTInterstitialADDelegate extends BaseInterstitialADDelegate implements IInterstitialAD {

    /**
     * Built at most once, on the main thread, in handleAdParams. destroy sets it back to null,
     * which turns a still-pending show in showAD into a no-op.
     */
    private CustomPopWindow mPopupWindow;
    /**
     * SDK view that holds the ad content. destroyWebView detaches it, destroys it and clears this
     * field.
     */
    private JyAdView interstitialView;
    /**
     * Stays INVISIBLE from initViews until showAD, so the close handler cannot be reached before
     * the ad is shown.
     */
    private ImageView ivClose;
    private String mOrderId;

    /**
     * 构造函数
     */
    public JTInterstitialADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity, InterstitialADListener interstitialADListener, int componentType) {
        super(adInfo, adIndex, activity, interstitialADListener, componentType);
        handleAdInfo(adInfo, adType, orderId);
    }

    /**
     * The view is removed from its parent before destroy() so the hierarchy no longer holds it.
     * Any exception is logged and swallowed, so if it is thrown before the last line, the field
     * stays non-null.
     */
    private void destroyWebView() {
        if (interstitialView != null) {
            try {
                ViewGroup parent = (ViewGroup) interstitialView.getParent();
                if (parent != null) {
                    parent.removeView(interstitialView);
                }
                interstitialView.removeAllViews();
                interstitialView.destroy();
                interstitialView = null;
            } catch (Exception e) {
                ILog.p(e);
            }
        }
    }

    /**
     * When the SDK type does not match, only handleAdReqError runs. No request is reported and no
     * popup is built.
     */
    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 11: JT SDK type
        if (adInfo.getSdt() != 11) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo JT interstitial AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 2: interstitial ad type
        if (adType != 2) {
            handleAdReqError();
            return;
        }
        // Kept so that every later adShow, adClick and adError report carries the same order id.
        mOrderId = orderId;
        String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();
        // Both the app id and the position id must be non-empty. If either is empty, the method
        // returns before the request is reported.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
        // The views are created on the main thread because Android views must be built there.
        // Creating the SDK view inside initViews is also what starts the ad load.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                ViewGroup contentView = initViews(mActivity, posId);
                if (mPopupWindow == null) {
                    // The popup is a square 80% of the shorter screen side. For example, a
                    // 1080×1920 screen gives min 1080, so the popup is 864×864 pixels.
                    int minSize = Math.min(DisplayUtil.getScreenWidth(mActivity.getApplicationContext()), DisplayUtil.getScreenHeight(mActivity.getApplicationContext()));
                    int size = (int) (minSize * 0.8);
                    mPopupWindow = new CustomPopWindow.PopupWindowBuilder(mActivity.getApplicationContext())
                            //显示的布局，还可以通过设置一个View
                            .setView(contentView)
                            .size(size, size) //设置布局的大小
                            .setFocusable(false)//是否获取焦点
                            .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                            .create();
                }
            }
        });
    }

    /**
     * Builds a full-size outer container with an inner container holding the SDK ad view, and puts
     * the close icon in the top-right corner of the outer container. The SDK reports loading
     * results to a new InterstitialAdListener.
     */
    private ViewGroup initViews(Activity activity, final String posId) {
        RelativeLayout container = new RelativeLayout(activity);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#77000000"));
        shape.setShape(GradientDrawable.RECTANGLE);
        container.setBackground(shape);
        RelativeLayout adcontainer = new RelativeLayout(activity);
        RelativeLayout.LayoutParams adcontainerParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adcontainer.setLayoutParams(adcontainerParam);
        if (interstitialView != null) {
            interstitialView = null;
        }
        interstitialView = JyAd.initNormalAdView(mActivity, posId, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new InterstitialAdListener());
        adcontainer.addView(interstitialView, adcontainerParam);
        container.addView(adcontainer);
        float densityPx = 24;
        // The icon is 24dp square with a 4dp margin. At density 3.0 that is 72px with 12px
        // margins.
        float shapeDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, densityPx, DisplayUtil.getDisplayMetrics(activity));
        int shapeMarginDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams shapeParam = new RelativeLayout.LayoutParams((int) shapeDp, (int) shapeDp);
        shapeParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        shapeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shapeParam.setMargins(shapeMarginDp, shapeMarginDp, shapeMarginDp, shapeMarginDp);
        ivClose = new ImageView(activity);
        // The drawable is looked up by name in the app's package at runtime.
        ivClose.setImageResource(mActivity.getResources().getIdentifier("hx_dislike_icon", "drawable", mActivity.getApplicationContext().getPackageName()));
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        ivClose.setVisibility(View.INVISIBLE);
        container.addView(ivClose, shapeParam);
        return container;
    }

    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onADClosed fires only while the popup is actually showing. destroy runs in every
            // case.
            if (mADListener != null && mPopupWindow != null && mPopupWindow.getPopupWindow() != null && mPopupWindow.getPopupWindow().isShowing()) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    @Override
    public void destroy() {
        // The teardown is posted to the main thread because it touches views, so callers may
        // invoke destroy from any thread.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                destroyWebView();
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                    mPopupWindow = null;
                }
            }
        });
    }

    @Override
    public void showAD() {
        if (ivClose != null) {
            ivClose.setVisibility(View.VISIBLE);
        }
        if (mPopupWindow != null) {
            final View parent = mActivity.getWindow().getDecorView();
            // Posting to the decor view delays showAtLocation until the window can host a popup.
            // Showing earlier can fail because no window token is attached yet. A destroy that runs
            // first leaves nothing to show.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    if (mPopupWindow != null) {
                        mPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
                    }
                }
            });
        }
        // Exposure is reported as soon as the show is requested, because the SDK's own
        // onADExposure callback is left empty.
        if (mADListener != null) {
            mADListener.onADExposure();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
    }

    @Override
    public void closeAD() {
        //NA
    }

    /**
     * Relays SDK events to mADListener on the main thread, using the delegate's mAdIndex.
     */
    private final class InterstitialAdListener extends JyAdListener2 {

        @Override
        public void onADReceive() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        mADListener.onSuccess(mAdIndex);
                    }
                }
            });
        }

        @Override
        public void onNoAD(final String s) {
            // The "" + s concatenation turns a null SDK message into the text "null" for the
            // report.
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId, "" + s);
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        // Every no-fill from the SDK is passed on as error code 0 with the SDK's
                        // message.
                        mADListener.onFailed(mAdIndex, new AdError(0, s));
                    }
                }
            });
        }

        @Override
        public void onADClicked() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        mADListener.onADClicked();
                    }
                }
            });
            // The click report is sent right away on the callback's thread, while the listener
            // notification is posted to the main thread.
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT, HXADConfig.AD_TYPE.INTERSTITIAL, mOrderId);
        }

        @Override
        public void onADExposure() {
            //NA
        }

    }
}
