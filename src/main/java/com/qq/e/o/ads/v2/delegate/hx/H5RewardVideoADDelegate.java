/*
 * Loads a reward video ad with an HTTP ad-zone request, caches its video file in external app
 * storage and plays it in VideoActivity. The constructor checks the ad info: sdt must be 1, adType
 * must be 5, and the ids must be non-empty. It then reports the request, sends it and registers a
 * broadcast receiver. The response callback takes the first ad, signals load success, then reuses
 * or downloads the mp4. It also points the ad's video URL at the local file. Playback events come
 * back as broadcasts with the ACTION_* actions, and the receiver maps each one to a listener call
 * and a report.
 */
package com.qq.e.o.ads.v2.delegate.hx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.ads.video.RewardVideoADListener;
import com.qq.e.o.ads.v2.base.BaseRewardVideoADDelegate;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.error.AdError;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.d.request.AdZoneReq;
import com.qq.e.o.d.request.RewardVideoAdResp;
import com.qq.e.o.data.HttpUtils;
import com.qq.e.o.data.HttpUtilsCallback;
import com.qq.e.o.data.model.ZTRewardVideoAdInfo;
import com.qq.e.o.sdk.impl.info.TInfo;
import com.qq.e.o.simpl.VideoActivity;
import com.qq.e.o.utils.TInfoUtil;
import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class H5RewardVideoADDelegate extends BaseRewardVideoADDelegate implements IRewardVideoAD {

    private ZTRewardVideoAdInfo mZTRewardVideoAdInfo;

    public static final String ACTION_AD_EXPOSE = "action_ad_expose";
    public static final String ACTION_REWARD = "action_reward";
    public static final String ACTION_AD_CLICKED = "action_ad_clicked";
    public static final String ACTION_VIDEO_COMPLETE = "action_ad_complete";
    public static final String ACTION_AD_CLOSED = "action_ad_close";
    public static final String ACTION_AD_ERROR = "action_ad_error";
    public static final String ERROR_MSG = "error_msg";
    public static final String ERROR_CODE = "error_code";

    /**
     * Static, shared by all instances. The error path looks up the entry keyed "VideoActivity" and
     * finishes that activity.
     */
    public static HashMap<String, Activity> mActivityMap = new HashMap<>();

    public H5RewardVideoADDelegate(AdInfo adInfo, int adType, final int adIndex, String orderId, Activity activity, RewardVideoADListener adListener, int componentType) {
        super(activity, adInfo, adIndex, orderId, adListener, componentType);
        this.handleAdInfo(adInfo, adType);
        this.mAQuery = new AQuery(activity);
        regADListenerReceiver(activity);
    }

    /**
     * Action strings are first mapped to an index and then to a handler. An action not in the list
     * leaves the index at -1 and does nothing.
     */
    private BroadcastReceiver mADListenerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(TextUtils.isEmpty(action)) return;
            int index = -1;
            switch (action){
                case ACTION_AD_EXPOSE:
                    index = 0;
                    break;
                case ACTION_REWARD:
                    index = 1;
                    break;
                case ACTION_AD_CLICKED:
                    index = 2;
                    break;
                case ACTION_VIDEO_COMPLETE:
                    index = 3;
                    break;
                case ACTION_AD_CLOSED:
                    index = 4;
                    break;
                case ACTION_AD_ERROR:
                    index = 5;
                    break;
            }
            switch (index){
                case 0:
                    onADExpose();
                    break;
                case 1:
                    onReward();
                    break;
                case 2:
                    onADClicked();
                    break;
                case 3:
                    onVideoComplete();
                    break;
                case 4:
                    onADClosed();
                    break;
                case 5:
                    if(mADListener != null){
                        // A missing error code reads as -1.
                        int errorCode= intent.getIntExtra(ERROR_CODE, -1);
                        String errorMsg = intent.getStringExtra(ERROR_MSG);
                        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "" + errorCode);
                        mADListener.onFailed(mAdIndex, new AdError(errorCode,  errorMsg));
                    }
                    // The video activity is finished on error even when no listener is set.
                    if (mActivityMap.containsKey("VideoActivity")){
                        mActivityMap.get("VideoActivity").finish();
                    }
                    break;
            }
        }

    };

    private void handleAdInfo(AdInfo adInfo, final int adType) {
        // Only sdt value 1 continues; any other value fails the request at once.
        if (adInfo.getSdt() != 1) {
            handleAdReqError();
            return;
        }

        ILog.i("handleAdInfo HX reward video AdInfo : " + adInfo.toString());

        this.handleAdParams(adInfo, adType);
    }

    private AQuery mAQuery;
    private HttpUtilsCallback httpCallback = new HttpUtilsCallback() {
        @Override
        public void onSuccess(int code, String content) {
            RewardVideoAdResp rewardVideoAdResp = JsonUtil.parseObject(content, RewardVideoAdResp.class);
            // A parse failure or a non-zero response code fails the request.
            if (null == rewardVideoAdResp || 0 != rewardVideoAdResp.getCode()) {
                handleAdReqError();
                return;
            }

            List<ZTRewardVideoAdInfo> ads = rewardVideoAdResp.getAds();
            if(null == ads || ads.isEmpty()){
                handleAdReqError();
                return;
            }

            // Only the first ad in the list is used. It needs a non-empty curl and a video object
            // with a non-empty video URL.
            ZTRewardVideoAdInfo ztRewardVideoAdInfo= ads.get(0);
            if(null == ztRewardVideoAdInfo || TextUtils.isEmpty(ztRewardVideoAdInfo.getCurl()) || ztRewardVideoAdInfo.getVideo() == null || TextUtils.isEmpty(ztRewardVideoAdInfo.getVideo().getVideo_url()) ) {
                handleAdReqError();
                return;
            }

            // Load success is signalled before caching, so the listener gets onSuccess before
            // onVideoCached or a cache failure.
            onADLoaded();
            // 下载视频并缓存
            downloadVideo(ztRewardVideoAdInfo);
        }

        @Override
        public void onFailed(int code, Throwable e) {
            ILog.e("resp error. code:" + code);
            ILog.p(e);
            handleAdReqError();
        }
    };

    /**
     * The cache file name is the encoded URL plus ".mp4" in external files storage. An existing
     * file is reused without downloading. In both the reused and downloaded cases, the ad's video
     * URL is replaced by the local absolute path.
     */
    private void downloadVideo(ZTRewardVideoAdInfo adInfo) {
        String videoUrl = adInfo.getVideo().getVideo_url();
        mZTRewardVideoAdInfo = adInfo;
        File extFileDir = mActivity.getApplicationContext().getExternalFilesDir(null);
        if(null != extFileDir){
            // The result of mkdirs is not checked. If the directory still cannot be written, the
            // download callback gets a null file and takes the cache-failure path.
            if(!extFileDir.exists()){
                extFileDir.mkdirs();
            }
            File videoCacheFile = new File(extFileDir, Utils.encode(videoUrl) + ".mp4");
            if(videoCacheFile.exists()){
                mZTRewardVideoAdInfo.getVideo().setVideo_url(videoCacheFile.getAbsolutePath());
                onVideoCached();
                return;
            }

            mAQuery.download(videoUrl, videoCacheFile, new AjaxCallback<File>(){
                @Override
                public void callback(String url, File file, AjaxStatus status) {
                    // A null file means the download failed, which is reported as a cache failure.
                    if(null != file){
                        mZTRewardVideoAdInfo.getVideo().setVideo_url(file.getAbsolutePath());
                        onVideoCached();
                    } else {
                        cantCreateVideoCache();
                    }
                }
            });
        } else
        {
            cantCreateVideoCache();
        }
    }

    private void cantCreateVideoCache(){
        // The report uses the string code "200009", while the listener gets the
        // REWARD_VIDEO_AD_CAN_NOT_CREATE_VIDEO_CACHE error.
        adError(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId, "200009");
        if(mADListener != null){
            mADListener.onFailed(mAdIndex, new AdError(ADConstants.Error.REWARD_VIDEO_AD_CAN_NOT_CREATE_VIDEO_CACHE, ADConstants.Error.REWARD_VIDEO_AD_CAN_NOT_CREATE_VIDEO_CACHE_STR));
        }
    }

    private void sendRewardADReq(String appid, String aid) {
        AdZoneReq adZoneReq = new AdZoneReq();
        // The device info is sent with the ad's app id set, and the ad position id goes in as aid.
        // The reply arrives in httpCallback.
        TInfo tInfo = TInfoUtil.getTInfo(mActivity.getApplicationContext());
        tInfo.setAppid(appid);
        adZoneReq.setTi(tInfo);
        adZoneReq.setAid(aid);
        HttpUtils.sendAdZTReq(adZoneReq, httpCallback);
    }

    public void handleAdParams(AdInfo adInfo, int adType) {
        // This delegate only accepts adType 5.
        if (adType != 5) {
            handleAdReqError();
            return;
        }
        String appid = adInfo.getAi();
        String aid = adInfo.getAdpi();

        if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(aid)) {
            handleAdReqError();
            return;
        }
        // The request is reported before the HTTP request is sent.
        adReq(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        sendRewardADReq(appid, aid);
    }


    private void onADExpose() {
        if (mADListener != null) {
            mADListener.onADExpose();
        }
    }

    public void onReward() {
        if (mADListener != null) {
            // The reward report is sent only when a listener exists, while onVideoComplete reports
            // whether or not a listener is set.
            mADListener.onReward();
            adVideoReward(mActivity.getApplicationContext(), 1, 5, mOrderId);
        }
    }

    public void onADClicked() {
        adClick(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        if (mADListener != null) {
            mADListener.onADClicked();
        }
    }

    public void onVideoComplete() {
        if (mADListener != null) {
            mADListener.onVideoComplete();
        }
        adVideoComplete(mActivity.getApplicationContext(), 1, 5, mOrderId);
    }

    public void onADClosed() {
        if (mADListener != null) {
            mADListener.onADClosed();
        }
    }

    public void onADShow() {
        adShow(mActivity.getApplicationContext(), HXADConfig.AD_PLATFORM.H5, HXADConfig.AD_TYPE.REWARD_VIDEO, mOrderId);
        if (mADListener != null) {
            mADListener.onADShow();
        }
    }

    private void regADListenerReceiver(Activity activity){
        IntentFilter filter=new IntentFilter();
        filter.addAction(ACTION_AD_EXPOSE);
        filter.addAction(ACTION_REWARD);
        filter.addAction(ACTION_AD_CLICKED);
        filter.addAction(ACTION_VIDEO_COMPLETE);
        filter.addAction(ACTION_AD_CLOSED);
        filter.addAction(ACTION_AD_ERROR);
        // On Tiramisu and later the receiver is registered as RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach it. Registration is on the application context, so it
        // lasts until destroy unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.getApplicationContext().registerReceiver(mADListenerReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.getApplicationContext().registerReceiver(mADListenerReceiver, filter);
        }
    }

    private void unRegADListenerReceiver(Activity activity){
        activity.getApplicationContext().unregisterReceiver(mADListenerReceiver);
    }


    private void onADLoaded() {
        if (mADListener != null) {
            mADListener.onADLoad();
            mADListener.onSuccess(mAdIndex);
        }
    }

    public void onVideoCached() {
        if (mADListener != null) {
            mADListener.onVideoCached();
        }
        adVideoCached(mActivity.getApplicationContext(), 1, 5, mOrderId);
    }

    @Override
    public void loadAD() {

    }

    @Override
    public void preloadAD() {

    }

    /**
     * The ad info is passed to the activity as JSON under "video_ad_info". After caching, its
     * video URL is the local file path.
     */
    private void goToVideoActivity(Activity activity){
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("video_ad_info", JsonUtil.toJSON(mZTRewardVideoAdInfo));
        activity.startActivity(intent);
    }

    @Override
    public void showAD(Activity activity) {
        // The show is reported right after the activity is started, without waiting for playback
        // to begin.
        goToVideoActivity(activity);
        onADShow();
    }

    @Override
    public long getExpireTimestamp() {
        // Computed at each call, so the value moves forward with time. It is 30 minutes ahead on
        // the elapsedRealtime clock: 30 * 60 * 1000 = 1,800,000 ms.
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
    }

    @Override
    public boolean hasShown() {
        // Always false, whatever has been shown.
        return false;
    }

    @Override
    public void destroy(){
        // The receiver field is set to null after unregistering, so a second destroy does not
        // unregister again. A second unregister would throw because the receiver is no longer
        // registered.
        if(mADListenerReceiver != null){
            unRegADListenerReceiver(mActivity);
            mADListenerReceiver = null;
        }

    }
}
