package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.d.model.AdInfo;

/**
 * Base for banner delegates. The activity and container stay null when adInfo, activity or
 * container is missing; the listener and index are always kept, so a request error still reaches
 * the caller.
 */
public abstract class BaseBannerADDelegate extends BaseADDelegate implements IBannerAD {

    public Activity mActivity;
    public ViewGroup mAdContainer;
    public BannerADListener mADListener;
    public int mAdIndex;

    public BaseBannerADDelegate(AdInfo adInfo, int adIndex, Activity activity, ViewGroup container,
                                BannerADListener adListener, int componentType) {
        super(componentType);
        mADListener = adListener;
        mAdIndex = adIndex;
        if (adInfo == null || activity == null || container == null) {
            return;
        }

        mActivity = activity;
        mAdContainer = container;
    }

    /**
     * Reports failure with code 200003 and the slot index. Nothing happens if no listener was
     * given.
     */
    public void handleAdReqError() {
        if (mADListener != null) {
            mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR));
        }
    }

}
