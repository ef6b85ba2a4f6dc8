/*
 * Loads a fullscreen video ad by waterfall, with the position and its activity-null error set by
 * the constructor so a subclass can reuse the flow. loadAD or preloadAD requests parameters;
 * handleAdInfo stores the tiers on the main thread, and makeAD polls one tier, parses it as an
 * AdInfo array and creates one delegate per entry, all loading at once. Array order is priority:
 * adStates records each entry's progress, an entry is used only once every earlier one has failed,
 * and a success discards all later ones. When a whole tier fails the next is polled, and when none
 * is left the error goes to the listener. Callbacks are posted to the main thread, and most are
 * forwarded only while the activity is still alive.
 */
package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.base.BaseAD;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.model.AdInfoConfig;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.RunUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class FullscreenVideoAD extends BaseAD implements IFullscreenVideoAD, FullscreenVideoADListener {

    private Activity mActivity;
    /**
     * Only a weak reference is kept between calls; activityNotNull copies it into mActivity each
     * time, so forwarding stops once the activity is collected.
     */
    private WeakReference<Activity> mActivityWeakReference;
    protected FullscreenVideoADListener mADListener;
    /**
     * The current tier's delegates, indexed like adStates; iFullscreenVideoAD is the chosen one
     * that showAD, hasShown and getExpireTimestamp go to, null until a choice is made.
     */
    private IFullscreenVideoAD[] iFullscreenVideoADs;
    private IFullscreenVideoAD iFullscreenVideoAD;
    private int mAdType;
    private String mOrderId;
    // Per-ad state: 0 waiting, 1 loaded, 2 failed, 3 discarded
    private int[] adStates;
    /**
     * Set by preloadAD; the chosen ad is then announced through onPreload and isPreloaded instead
     * of being shown.
     */
    private boolean isPreload = false;
    private boolean isPreloaded = false;
    // The position's ad type, and the error reported when the activity is gone
    private final int mPosition;
    private final int mActivityNullCode;
    private final String mActivityNullMsg;

    public FullscreenVideoAD(Activity activity, FullscreenVideoADListener adListener) {
        this(activity,adListener, 0);
    }

    public FullscreenVideoAD(Activity activity, FullscreenVideoADListener adListener, int i_component_type) {
        this(activity, adListener, i_component_type, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO,
                ADConstants.Error.FULLSCREEN_VIDEO_AD_ACTIVITY_NULL, ADConstants.Error.FULLSCREEN_VIDEO_AD_ACTIVITY_NULL_STR);
    }

    /**
     * For a video of another position (RewardVideoAD): its ad type, and the error it reports when
     * the activity is gone.
     */
    protected FullscreenVideoAD(Activity activity, FullscreenVideoADListener adListener, int i_component_type,
                                int position, int activityNullCode, String activityNullMsg) {
        this.i_component_type = i_component_type;
        this.mPosition = position;
        this.mActivityNullCode = activityNullCode;
        this.mActivityNullMsg = activityNullMsg;
        if (activity == null) {
            ILog.e("params error,activity=null");
            return;
        }

        ILog.i(getClass().getSimpleName() + "  construction");

        this.mActivityWeakReference = new WeakReference<>(activity);
        this.mADListener = adListener;
    }

    /**
     * Refreshes mActivity from the weak reference; when the activity is gone, reports the
     * position's activity error (200008 for index 7 here) and returns false.
     */
    protected boolean activityNotNull(){
        mActivity = mActivityWeakReference.get();
        if(mActivity == null) {
            handleWhenError(mPosition, mActivityNullCode, mActivityNullMsg);
            return false;
        }else {
            return true;
        }
    }

    /**
     * No activity check here, so this error reaches the listener even when the activity is gone,
     * which is how the activity-null error itself is delivered.
     */
    private void handleWhenError(final int index, final int code, final String msg){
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
     * One poll consumes one tier. Both arrays are replaced, so every entry of the new tier starts
     * at state 0. If any delegate constructor throws, the tier is given up and false is returned.
     */
    private boolean makeAD(){
        String adJson = poll();
        ILog.i("make next adResp ："+adJson);

        if (adJson == null) {
            return false;
        }

        AdInfo[] adInfos = JsonUtil.parseArray(adJson, AdInfo.class);

        if (adInfos == null) {
            return false;
        }
        iFullscreenVideoADs = new IFullscreenVideoAD[adInfos.length];
        adStates = new int[adInfos.length];
        try {
            for (int i = 0; i < adInfos.length; i++) {
                // The adIndex later received by onSuccess and onFailed is used as a position in
                // these arrays, so it must lie in 0..length-1 of this tier.
                iFullscreenVideoADs[i] = makeDelegate(adInfos[i], mAdType, i, mOrderId, mActivityWeakReference.get());
            }
        } catch (Exception e) {
            ILog.p(e);
            return false;
        }

        return true;
    }

    /**
     * The network delegate for one entry of a tier; RewardVideoAD makes reward video delegates.
     */
    protected IFullscreenVideoAD makeDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity) {
        return ADFactory.getFullscreenVideoADDelegate(adInfo, adType, adIndex, orderId, activity, this, i_component_type);
    }

    @Override
    public void destroy() {
        clear();
        mActivity = null;
        mActivityWeakReference.clear();

        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                isPreload = false;
                isPreloaded = false;
                // Every delegate of the batch is destroyed, the chosen one and those still loading.
                if (iFullscreenVideoADs != null) {
                    for (IFullscreenVideoAD iFullscreenVideoAD : iFullscreenVideoADs) {
                        if (null != iFullscreenVideoAD) {
                            iFullscreenVideoAD.destroy();
                        }
                    }
                }
            }
        });
    }

    @Override
    public long getExpireTimestamp() {
        if(iFullscreenVideoAD != null) {
            return iFullscreenVideoAD.getExpireTimestamp();
        }
        // 0 means no ad has been chosen yet.
        return 0;
    }

    @Override
    public void handleAdInfo(final AdInfoConfig adResp, final String orderId) {
        // Delegate creation is posted to the main thread, where the delegates' callbacks also
        // run, so none of them sees the batch before it is filled.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                addAllTiers(adResp);
                mAdType = adResp.getApt();
                mOrderId = orderId;
                if(!makeAD()){
                    handleAdReqError(ADConstants.Error.AD_INFO_ERROR, ADConstants.Error.AD_INFO_ERROR_STR);
                }
            }
        });
    }

    @Override
    public void handleAdReqError(final int errorCode, final String errorMsg) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (mADListener != null) {
                    // The position's index (7 here) marks a request-level failure rather than one
                    // tied to a single ad in the batch.
                    mADListener.onFailed(mPosition, new AdError(errorCode, errorMsg));
                }
            }
        });
    }

    @Override
    public boolean hasShown() {
        if(iFullscreenVideoAD != null) {
            return iFullscreenVideoAD.hasShown();
        }
        return false;
    }

    public boolean isPreloaded(){
        return isPreloaded;
    }

    @Override
    public void loadAD() {
        if(activityNotNull()){
            fetchADParams(mActivity.getApplicationContext(), mPosition, -1, i_component_type);
        }
    }

    @Override
    public void onADClicked() {

        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onADClicked();
                    }
                }
            }
        });

    }

    @Override
    public void onADClosed() {
        clear();
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                isPreload = false;
                isPreloaded = false;
                // Closing ends the batch: every delegate is destroyed and both preload flags are
                // reset before the app is told.
                for (IFullscreenVideoAD iFullscreenVideoAD : iFullscreenVideoADs) {
                    if (null != iFullscreenVideoAD) {
                        iFullscreenVideoAD.destroy();
                    }
                }
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onADClosed();
                    }
                }
            }
        });
    }

    @Override
    public void onADExpose() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onADExpose();
                    }
                }

            }
        });

    }

    @Override
    public void onADLoad() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onADLoad();
                    }
                }

            }
        });

    }

    @Override
    public void onADShow() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onADShow();
                    }
                }

            }
        });

    }



    @Override
    public void onFailed(final int adIndex, final AdError adError) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // State 3 means an earlier entry already succeeded and discarded this one, so its
                // late failure is ignored.
                if(adStates[adIndex] == 3){
                    return;
                }else {
                    adStates[adIndex] = 2;
                }

                ILog.e(String.format(Locale.getDefault(), "onFailed index=%d code=%s, msg=%s", adIndex, adError.getErrorCode(), adError.getErrorMsg()));

                // Go on only once every earlier ad has failed
                if (adIndex > 0) {
                    for (int i = adIndex - 1; i >= 0; i--) {
                        if (adStates[i] == 2) {
                            continue;
                        } else {
                            return;
                        }
                    }
                }

                // Walks later entries: a waiting one stops the scan, since it outranks anything
                // after it; the first loaded one is chosen, because its own onSuccess returned
                // early while this entry was undecided; failed ones are passed over.
                for (int i = adIndex + 1; i < adStates.length; i++) {
                    if (adStates[i] == 0) {
                        return;
                    } else if (adStates[i] == 1) {
                        iFullscreenVideoAD = iFullscreenVideoADs[i];
                        // onPreload tells the app an ad is ready in both modes; only the
                        // non-preload mode shows it at once.
                        onPreload();
                        if (!isPreload) {
                            showAD(mActivity);
                        }else {
                            isPreloaded = true;
                        }
                        break;
                    } else {
                        continue;
                    }
                }

                // The tier is finished only when every entry is 2; once an entry has been chosen,
                // its state 1 keeps this false.
                boolean isEnd = true;
                for (int state : adStates) {
                    if (state != 2) {
                        isEnd = false;
                        break;
                    }
                }

                if (isEnd) {
                    if (!makeAD()) {
                        clear();
                        // With no tier left, the app gets this entry's index and error, not the
                        // position index that handleAdReqError uses.
                        handleWhenError(adIndex, adError.getErrorCode(), adError.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onPreload() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onPreload();
                    }
                }

            }
        });

    }

    @Override
    public void onSkippedVideo() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onSkippedVideo();
                    }
                }

            }
        });

    }

    @Override
    public void onSuccess(final int adIndex) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // A success outranks every later entry, so those are marked 3 and destroyed even
                // if they already loaded.
                adStates[adIndex] = 1;

                for (int i = adIndex + 1; i < iFullscreenVideoADs.length; i++) {
                    adStates[i] = 3;
                    if (null != iFullscreenVideoADs[i]) {
                        iFullscreenVideoADs[i].destroy();
                        iFullscreenVideoADs[i] = null;
                    }
                }

                // If any earlier entry is not yet failed, the choice is left to that entry's
                // onFailed, which finds this state 1 in its scan.
                if (adIndex > 0) {
                    for (int i = adIndex - 1; i >= 0; i--) {
                        if (adStates[i] == 2) {
                            continue;
                        } else {
                            return;
                        }
                    }
                }
                iFullscreenVideoAD = iFullscreenVideoADs[adIndex];
                onPreload();
                if (!isPreload) {
                    // Shown with the activity refreshed by the last activityNotNull call; in
                    // preload mode the app calls showAD itself after seeing isPreloaded.
                    showAD(mActivity);
                }else {
                    isPreloaded = true;
                }
            }
        });
    }

    @Override
    public void onVideoCached() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onVideoCached();
                    }
                }

            }
        });

    }

    @Override
    public void onVideoComplete() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if(activityNotNull()) {
                    if (mADListener != null) {
                        mADListener.onVideoComplete();
                    }
                }

            }
        });

    }

    @Override
    public void preloadAD() {
        // Set before loading so the chosen ad is held back instead of shown.
        isPreload = true;
        loadAD();
    }

    @Override
    public void showAD(final Activity activity) {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Does nothing until an ad has been chosen or when no activity is passed.
                if (iFullscreenVideoAD != null && activity != null) {
                    iFullscreenVideoAD.showAD(activity);
                }
            }
        });

    }
}
