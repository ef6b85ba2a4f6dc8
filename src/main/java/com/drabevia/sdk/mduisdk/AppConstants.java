/*
 * Shared keys and codes: the intent extra names used by AsoWebViewActivity, the preference keys
 * written by AdManager.init and read for URLs and reports, and the page type passed from AdManager
 * through AsoTaskActivity to AsoTaskFragment.
 */
package com.drabevia.sdk.mduisdk;

/**
 * 任务 SDK 的常量：页面参数、SP 键、列表页类型
 */
public class AppConstants {

    /**
     * Written by AsoWebViewActivity.start and read back in its onCreate.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_TITLE = "extra_title";

    //任务页标题（json），由服务器配置
    public static final String KEY_TASK_TITLE = "metec_task_title";

    //init 时保存的接入参数
    public static final String KEY_APP_ID = "metec_app_id";
    public static final String KEY_APP_KEY = "metec_app_key";
    public static final String KEY_UID = "metec_uid";
    public static final String KEY_IMEI = "metec_imei";

    //AsoTaskFragment 的页面类型：0 任务列表 1 资讯 2 其他资讯
    public static final int PAGE_TYPE_TASK = 0;
    public static final int PAGE_TYPE_NEWS = 1;
    public static final int PAGE_TYPE_OTHER_NEWS = 2;
}
