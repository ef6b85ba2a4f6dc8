/*
 * Wraps an InMobi banner behind the app's banner delegate. The constructor checks the platform and
 * the ad type, records the request, builds the close icon, initializes the InMobi SDK, creates the
 * banner with an inner event listener and loads it. A successful load is passed to the listener as
 * onSuccess and onADPresent. showAD then puts the banner and the close icon into the container.
 * Tapping the close icon, or a dismissal from the SDK, ends in onADClosed. destroy detaches the
 * views and stops refresh. mOrderId ties all reports to one request.
 */
package com.qq.e.o.ads.v2.delegate.inmobi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.base.BaseBannerADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.ILog;

import java.util.Map;

public class InMobiBannerADDelegate extends BaseBannerADDelegate implements IBannerAD {

    private RelativeLayout rlClose;
    private ImageView ivClose;
    /**
     * Suggested banner height in dp. getBannerLayoutParams multiplies it by the display density,
     * and a value of 0 or less means the width-based height is used.
     */
    private int mAdHeight;

    private InMobiBanner mBannerAd;

    private String mOrderId;

    public InMobiBannerADDelegate(AdInfo adInfo, int adType, int adIndex, int adHeight, String orderId, Activity activity, ViewGroup adContainer, BannerADListener listener, int componentType) {
        super(adInfo, adIndex, activity, adContainer, listener, componentType);
        mAdHeight = adHeight;
        handleAdInfo(adInfo, adType, orderId);
    }

    private void handleAdInfo(AdInfo adInfo, int adType, String orderId) {
        // 12 is the InMobi platform type
        if (adInfo.getSdt() == 12) {
            ILog.i("handleAdInfo InMobi banner AdInfo : " + adInfo.toString());
            handleAdParams(adInfo, adType, orderId);
        } else {
            handleAdReqError();
        }
    }

