/*
 * Loads a JT (JyAd) banner for one slot and shows it with a close icon in its top-right corner.
 * The constructor validates the AdInfo, reports the request, and then, on the main thread, creates
 * the JyAdView, sizes it and wraps it together with the close icon in rlClose. BannerAdListener
 * passes SDK events back to mADListener on the main thread, with mAdIndex identifying the slot.
 * showAD puts rlClose into the container, and the close icon or destroy() detaches and destroys
 * the views.
 */
package com.qq.e.o.ads.v2.delegate.jt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.imeiadx.jsdk.jy.mob.JyAd;
import cn.imeiadx.jsdk.jy.mob.JyAdListener2;
import cn.imeiadx.jsdk.jy.mob.JyAdView;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;

public class JTBannerADDelegate extends BaseBannerADDelegate implements IBannerAD {

    private JyAdView bannerView;

    private ImageView ivClose;

    /**
     * Requested height in dp; 0 or less means no cap, and the width-based height is used.
     */
    private int mAdHeight;

    /**
     * Wrapper holding bannerView and the close icon; showAD adds it to the container as a single
     * view.
     */
    private RelativeLayout rlClose;

    private String mOrderId;

    public JTBannerADDelegate(AdInfo adInfo, int adType, int adIndex, int height, String orderId,
                              Activity activity, ViewGroup adContainer, BannerADListener adListener,
                              int componentType) {
        super(adInfo, adIndex, activity, adContainer, adListener, componentType);
        this.mAdHeight = height;
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(final AdInfo adInfo, int adType, String orderId) {
        // Only AdInfo entries whose sdt is 11 are handled by this delegate.
        if (adInfo.getSdt() != 11) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo JT banner AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType, orderId);
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // Only ad type 1 (banner) is accepted.
        if (adType != 1) {
            handleAdReqError();
            return;
        }

        this.mOrderId = orderId;

        final String appId = adInfo.getAi();
        final String posId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
            handleAdReqError();
            return;
        }

        // 广告请求上报
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT,
                HXADConfig.AD_TYPE.BANNER, mOrderId);

        if (bannerView != null) {
            bannerView = null;
        }

        // 在主线程创建广告视图
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                bannerView = JyAd.initNormalAdView(mActivity, posId, -1, -1, new BannerAdListener());
                bannerView.setLayoutParams(getBannerLayoutParams());
                initCloseView(mActivity);
            }
        });
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void showAD() {
        // Returns quietly if the main-thread setup has not run yet, or if destroy has cleared the
        // view.
        if (bannerView == null) {
            return;
        }
        if (mAdContainer != null) {
            // The container is emptied first so it holds only this banner.
            mAdContainer.removeAllViews();
            mAdContainer.addView(rlClose);
        }

        if (mADListener != null) {
            mADListener.onADPresent();
        }
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT,
                HXADConfig.AD_TYPE.BANNER, mOrderId);
    }

    @Override
    public void destroy() {
        // Views are detached on the main thread, so destroy can be called from any thread.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (ivClose != null) {
                    ViewGroup parent = (ViewGroup) ivClose.getParent();
                    if (parent != null) {
                        parent.removeView(ivClose);
                    }
                    ivClose = null;
                }

                destroyWebView();
            }
        });
    }

    private void destroyWebView() {
        if (bannerView != null) {
            // Failures while tearing down the SDK view are logged and swallowed; in that case
            // bannerView keeps its reference.
            try {
                ViewGroup parent = (ViewGroup) bannerView.getParent();
                if (parent != null) {
                    parent.removeView(bannerView);
                }
                bannerView.removeAllViews();
                bannerView.destroy();
                bannerView = null;
            } catch (Exception e) {
                ILog.p(e);
            }
        }
    }

    private RelativeLayout.LayoutParams getBannerLayoutParams() {
        int screenWidthPx = DisplayUtil.getScreenWidth(mActivity);
        // Height defaults to width / 6.4 and is capped by the requested height. Example: a 1080 px
        // screen gives round(168.75) = 169 px; a request of 50 dp at density 3 gives 150 px, which
        // is smaller and positive, so 150 is used. With a request of 0, the 169 px height is kept.
        int bannerAdRatioHeightPx = Math.round(screenWidthPx / 6.4f);
        int bannerAdRealHeightPx = Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        if (bannerAdRatioHeightPx >= bannerAdRealHeightPx && bannerAdRealHeightPx > 0) {
            bannerAdRatioHeightPx = bannerAdRealHeightPx;
        }

        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(screenWidthPx, bannerAdRatioHeightPx);
        return bannerParams;
    }

    private void initCloseView(Activity activity) {
        // A view can have only one parent, so bannerView and any earlier close icon are detached
        // before they are added to the new wrapper.
        if (bannerView != null) {
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
        }

        if (ivClose != null) {
            ViewGroup parent = (ViewGroup) ivClose.getParent();
            if (parent != null) {
                parent.removeView(ivClose);
            }
        }

        rlClose = new RelativeLayout(activity);

        if (bannerView != null) {
            rlClose.addView(bannerView);
        }

        // The icon is a 24 dp square with 4 dp margins, converted to pixels for the current
        // density.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, DisplayUtil.getDisplayMetrics(activity));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, DisplayUtil.getDisplayMetrics(activity));

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(width, width);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(padding, padding, padding, padding);

        ivClose = new ImageView(activity);
        // The icon drawable is looked up by name in the app's package; getIdentifier returns 0 if
        // no such drawable exists.
        int resId = mActivity.getResources().getIdentifier("hx_dislike_icon", "drawable", mActivity.getApplicationContext().getPackageName());
        ivClose.setImageResource(resId);
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        rlClose.addView(ivClose, closeParams);
    }

    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The close is reported before the views are torn down.
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    private final class BannerAdListener extends JyAdListener2 {

        @Override
        public void onADReceive() {
            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    // Success is reported with this delegate's slot index, on the main thread.
                    if (mADListener != null) {
                        mADListener.onSuccess(mAdIndex);
                    }
                }
            });
        }

        @Override
        public void onADExposure() {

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

            // 广告点击上报
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT,
                    HXADConfig.AD_TYPE.BANNER, mOrderId);
        }

        @Override
        public void onNoAD(final String err) {
            // 广告错误上报
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.JT,
                    HXADConfig.AD_TYPE.BANNER, mOrderId, err + "");

            RunUtil.get().mainThread().execute(new Runnable() {
                @Override
                public void run() {
                    if (mADListener != null) {
                        // The SDK gives no numeric code, so the AdError code is always 0 and the
                        // SDK message is passed as given.
                        mADListener.onFailed(mAdIndex, new AdError(0, err));
                    }
                }
            });
        }
    }
}
