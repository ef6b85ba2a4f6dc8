/*
 * Holds ad settings shared across the whole process as public static mutable fields, plus integer
 * code tables grouped into nested interfaces. Two lookups turn state and type codes into Chinese
 * display labels. Nothing here synchronizes access, so any code can read or overwrite the flags,
 * error fields and config lists at any time. The lookups switch over AD_STATE and AD_TYPE
 * constants, so renumbering a constant changes which label it gets.
 */
package com.qq.e.o;

import com.qq.e.o.d.model.AdConfig;
import com.qq.e.o.d.model.AdInfoConfig;

import java.util.List;
import java.util.Map;

public class HXADConfig {
    /**
     * These toggles start with the values written here, but they are non-final statics, so any
     * caller can flip them at runtime and every later reader sees the new value.
     */
    public static boolean H5_DEBUG = false;
    public static boolean IS_LOG = true;
    public static boolean DEBUG = false;
    public static boolean AD_OPEN = true;

    public static boolean IS_NOVEL = false;


    public static boolean HAS_MIIT = true;

    public static String OA_ID = "";

    /**
     * Reads AD_OPEN directly with no caching, so it reflects the most recent assignment to that
     * field.
     */
    public static boolean isAdOpen() {
        return AD_OPEN;
    }

    /**
     * ERR_CODE 0 pairs with ERR_MSG's success text as the starting state; both are public and
     * mutable, so keep them in step when either is changed.
     */
    public static  int ERR_CODE = 0;

    public static  String ERR_MSG = "成功";

    public static int INIT_STATE = 0;

    public static Map<String, String> rewardParams;


    /**
     * These lists, like adConfig below, start as null rather than empty, so readers must
     * null-check before iterating.
     */
    public static List<AdInfoConfig> nadsList = null;
    public static List<AdInfoConfig> gadsList = null;

    public static List<AdInfoConfig> aicsList = null;


    public static AdConfig adConfig = null;


    /**
     * Maps an AD_STATE code to its label; a code outside the five constants, e.g. 7, falls to
     * default and returns an empty string, never null.
     */
    public static String getADStateMsg(int state) {
        switch (state) {
            case AD_STATE.CLICK:
                return "点击";
            case AD_STATE.CLOSE:
                return "关闭";
            case AD_STATE.LOAD_FAIL:
                return "加载失败";
            case AD_STATE.LOAD_SUCCESS:
                return "加载成功";
            case AD_STATE.REWARD:
                return "可以发放奖励";
            default:
                return "";
        }
    }

    /**
     * Only five AD_TYPE codes have labels. SPLASH (3), NOVEL (8), GAME (9) and any unknown value
     * all return an empty string.
     */
    public static String getADTypeMsg(int type) {
        switch (type) {
            case AD_TYPE.INTERSTITIAL:
                return "插屏";
            case AD_TYPE.NATIVE:
                return "原生";
            case AD_TYPE.REWARD_VIDEO:
                return "激励视频";
            case AD_TYPE.FULLSCREEN_VIDEO:
                return "全屏视频";
            case AD_TYPE.BANNER:
                return "Banner";
            default:
                return "";
        }
    }



    public interface AD_ACTION {
        /**
         * 请求展示
         */
        int REQ = 1;
        /**
         * 展示
         */
        int SHOW = 2;
        /**
         * 点击
         */
        int CLICK = 3;
        /**
         * 加载失败
         */
        int ERROR = 4;
        /**
         * 视频缓存完成
         */
        int VIDEO_CACHED = 5;
        /**
         * 视频播放完成
         */
        int VIDEO_COMPLETE = 6;
        /**
         * 达到奖励条件
         */
        int VIDEO_REWARD = 7;
    }

    //广告平台
    public interface AD_PLATFORM {
        /**
         * Codes are not contiguous (7 to 9 and 13 are unused), so don't treat a code as an array
         * index.
         */
        int GDT = 0;
        int H5 = 1;
        int BD = 2;
        int TT = 3;
        int MTG = 4;
        int OW = 5;
        int SIGMOB = 6;

        int IFLY = 10;
        int JT = 11;
        int INMOBI = 12;

        int HYADX = 14;
        int PLB = 15;

    }

    //广告形式
    public interface AD_TYPE {
        // 1: banner, 2: 插屏, 3: 开屏, 4: 原生， 5:激励视频，7：全屏视频
        int BANNER = 1;
        /**
         * 6 is skipped, so FULLSCREEN_VIDEO is 7 and the values can't be looped over as a dense
         * range.
         */
        int INTERSTITIAL = 2;
        int SPLASH = 3;
        int NATIVE = 4;
        int REWARD_VIDEO = 5;
        int FULLSCREEN_VIDEO = 7;

        int NOVEL = 8;
        int GAME = 9;
    }

    // 广告事件
    public interface AD_STATE {
        /**
         * These are exactly the cases getADStateMsg labels; a new state added here needs a
         * matching case there.
         */
        int LOAD_SUCCESS = 0;// 加载成功
        int LOAD_FAIL = 1;// 加载失败
        int CLICK = 2;// 点击
        int CLOSE = 3;// 关闭
        int REWARD = 4;//发放奖励
    }

    // 入口类型
    public interface ENTRANCE_TYPE {
        int ACTIVITY = 0;// 通过Activity进入
        int FRAGMENT = 1;// 通过Fragment进入
        int CUSTOM = 2;// 通过自定义View进入
    }

    /**
     * ACROSS_IMAGE (5) is the layout that HXADManager.loadNativeAD always requests.
     */
    public interface NATIVE_AD_TYPE {

        // 大图
        int UP_IMAGE = 0;
        // 底图
        int BOTTLE_IMAGE = 1;
        // 小图与大图
        int LEFT_IMAGE = 2;
        // 大图与小图
        int RIGHT_IMAGE = 3;
        // 纵图
        int VERTICAL_IMAGE = 4;
        // 横图
        int ACROSS_IMAGE = 5;
        //双图
        int DOUBLE_IMAGE = 6;
        //三图
        int THREE_IMAGE = 7;
        //标题大图
        int UP_WRITE = 8;
        //标题底图
        int BOTTLE_WRITE = 9;
        //只有标题
        int WRITE = 10;
    }

    public interface AD_COMPONENT {
        int COMPONENT_NORMAL = 0;
        int COMPONENT_NOVEL = 1;
        int COMPONENT_GAME = 2;
    }

}
