package com.qq.e.o.ads.v2.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.base.BaseAD;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.IBannerAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.model.AdInfoConfig;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * A banner for a position (type 1) in the given container. It loads the networks of the server's
 * list tier by tier, the networks of a tier side by side; the first in list order that loads is
 * put into the container. With a refresh time (seconds) above 0, a new banner is loaded that long
 * after one is shown.
 */
public class BannerAD extends BaseAD implements IBannerAD, BannerADListener {

    /**
     * Strong copy refreshed from the weak reference by activityNotNull before each load and show.
     */
    private Activity mActivity;
    private WeakReference<Activity> mActivityWeakReference;
    private ViewGroup mAdContainer;
    private int mRefreshTime;
    private BannerADListener mADListener;
    private IBannerAD[] iBannerADs;
    private IBannerAD iBannerAD;
    private int mAdType;
    private String mOrderId;
    // Per-ad state: 0 waiting, 1 loaded, 2 failed, 3 discarded
    private int[] adStates;
    private final Handler mRefreshHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs the whole request again from the first tier.
            loadAD();
        }
    };

    /**
     * refreshTime is in seconds. 0 or less turns refresh off.
     */
    public BannerAD(Activity activity, ViewGroup adContainer, int refreshTime, BannerADListener adListener, int i_component_type) {
        this.i_component_type = i_component_type;
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.mAdContainer = adContainer;
        this.mRefreshTime = refreshTime;
        this.mADListener = adListener;
    }

    /**
     * Refreshes mActivity from the weak reference; when the activity is gone, reports error 200011
     * with index 1 and returns false.
     */
    private boolean activityNotNull() {
        mActivity = mActivityWeakReference.get();
        if (mActivity == null) {
            handleWhenError(1, ADConstants.Error.BANNER_AD_ACTIVITY_NULL, ADConstants.Error.BANNER_AD_ACTIVITY_NULL_STR);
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
        iBannerADs = new IBannerAD[adInfos.length];
        adStates = new int[adInfos.length];
        try {
            for (int i = 0; i < adInfos.length; i++) {
                iBannerADs[i] = ADFactory.getBannerADDelegate(adInfos[i], mAdType, i, 0, mOrderId, mActivity, mAdContainer, BannerAD.this, i_component_type);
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
            fetchADParams(mActivity.getApplicationContext(), HXADConfig.AD_TYPE.BANNER, -1, i_component_type);
        }
    }

    @Override
    public void showAD() {
        if (iBannerAD != null) {
            iBannerAD.showAD();
        }
    }

    @Override
    public void destroy() {
        // The queue is cleared and the pending refresh removed before the delegates go, so nothing
        // reloads after destroy. A null listener silences callbacks already queued.
        clear();
        mRefreshHandler.removeCallbacks(mRefreshRunnable);
        mADListener = null;
        if (iBannerADs != null) {
            for (IBannerAD bannerAD : iBannerADs) {
                if (bannerAD != null) {
                    bannerAD.destroy();
                }
            }
        }
    }

    @Override
    public void handleAdInfo(final AdInfoConfig aic, final String orderId) {
        // Banner views are made on the main thread.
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
        // Index 1 marks a request-level failure rather than one tied to a single ad of a tier.
        handleWhenError(1, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(final int adIndex) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Example with three ads: ad 1 loads while ad 0 waits, so ad 2 is destroyed and ad
                // 1 is held. If ad 0 then fails, onFailed finds ad 1 loaded and presents it.
                adStates[adIndex] = 1;
                // The first success wins over all later ads of the tier.
                for (int i = adIndex + 1; i < iBannerADs.length; i++) {
                    // Later ads are marked 3 even if already loaded, so their late failures are
                    // ignored.
                    adStates[i] = 3;
                    if (null != iBannerADs[i]) {
                        iBannerADs[i].destroy();
                        iBannerADs[i] = null;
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
        // Kept as the current banner even when the activity is gone, so showAD can still reach it.
        iBannerAD = iBannerADs[adIndex];
        if (activityNotNull()) {
            // The delegate is shown before the listener hears onSuccess.
            iBannerAD.showAD();
            if (mADListener != null) {
                mADListener.onSuccess(adIndex);
            }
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
    public void onADPresent() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Each presentation restarts the countdown, so at most one refresh is pending. A
                // refresh time of 30 posts loadAD 30,000 ms later.
                if (mRefreshTime > 0) {
                    mRefreshHandler.removeCallbacks(mRefreshRunnable);
                    mRefreshHandler.postDelayed(mRefreshRunnable, mRefreshTime * 1000L);
                }
                if (mADListener != null) {
                    mADListener.onADPresent();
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
                // Closing the banner stops the refresh cycle.
                mRefreshHandler.removeCallbacks(mRefreshRunnable);
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }
        });
    }
}