    private void handleAdParams(AdInfo adInfo, int adType, String orderId) {
        // 1 is the banner ad type
        if (adType == 1) {
            // Stored before the request report so that later click and error reports from the
            // inner listener use the same id.
            mOrderId = orderId;
            String appId = adInfo.getAi();
            String placementId = adInfo.getAdpi();
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(placementId)) {
                adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.BANNER,
                        mOrderId);
                // The close icon is built here, before loading, so showAD can add it next to the
                // banner.
                initCloseView(mActivity);
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                InMobiSdk.init(mActivity, appId);
                // The placement id must be a decimal number. A non-numeric value makes
                // Long.parseLong throw NumberFormatException out of the constructor.
                mBannerAd = new InMobiBanner((Context) mActivity, Long.parseLong(placementId));
                mBannerAd.setAnimationType(InMobiBanner.AnimationType.ROTATE_HORIZONTAL_AXIS);
                mBannerAd.setRefreshInterval(30);
                mBannerAd.setListener(new InMobiBannerADListener());
                // Gives the banner 320 by 50 dp params, bottom-centred. showAD replaces them with
                // getBannerLayoutParams when it adds the banner to the container.
                setBannerLayoutParams();
                mBannerAd.load();
            } else {
                handleAdReqError();
            }
        } else {
            handleAdReqError();
        }
    }

    /**
     * An inner class, so the callbacks can reach the delegate's listener, index, activity and
     * order id.
     */
    private class InMobiBannerADListener extends BannerAdEventListener {
        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus status) {
            super.onAdLoadFailed(inMobiBanner, status);
            // The report gets the status code's text form, while the AdError gets the code's
            // ordinal.
            adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.BANNER,
                    mOrderId, status.getStatusCode() + "");
            if (mADListener != null) {
                mADListener.onFailed(mAdIndex,
                        new AdError(status.getStatusCode().ordinal(), status.getMessage()));

            }
        }

        @Override
        public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);
            if (mADListener != null) {
                mADListener.onADClicked();
            }
            adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.BANNER,
                    mOrderId);
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {
            super.onAdDisplayed(inMobiBanner);
        }

        /**
         * A dismissal from the SDK empties the whole container and then notifies the listener.
         */
        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            super.onAdDismissed(inMobiBanner);
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
            }
            if (mADListener != null) {
                mADListener.onADClosed();
            }
        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {
            super.onUserLeftApplication(inMobiBanner);
        }

        @Override
        public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiBanner, map);
        }

        /**
         * Load success only notifies the listener. The banner is not placed in the container until
         * showAD is called.
         */
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
            super.onAdLoadSucceeded(inMobiBanner);
            if (mADListener != null) {
                mADListener.onSuccess(mAdIndex);
                mADListener.onADPresent();
            }
        }
    }

    /**
     * Makes a 24dp square close icon with 4dp margins at the top right of rlClose; at density 2
     * that is 48px with 8px margins. The drawable is looked up by name in the host app's package
     * at run time.
     */
    private void initCloseView(Activity activity) {
        rlClose = new RelativeLayout(activity);
        float closeViewWidth =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        DisplayUtil.getDisplayMetrics(activity));
        int defaultMargin =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                        DisplayUtil.getDisplayMetrics(activity));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) closeViewWidth,
                (int) closeViewWidth);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);

        ivClose = new ImageView(activity);
        ivClose.setImageResource(mActivity.getResources()
                .getIdentifier("hx_dislike_icon", "drawable",
                        mActivity.getApplicationContext().getPackageName()));
        ivClose.setOnClickListener(mCloseViewOnClickListener);
        rlClose.addView(ivClose, lp);
    }

    /**
     * The listener is notified first. destroy then takes the icon and the banner out of the
     * container.
     */
    private View.OnClickListener mCloseViewOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mADListener != null) {
                mADListener.onADClosed();
            }
            destroy();
        }
    };

    /**
     * Starts from the screen width and a height of width / 6.4, for example 1080 giving 168.75,
     * which rounds to 169. The suggested height is mAdHeight times the density, for example 50 × 3
     * = 150. Because 169 is not below 150 and 150 is positive, 150 is used. With mAdHeight 0 the
     * width-based 169 stays. So the result is the smaller of the two whenever the suggestion is
     * positive.
     */
    private RelativeLayout.LayoutParams getBannerLayoutParams() {
        int bannerWidth = DisplayUtil.getScreenWidth(mActivity);
        int bannerHeight = Math.round(bannerWidth / 6.4f);
        int suggestBannerHeight =
                Math.round(mAdHeight * DisplayUtil.getDisplayDensity(mActivity));
        if (bannerHeight < suggestBannerHeight) {
        } else if (suggestBannerHeight > 0) {
            bannerHeight = suggestBannerHeight;
        }
        return new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
    }

    private void setBannerLayoutParams() {
        int height = toPixelUnits(50);
        int width = toPixelUnits(320);
        RelativeLayout.LayoutParams paramsBanner = new RelativeLayout.LayoutParams(width, height);
        paramsBanner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsBanner.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mBannerAd.setLayoutParams(paramsBanner);
    }

    /**
     * Converts dp to pixels with rounding, for example 50dp at density 2.75 gives 137.5, which
     * rounds to 138.
     */
    private int toPixelUnits(int dipUnit) {
        float density = DisplayUtil.getDisplayMetrics(mActivity).density;
        return Math.round(dipUnit * density);
    }

    /**
     * Left empty because the load already starts in the constructor.
     */
    @Override
    public void loadAD() {
    }

    /**
     * The show is reported before the views are attached. The banner is added first and rlClose
     * second, so the icon draws above the banner. With a null container only the report happens.
     */
    @Override
    public void showAD() {
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.INMOBI, HXADConfig.AD_TYPE.BANNER,
                mOrderId);
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            mAdContainer.addView(mBannerAd, getBannerLayoutParams());
            mAdContainer.addView(rlClose);

        }
    }

    /**
     * Takes the close icon and the banner out of the container; the banner refreshes no more.
     */
    @Override
    public void destroy() {
        if (ivClose != null) {
            ViewGroup parent = (ViewGroup) ivClose.getParent();
            if (parent != null) {
                parent.removeView(ivClose);
            }
            ivClose = null;
        }
        // Turning off auto refresh keeps a detached banner from loading again. Nulling the fields
        // makes a second destroy call do nothing.
        if (mBannerAd != null) {
            mBannerAd.setEnableAutoRefresh(false);
            ViewGroup parent = (ViewGroup) mBannerAd.getParent();
            if (parent != null) {
                parent.removeView(mBannerAd);
            }
            mBannerAd = null;
        }
    }
}
