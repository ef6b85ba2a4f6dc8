/*
 * Holds the ad-slot ID strings used to set up ads, along with five shared lists of AdCodeBean.
 * TTAD's fields are implicit public static final constants that the whole app reads directly.
 */
package com.nordeno.qiguanredian;

import com.nordeno.qiguanredian.net.bean.AdCodeBean;

import java.util.ArrayList;
import java.util.List;

public interface AppConfig {

    interface TTAD {
        String APP_ID = "YOUR_TT_APP_ID";
        String SPLASH_ID = "YOUR_SPLASH_ID";
        String FEED_ID = "YOUR_FEED_ID";
        String FEED_ID_NEW = "YOUR_FEED_ID_NEW";
        String FEED_ID_BIG = "YOUR_FEED_ID_BIG";
        String FEED_ID_THREE = "YOUR_FEED_ID_THREE";
        String FEED_ID_DIALOG = "YOUR_FEED_ID_DIALOG";
        String REWARD_ID = "YOUR_REWARD_ID";

        String FEED_ID_VIDEO = "YOUR_FEED_ID_NEW";
        String FEED_ID_VIDEO_DETAIL = "YOUR_FEED_ID_VIDEO_DETAIL";
        String FEED_ID_VIDEO_RECOMMEND = "YOUR_FEED_ID_VIDEO_RECOMMEND";
        String FEED_ID_VIDEO_THREE = "YOUR_FEED_ID_VIDEO_THREE";

        /**
         * Each list reference is fixed because interface fields are final. Its contents can still
         * change, though, and each list is one process-wide instance that starts empty and is
         * shared by every caller.
         */
        List<AdCodeBean> newsList = new ArrayList<>();
        List<AdCodeBean> newsRecommendList = new ArrayList<>();
        List<AdCodeBean> videoList = new ArrayList<>();
        List<AdCodeBean> videoRecommendList = new ArrayList<>();
        List<AdCodeBean> videoDetailList = new ArrayList<>();

    }


}
