/*
 * Adapts the SigMob full-screen video SDK to IFullscreenVideoAD. It turns SDK callbacks into
 * FullscreenVideoADListener events and platform report calls. All setup runs from the constructor:
 * handleAdInfo checks the sdt, then handleAdParams checks the ad type and ids, initialises the
 * SDK, stores the request in windFullScreenAdRequest and hands the load to the main thread. The
 * SDK then calls back into this object. showAD reuses the stored request to check readiness and
 * display. destroy drops the request and detaches this listener from the SDK object.
 */
package com.qq.e.o.ads.v2.delegate.sigmob;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.FullscreenVideoADListener;
import com.qq.e.o.ads.v2.base.BaseFullscreenVideoADDelegate;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.RunUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

public class SigMobFullscreenVideoADDelegate extends BaseFullscreenVideoADDelegate implements IFullscreenVideoAD,
        WindFullScreenVideoAdListener {
    /**
     * Built once in handleAdParams and read by showAD. It stays null if any validation fails, and
     * destroy sets it back to null.
     */
    private WindFullScreenAdRequest windFullScreenAdRequest;

    public SigMobFullscreenVideoADDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity,
                                           FullscreenVideoADListener listener, int componentType) {
        super(activity, adInfo, adIndex, orderId, listener, componentType);
        handleAdInfo(adInfo, adType);
    }

    /**
     * Rejects the AdInfo through handleAdReqError unless getSdt() is 6, the same 6 passed as the
     * first argument to adVideoCached and adVideoComplete. On rejection nothing is loaded and no
     * listener is attached.
     */
    private void handleAdInfo(AdInfo adInfo, int adType) {
        if (adInfo.getSdt() != 6) {
            handleAdReqError();
            return;
        }
        ILog.i("handleAdInfo SigMob fullscreen video AdInfo : " + adInfo.toString());
        handleAdParams(adInfo, adType);
    }

    private void handleAdParams(AdInfo adInfo, int adType) {
        // The ad type must be 7 for this delegate, the same 7 passed to every report call
        // below.
        if (adType != 7) {
            handleAdReqError();
            return;
        }

        // getAi, getAk and getAdpi supply appId, appKey and adId. Only appId and adId must be
        // non-empty, so an empty appKey still reaches initSDK.
        String appId = adInfo.getAi();
        String appKey = adInfo.getAk();
        String adId = adInfo.getAdpi();

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            handleAdReqError();
            return;
        }

        // Within this method the SDK is initialised before the request is built, so loading always
        // follows initSDK for this appId.
        SigMobManager.getInstance().initSDK(mActivity, appId, appKey);

        // Only the request is reported here. Its outcome is reported later by the callbacks
        // through adError, adShow and adClick.
        adReq(mActivity.getApplicationContext(),
                HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);

        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();

        windFullScreenAdRequest = new WindFullScreenAdRequest(adId, appId, null);

        // The listener is attached before the load is handed off, so load results from the SDK
        // reach this delegate.
        windFullScreenVideoAd.setWindFullScreenVideoAdListener(this);

        // The load goes through RunUtil's main-thread executor instead of being called directly
        // from the constructor.
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                windFullScreenVideoAd.loadAd(windFullScreenAdRequest);
            }
        });

    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    @Override
    public void showAD(Activity activity) {
        // Needs the request built in handleAdParams. The ad plays only when the SDK reports its
        // placement ready, and otherwise the call does nothing. Any exception is printed and
        // swallowed, so the caller gets no failure callback from here.
        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();

        try {
            if (windFullScreenVideoAd.isReady(windFullScreenAdRequest.getPlacementId())) {
                windFullScreenVideoAd.show(activity, windFullScreenAdRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getExpireTimestamp() {
        return 0;
    }

    @Override
    public boolean hasShown() {
        return false;
    }

    @Override
    public void destroy() {
        if (null != windFullScreenAdRequest) {
            windFullScreenAdRequest = null;
        }

        // Clearing the listener on the object from sharedInstance() stops further SDK callbacks to
        // this delegate.
        WindFullScreenVideoAd.sharedInstance().setWindFullScreenVideoAdListener(null);
    }

    @Override
    public void onFullScreenVideoAdLoadSuccess(String s) {
        // A load success yields two listener events in order: onADLoad, then onSuccess with this
        // delegate's index.
        if (null != mADListener) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    @Override
    public void onFullScreenVideoAdPreLoadSuccess(String s) {
        if (null != mADListener) {
            mADListener.onVideoCached();
        }
        // The cache report is sent even when no listener is set. It passes the literals 6 and 7
        // rather than the HXADConfig constants used by the other reports.
        adVideoCached(mActivity.getApplicationContext(), 6, 7, mOrderId);
    }

    @Override
    public void onFullScreenVideoAdPreLoadFail(String s) {
        if (null != mADListener) {
            // The SDK gives only a string here, so the listener gets an AdError with code 0 and
            // that string as its message.
            mADListener.onFailed(mAdIndex, new AdError(0, s));
        }
    }

    @Override
    public void onFullScreenVideoAdLoadError(WindAdError windAdError, String s) {
        // The error code is sent as a decimal string, so a code of 5 becomes "5". The report goes
        // out before the listener hears of the error, and the listener receives the same code with
        // windAdError.toString() as its message.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, windAdError.getErrorCode() + "");
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onFullScreenVideoAdPlayStart(String s) {
        if (null != mADListener) {
            mADListener.onADShow();
        }
        // The show report is sent whether or not a listener is set, after onADShow.
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
    }

    @Override
    public void onFullScreenVideoAdPlayEnd(String s) {
        if (null != mADListener) {
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 6, 7, mOrderId);
    }

    @Override
    public void onFullScreenVideoAdClicked(String s) {
        if (null != mADListener) {
            mADListener.onADClicked();
        }
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId);
    }

    @Override
    public void onFullScreenVideoAdPlayError(WindAdError windAdError, String s) {
        // Play errors take the same path as load errors, so the listener sees both only as
        // onFailed.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.SIGMOB, HXADConfig.AD_TYPE.FULLSCREEN_VIDEO, mOrderId, windAdError.getErrorCode() + "");
        if (null != mADListener) {
            mADListener.onFailed(mAdIndex, new AdError(windAdError.getErrorCode(), windAdError.toString()));
        }
    }

    @Override
    public void onFullScreenVideoAdClosed(String s) {
        if (null != mADListener) {
            // A close reaches the listener only. No report call is made.
            mADListener.onADClosed();
        }
    }
}
