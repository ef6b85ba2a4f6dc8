package com.qq.e.o.ads.v2.ads.video;

import android.app.Activity;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.manager.ADFactory;
import com.qq.e.o.ads.v2.pi.IFullscreenVideoAD;
import com.qq.e.o.ads.v2.pi.IRewardVideoAD;
import com.qq.e.o.d.model.AdInfo;
import com.qq.e.o.utils.RunUtil;

import java.util.Map;

/**
 * A reward video for a position (type 5). It loads the networks of the server's list tier by
 * tier, the networks of a tier side by side, as FullscreenVideoAD does; the first in list order
 * that loads is kept and shown (loadAD) or held until showAD (preloadAD). The reward reaches the
 * listener's onReward.
 */
public class RewardVideoAD extends FullscreenVideoAD implements IRewardVideoAD, RewardVideoADListener {

    /**
     * The component type defaults to 0.
     */
    public RewardVideoAD(Activity activity, RewardVideoADListener adListener) {
        this(activity, adListener, 0);
    }

    public RewardVideoAD(Activity activity, RewardVideoADListener adListener, int i_component_type) {
        // The listener handed to super is always a RewardVideoADListener, which the cast in
        // onReward relies on.
        super(activity, adListener, i_component_type, HXADConfig.AD_TYPE.REWARD_VIDEO,
                ADConstants.Error.REWARD_VIDEO_AD_ACTIVITY_NULL, ADConstants.Error.REWARD_VIDEO_AD_ACTIVITY_NULL_STR);
    }

    @Override
    protected IFullscreenVideoAD makeDelegate(AdInfo adInfo, int adType, int adIndex, String orderId, Activity activity) {
        // This object is the delegate's listener, so rewards pass through onReward before reaching
        // the caller.
        return ADFactory.getRewardVideoADDelegate(adInfo, adType, adIndex, orderId, activity, this, i_component_type);
    }

    @Override
    public void onReward() {
        RunUtil.get().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                // The reward is forwarded only while the activity is alive and a listener is set,
                // always on the main thread.
                if(activityNotNull()) {
                    if (mADListener != null) {
                        ((RewardVideoADListener) mADListener).onReward();
                    }
                }

            }
        });

    }

    /**
     * 设置奖励参数（user_id、reward_name、reward_amount、reward_extra），随奖励事件上报。
     */
    public void setRewardParams(Map<String, String> rewardParams) {
        // Stored in a static field, so it applies to every reward ad; the last call wins.
        HXADConfig.rewardParams = rewardParams;
    }
}
