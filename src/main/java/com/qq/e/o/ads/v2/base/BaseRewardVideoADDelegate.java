/*
 * Base for reward video delegates. It stores the activity, ad info, index, order id and listener,
 * and reports a failure at construction when the ad info or activity is null. handleAdReqError
 * posts to the main thread, logs an error event under mOrderId when it can, and then calls
 * onFailed with the ad info error.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.RunUtil;

public abstract class BaseRewardVideoADDelegate extends BaseADDelegate implements IRewardVideoAD {
    public Activity mActivity;
    public AdInfo mAdInfo;
    public int mAdIndex;
    public RewardVideoADListener mADListener;
    public String mOrderId;

    public BaseRewardVideoADDelegate(Activity activity, AdInfo adInfo, int adIndex, String oid,
                                     RewardVideoADListener adListener, int componentType) {
        super(componentType);
        // Set first, so the failure below reaches the listener.
        mActivity = activity;
        mAdInfo = adInfo;
        mAdIndex = adIndex;
        mOrderId = oid;
        mADListener = adListener;
        // An empty order id does not fail here; it is passed to the error log as given.
        if (adInfo == null || activity == null) {
            handleAdReqError();
        }
    }

    /**
     * Runs on the main thread. It logs an error event with position type 5, when it has the
     * activity and ad info, before telling the listener.
     */
    public void handleAdReqError() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The activity supplies the application context and the ad info supplies the sdt,
                // so both must be present.
                if (mActivity != null && mAdInfo != null) {
                    adError(mActivity.getApplicationContext(), mAdInfo.getSdt(), HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "200003");
                }
                // The listener is told even when no log event was sent.
                if (mADListener != null) {
                    mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR));
                }
            }
        });
    }

}
