/*
 * Base for interstitial delegates. It keeps the activity, listener and index, and turns a request
 * error into an onFailed callback carrying the ad info error code.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.model.AdInfo;

public abstract class BaseInterstitialADDelegate extends BaseADDelegate implements IInterstitialAD {

    public Activity mActivity;
    public InterstitialADListener mADListener;
    public int mAdIndex;

    public BaseInterstitialADDelegate(AdInfo adInfo, int adIndex, Activity activity,
                                      InterstitialADListener adListener, int componentType) {
        super(componentType);
        // Fields are assigned only when adInfo and activity are both non-null; otherwise they stay
        // null and 0.
        if (adInfo == null || activity == null) {
            return;
        }

        mActivity = activity;
        mADListener = adListener;
        mAdIndex = adIndex;
    }

    /**
     * Reports with the index saved at construction, and does nothing when no listener is set.
     */
    public void handleAdReqError() {
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR));
        }
    }

}
