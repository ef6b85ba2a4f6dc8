/*
 * Entry point of the task SDK: a singleton tied to the application context whose init checks the
 * integration parameters, stores them in the SDK's preferences and reports an SdkInit event. The
 * caller's callback gets the result of that report. The open methods each start AsoTaskActivity
 * with a page type. Call init before opening any page, because the page URLs and every report read
 * appId and uid from those preferences. The WeChat and common task lists both open page type 0.
 */
package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.utils.SpUtils;
import com.drabevia.sdk.mduisdk.utils.StatisticsUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务 SDK 入口：init 保存接入参数并向服务器登记，open* 打开各个任务列表
 */
public class AdManager {

    private static AdManager instance;

    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    public static synchronized AdManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // The instance is rebuilt whenever a different application context is passed. Only the
        // application context is kept, so no Activity is held by the static field.
        if (instance == null || instance.context != appContext) {
            instance = new AdManager(appContext);
        }
        return instance;
    }

    public void init(Activity activity, String appId, String uid, String appKey, String imei, CommonCallBack callBack) {
        // Every failure returns before anything is written, so a rejected call leaves earlier
        // saved values in place. callBack must not be null on these paths.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            callBack.onFailure("appId或appKey为空");
            return;
        }
        if (TextUtils.isEmpty(uid)) {
            callBack.onFailure("用户id为空");
            return;
        }
        SpUtils sp = SpUtils.getInstance(activity);
        sp.putString(AppConstants.KEY_APP_ID, appId);
        sp.putString(AppConstants.KEY_APP_KEY, appKey);
        sp.putString(AppConstants.KEY_UID, uid);
        // A null imei is stored as an empty string, so reports never read a missing value.
        sp.putString(AppConstants.KEY_IMEI, imei == null ? "" : imei);

        Map<String, Object> event = new HashMap<>();
        event.put("type", "SdkInit");
        event.put("appKey", appKey);
        // The report uses the stored application context, not the activity. callBack is invoked
        // later on the main thread, after the background POST ends.
        StatisticsUtils.onEvent(event, context, callBack);
    }

    //微信任务
    public void openWeChatTaskSetList(Activity activity) {
        AsoTaskActivity.start(activity, AppConstants.PAGE_TYPE_TASK);
    }

    //资讯任务
    public void openNewsTaskList(Activity activity) {
        AsoTaskActivity.start(activity, AppConstants.PAGE_TYPE_NEWS);
    }

    //小说（其他资讯）
    public void openNovelTask(Activity activity) {
        AsoTaskActivity.start(activity, AppConstants.PAGE_TYPE_OTHER_NEWS);
    }

    //通用任务
    public void openCommonTaskList(Activity activity) {
        AsoTaskActivity.start(activity, AppConstants.PAGE_TYPE_TASK);
    }
}
