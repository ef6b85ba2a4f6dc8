package com.qq.e.o.ads.v2.ads.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.base.BaseAD;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.INativeAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.model.AdInfoConfig;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * A native ad for a position (type 4) of the given style (nativeType, see
 * HXADConfig.NATIVE_AD_TYPE), sized widthDp x heightDp (0 lets the network choose). It loads the
 * networks of the server's list tier by tier, the networks of a tier side by side; the first in
 * list order that loads is handed to onSuccess with its view. With autoRender (the default) it is
 * also put into the container; without, the caller shows the view, and the ad counts as shown
 * once the view is on screen.
 */
public class NativeAD extends BaseAD implements INativeAD, NativeADListener {

    /**
     * Set only by activityNotNull; the constructor holds the activity just through the weak
     * reference.
     */
    private Activity mActivity;
    private WeakReference<Activity> mActivityWeakReference;
    private ViewGroup mAdContainer;
    private int mWidthDp;
    private int mHeightDp;
    private int mNativeType;
    private boolean mAutoRender;
    private NativeADListener mADListener;
    /**
     * Delegates of the current tier by list position; an entry is null for a network without a
     * native delegate or for a discarded later ad.
     */
    private INativeAD[] iNativeADs;
    /**
     * The delegate that was presented; null until then, so showAD, getAdView and onAdShow do
     * nothing before a success.
     */
    private INativeAD iNativeAD;
    private int mAdType;
    private String mOrderId;
    // Per-ad state: 0 waiting, 1 loaded, 2 failed, 3 discarded
    private int[] adStates;
    /**
     * Views reported by each delegate's onSuccess, indexed like iNativeADs; makeAD replaces all
     * three arrays together for every tier.
     */
    private View[] adViews;

    /**
     * autoRender defaults to true and the component type to 0.
     */
    public NativeAD(Activity activity, ViewGroup adContainer, int widthDp, int heightDp, int nativeType,
                    NativeADListener adListener) {
        this(activity, adContainer, widthDp, heightDp, nativeType, adListener, true, 0);
    }

    public NativeAD(Activity activity, ViewGroup adContainer, int widthDp, int heightDp, int nativeType,
                    NativeADListener adListener, boolean autoRender) {
        this(activity, adContainer, widthDp, heightDp, nativeType, adListener, autoRender, 0);
    }

    public NativeAD(Activity activity, ViewGroup adContainer, int widthDp, int heightDp, int nativeType,
                    NativeADListener adListener, int i_component_type) {
        this(activity, adContainer, widthDp, heightDp, nativeType, adListener, true, i_component_type);
    }

    private NativeAD(Activity activity, ViewGroup adContainer, int widthDp, int heightDp, int nativeType,
                     NativeADListener adListener, boolean autoRender, int i_component_type) {
        this.i_component_type = i_component_type;
        this.mActivityWeakReference = new WeakReference<>(activity);
        this.mAdContainer = adContainer;
        this.mWidthDp = widthDp;
        this.mHeightDp = heightDp;
        this.mNativeType = nativeType;
        this.mADListener = adListener;
        this.mAutoRender = autoRender;
    }

    /**
     * Refreshes mActivity from the weak reference; when the activity is gone, reports error 200013
     * with index 4 and returns false.
     */
    private boolean activityNotNull() {
        mActivity = mActivityWeakReference.get();
        if (mActivity == null) {
            handleWhenError(4, ADConstants.Error.NATIVE_AD_ACTIVITY_NULL, ADConstants.Error.NATIVE_AD_ACTIVITY_NULL_STR);
            return false;
        }
        return true;
    }

