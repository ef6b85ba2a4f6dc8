package com.qq.e.o.ads.v2.ads.interstitial;

import android.app.Activity;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.base.BaseAD;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.IInterstitialAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.model.AdInfoConfig;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * An interstitial for a position (type 2). It loads the networks of the server's list tier by
 * tier, the networks of a tier side by side; the first in list order that loads is shown at once.
 * The listener may be null.
 */
public class InterstitialAD extends BaseAD implements IInterstitialAD, InterstitialADListener {

    /**
     * Strong copy refreshed from the weak reference by activityNotNull before each load and show.
     */
    private Activity mActivity;
    private WeakReference<Activity> mActivityWeakReference;
    private InterstitialADListener mADListener;
    private IInterstitialAD[] iInterstitialADs;
    private IInterstitialAD iInterstitialAD;
    private int mAdType;
    private String mOrderId;
    // Per-ad state: 0 waiting, 1 loaded, 2 failed, 3 discarded
    private int[] adStates;

    public InterstitialAD(Activity activity, InterstitialADListener adListener, int i_component_type) {
        this.i_component_type = i_component_type;
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.mADListener = adListener;
    }

    /**
     * Refreshes mActivity from the weak reference; when the activity is gone, reports error 200012
     * with index 2 and returns false.
     */
    private boolean activityNotNull() {
        mActivity = mActivityWeakReference.get();
        if (mActivity == null) {
            handleWhenError(2, ADConstants.Error.INTERSTITIAL_AD_ACTIVITY_NULL, ADConstants.Error.INTERSTITIAL_AD_ACTIVITY_NULL_STR);
            return false;
        }
        return true;
    }

    /**
     * Posted to the main thread. The listener is read when the post runs, so a destroy() before
     * then suppresses the report.
     */
    private void handleWhenError(final int index, final int code, final String msg) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mADListener != null) {
                    mADListener.onFailed(index, new AdError(code, msg));
                }
            }
        });
    }

    /**
     * Makes the delegates of the next tier; false when no tier is left.
     */
    private boolean makeAD() {
        // poll() takes the next tier from BaseAD's queue, so each call moves one tier on.
        String adJson = poll();
        ILog.i("make next adResp ：" + adJson);
        if (adJson == null) {
            return false;
        }
        AdInfo[] adInfos = JsonUtil.parseArray(adJson, AdInfo.class);
        if (adInfos == null) {
            return false;
        }
        // A fresh tier: one delegate per entry, each told its own index, and every state starts at
        // 0.
        iInterstitialADs = new IInterstitialAD[adInfos.length];
        adStates = new int[adInfos.length];
        try {
            for (int i = 0; i < adInfos.length; i++) {
                iInterstitialADs[i] = ADFactory.getInterstitialADDelegate(adInfos[i], mAdType, i, mOrderId, mActivity, InterstitialAD.this, i_component_type);
            }
        } catch (Exception e) {
            ILog.p(e);
            return false;
        }
        return true;
    }

    @Override
    public void loadAD() {
        if (activityNotNull()) {
            // The result arrives in handleAdInfo or handleAdReqError.
            fetchADParams(mActivity.getApplicationContext(), HXADConfig.AD_TYPE.INTERSTITIAL, -1, i_component_type);
        }
    }

    @Override
    public void showAD() {
        if (iInterstitialAD != null) {
            iInterstitialAD.showAD();
        }
    }

    @Override
    public void closeAD() {
        // Only the presented delegate is closed. Before any success this does nothing.
        if (iInterstitialAD != null) {
            iInterstitialAD.closeAD();
        }
    }

    @Override
    public void destroy() {
        // There is no refresh here, so destroy clears only the queue, the listener and the
        // delegates.
        clear();
        mADListener = null;
        if (iInterstitialADs != null) {
            for (IInterstitialAD interstitialAD : iInterstitialADs) {
                if (interstitialAD != null) {
                    interstitialAD.destroy();
                }
            }
        }
    }

    @Override
    public void handleAdInfo(final AdInfoConfig aic, final String orderId) {
        // Interstitial views are made on the main thread.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // All tiers are queued before makeAD polls the first one.
                addAllTiers(aic);
                mAdType = aic.getApt();
                mOrderId = orderId;
                if (!makeAD()) {
                    handleAdReqError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR);
                }
            }
        });
    }

    @Override
    public void handleAdReqError(int errorCode, String errorMsg) {
        // Index 2 marks a request-level failure rather than one tied to a single ad of a tier.
        handleWhenError(1, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(final int adIndex) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Example with three ads: ad 1 loads while ad 0 waits, so ad 2 is destroyed and ad
                // 1 is held. If ad 0 then fails, ad 1 is presented.
                adStates[adIndex] = 1;
                // The first success wins over all later ads of the tier.
                for (int i = adIndex + 1; i < iInterstitialADs.length; i++) {
                    // Later ads are marked 3 even if already loaded, so their late failures are
                    // ignored.
                    adStates[i] = 3;
                    if (null != iInterstitialADs[i]) {
                        iInterstitialADs[i].destroy();
                        iInterstitialADs[i] = null;
                    }
                }
                // An earlier ad that has not failed yet still has priority.
                for (int i = adIndex - 1; i >= 0; i--) {
                    if (adStates[i] != 2) {
                        return;
                    }
                }
                present(adIndex);
            }
        });
    }

    private void present(int adIndex) {
        iInterstitialAD = iInterstitialADs[adIndex];
        if (activityNotNull()) {
            // The listener hears onSuccess before showAD, which is the reverse of the banner's
            // order.
            if (mADListener != null) {
                mADListener.onSuccess(adIndex);
            }
            iInterstitialAD.showAD();
        }
    }

    @Override
    public void onFailed(final int adIndex, final AdError adError) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // A discarded ad's late failure must not move the tier on.
                if (adStates[adIndex] == 3) {
                    return;
                }
                adStates[adIndex] = 2;
                ILog.e(String.format(Locale.getDefault(), "onFailed index=%d code=%s, msg=%s", adIndex, adError.getErrorCode(), adError.getErrorMsg()));

                // Go on only once every earlier ad has failed
                for (int i = adIndex - 1; i >= 0; i--) {
                    if (adStates[i] != 2) {
                        return;
                    }
                }
                // The first later ad that has not failed: a waiting one is waited for, a loaded
                // one is shown.
                for (int i = adIndex + 1; i < adStates.length; i++) {
                    if (adStates[i] == 0) {
                        return;
                    } else if (adStates[i] == 1) {
                        present(i);
                        return;
                    }
                }
                // Every ad of this tier failed: the next tier, or the failure.
                if (!makeAD()) {
                    // With no tier left, the queue is emptied and the last failing ad's index and
                    // error are reported.
                    clear();
                    handleWhenError(adIndex, adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onADReceive() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mADListener != null) {
                    mADListener.onADReceive();
                }
            }
        });
    }

    @Override
    public void onADExposure() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mADListener != null) {
                    mADListener.onADExposure();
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
    }

    @Override
    public void onADClosed() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }
        });
    }
}
