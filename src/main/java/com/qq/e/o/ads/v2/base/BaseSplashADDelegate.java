/*
 * Base for splash delegates. It keeps the activity, container and listener, and reports a request
 * error through onNoAD with the ad info error code.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.splash.SplashADListener;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.ISplashAD;
import com.qq.e.o.d.model.AdInfo;

public abstract class BaseSplashADDelegate extends BaseADDelegate implements ISplashAD {

    public Activity mActivity;
    public ViewGroup mAdContainer;
    public SplashADListener mADListener;

    public BaseSplashADDelegate(AdInfo adInfo, Activity activity, ViewGroup container,
                                SplashADListener adListener, int componentType) {
        super(componentType);
        // All three fields are set only when adInfo, activity and container are all non-null;
        // otherwise they stay null.
        if (adInfo == null || activity == null || container == null) {
            return;
        }

        mActivity = activity;
        mAdContainer = container;
        mADListener = adListener;
    }

    /**
     * Splash failures go to onNoAD, which takes no index, instead of onFailed.
     */
    public void handleAdReqError() {
        if (mADListener != null) {
            mADListener.onNoAD(new AdError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR));
        }
    }

}