    /**
     * Failures always reach the listener on the main thread; a listener cleared by destroy before
     * the runnable runs gets nothing.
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
        String adJson = poll();
        ILog.i("make next adResp ：" + adJson);
        // No tier left: the caller turns false into the final failure.
        if (adJson == null) {
            return false;
        }
        AdInfo[] adInfos = JsonUtil.parseArray(adJson, AdInfo.class);
        // A tier that does not parse ends the waterfall just as an empty queue does.
        if (adInfos == null) {
            return false;
        }
        // Sized to this tier and replacing the previous tier's arrays, so an index only means
        // something within its own tier.
        iNativeADs = new INativeAD[adInfos.length];
        adStates = new int[adInfos.length];
        adViews = new View[adInfos.length];
        try {
            for (int i = 0; i < adInfos.length; i++) {
                // A null delegate stays in its slot; ADFactory reports its failure back to
                // onFailed under index i.
                iNativeADs[i] = ADFactory.getNativeADDelegate(adInfos[i], mAdType, i, mWidthDp, mHeightDp, mNativeType, mOrderId,
                        mActivity, mAdContainer, NativeAD.this, mAutoRender, i_component_type);
            }
        } catch (Exception e) {
            // Any construction failure abandons the whole tier; delegates already made in it are
            // left in the array.
            ILog.p(e);
            return false;
        }
        return true;
    }

    @Override
    public void loadAD() {
        // Without a live activity nothing is requested and error 200013 goes out instead.
        if (activityNotNull()) {
            fetchADParams(mActivity.getApplicationContext(), HXADConfig.AD_TYPE.NATIVE, mNativeType, i_component_type);
        }
    }

    @Override
    public void preloadAD() {
        // For natives preloading is the same as loading; on success the ad is still rendered or
        // handed out.
        loadAD();
    }

    @Override
    public void showAD() {
        if (iNativeAD != null) {
            iNativeAD.showAD();
        }
    }

    @Override
    public View getAdView() {
        return iNativeAD != null ? iNativeAD.getAdView() : null;
    }

    @Override
    public void onAdShow() {
        if (iNativeAD != null) {
            iNativeAD.onAdShow();
        }
    }

    @Override
    public void destroy() {
        clear();
        // The listener is dropped before the delegates are destroyed, so anything they report
        // afterwards is swallowed.
        mADListener = null;
        if (iNativeADs != null) {
            for (INativeAD nativeAD : iNativeADs) {
                if (nativeAD != null) {
                    nativeAD.destroy();
                }
            }
        }
    }

    @Override
    public void handleAdInfo(final AdInfoConfig aic, final String orderId) {
        // Native views are made on the main thread.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Tiers are queued and the type and order id stored before makeAD, which polls the
                // queue and passes both to every delegate.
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
        // Index 4 marks a request-level failure rather than one tied to a single ad of a tier.
        handleWhenError(1, errorCode, errorMsg);
    }

    @Override
    public void onSuccess(final int adIndex, final View adView) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Example, tier of 3: ad 1 loads while ad 0 waits; ad 2 is destroyed and marked 3,
                // ad 1 is held until ad 0 fails.
                adStates[adIndex] = 1;
                adViews[adIndex] = adView;
                // The first success wins over all later ads of the tier.
                for (int i = adIndex + 1; i < iNativeADs.length; i++) {
                    adStates[i] = 3;
                    if (null != iNativeADs[i]) {
                        iNativeADs[i].destroy();
                        iNativeADs[i] = null;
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
        // Set before the activity check, so showAD and getAdView reach the winner even if
        // presenting stops here.
        iNativeAD = iNativeADs[adIndex];
        if (activityNotNull()) {
            if (mAutoRender) {
                iNativeAD.showAD();
            } else if (adViews[adIndex] != null) {
                // Without autoRender the caller attaches the view; the first attach counts as
                // shown, and the listener removes itself so it counts only once.
                adViews[adIndex].addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        onAdShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
            }
            if (mADListener != null) {
                // onSuccess always comes before onPreload, both on the main thread.
                mADListener.onSuccess(adIndex, adViews[adIndex]);
                mADListener.onPreload();
            }
        }
    }

    @Override
    public void onFailed(final int adIndex, final AdError adError) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Discarded ads were already destroyed by a winning earlier ad; their late
                // failures change nothing.
                if (adStates[adIndex] == 3) {
                    return;
                }
                // Example, tier of 3: ad 1 fails while ad 0 waits, so nothing happens; ad 0 then
                // fails and waits on ad 2; when ad 2 fails the next tier is made.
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
                    clear();
                    // The final failure carries the index and error of the last ad to fail.
                    handleWhenError(adIndex, adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
    }

    @Override
    public void onPreload() {
        // Forwarded on the main thread and dropped once destroy has cleared the listener, like the
        // events below.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mADListener != null) {
                    mADListener.onPreload();
                }
            }
        });
    }

    @Override
    public void onADPresent() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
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
                if (mADListener != null) {
                    mADListener.onADClosed();
                }
            }
        });
    }
}
