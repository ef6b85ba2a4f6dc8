/*
 * Base for native ad delegates. It keeps the activity, container, listener and index, and turns a
 * request error into an onFailed callback with the ad info error code.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.model.AdInfo;

public abstract class BaseNativeADDelegate extends BaseADDelegate implements INativeAD {

    public Activity mActivity;
    public ViewGroup mAdContainer;
    public NativeADListener mADListener;
    public int mAdIndex;

    public BaseNativeADDelegate(AdInfo adInfo, int adIndex, Activity activity, ViewGroup container,
                                NativeADListener adListener, int componentType) {
        super(componentType);
        // The container is not checked, so a non-null adInfo and activity are enough, and a null
        // container is kept as given.
        if (adInfo == null || activity == null) {
            return;
        }

        mActivity = activity;
        mAdContainer = container;
        mADListener = adListener;
        mAdIndex = adIndex;
    }

    /**
     * Reports with the saved index, and does nothing when no listener was stored.
     */
    public void handleAdReqError() {
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR));
        }
    }

}
