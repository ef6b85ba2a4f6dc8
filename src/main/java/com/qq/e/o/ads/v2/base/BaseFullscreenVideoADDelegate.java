/*
 * Base for fullscreen video delegates. It stores the activity, ad info, index, order id and
 * listener. It reports a request failure from the constructor when the activity is null or the
 * order id is empty. handleAdReqError posts its work to the main thread, so the listener is always
 * called there.
 */
package com.qq.e.o.ads.v2.base;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.RunUtil;

public abstract class BaseFullscreenVideoADDelegate extends BaseADDelegate implements IFullscreenVideoAD {
    public Activity mActivity;
    public AdInfo mAdInfo;
    public int mAdIndex;
    public FullscreenVideoADListener mADListener;
    public String mOrderId;

    public BaseFullscreenVideoADDelegate(Activity activity, AdInfo adInfo, int adIndex, String oid,
                                         FullscreenVideoADListener adListener, int componentType) {
        super(componentType);
        // Set first, so the failure below reaches the listener.
        mActivity = activity;
        mAdInfo = adInfo;
        mAdIndex = adIndex;
        mOrderId = oid;
        mADListener = adListener;
        // Unlike the reward video base, a null adInfo does not fail here; an empty order id does.
        if (activity == null || TextUtils.isEmpty(oid)) {
            handleAdReqError();
        }
    }

    /**
     * Runs on the main thread. It logs an error event with position type 7, when it has the
     * activity and ad info, before telling the listener.
     */
    public void handleAdReqError() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null && mAdInfo != null) {
                    // The log event needs mAdInfo for its sdt, so with a null ad info only the
                    // listener is told.
                    adError(mActivity.getApplicationContext(), mAdInfo.getSdt(), HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, "200003");
                }
                if (mADListener != null) {
                    mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR));
                }
            }
        });
    }

}
