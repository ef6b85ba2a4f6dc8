/*
 * Every report goes through send. It copies the event, adds appId, uid, imei and a timestamp from
 * preferences, turns it into JSON and POSTs it to the report URL on ThreadPoolHelper. onEvent
 * passes an optional callback, which runs on the main thread. The two task reports send no
 * callback.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drabevia.sdk.mduisdk.AppConstants;
import com.drabevia.sdk.mduisdk.CommonCallBack;
import com.drabevia.sdk.mduisdk.ThreadPoolHelper;
import com.drabevia.sdk.mduisdk.config.WebUrlProvider;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 统计上报：事件、任务步骤、站外任务完成，POST json 到任务 SDK 服务器
 */
public class StatisticsUtils {

    private static final String TAG = "StatisticsUtils";

    public static void onEvent(Map<String, Object> event, Context context, CommonCallBack callBack) {
        send(context, event, callBack);
    }

    /**
     * 任务步骤：3 进入广告页 4 应用已安装 5 开始体验
     */
    public static void reportTaskStep(Context context, int step, String url, String packageName) {
        Map<String, Object> event = new HashMap<>();
        event.put("type", "TaskStep");
        event.put("step", step);
        event.put("url", url);
        event.put("packageName", packageName);
        send(context, event, null);
    }

    public static void reportOutsideTaskFinish(Context context, String taskId) {
        Map<String, Object> event = new HashMap<>();
        event.put("type", "OutsideTaskFinish");
        event.put("taskId", taskId);
        send(context, event, null);
    }

    private static void send(Context context, Map<String, Object> event, final CommonCallBack callBack) {
        SpUtils sp = SpUtils.getInstance(context);
        // The event is copied, so the caller's map is never modified. The added fields overwrite
        // keys of the same name, so an event's own "uid" is replaced.
        Map<String, Object> body = new HashMap<>(event);
        body.put("appId", sp.getString(AppConstants.KEY_APP_ID, ""));
        body.put("uid", sp.getString(AppConstants.KEY_UID, ""));
        body.put("imei", sp.getString(AppConstants.KEY_IMEI, ""));
        body.put("time", System.currentTimeMillis());
        // The JSON and URL are fixed on the calling thread, so later preference changes do not
        // affect this report.
        final String json = new JSONObject(body).toString();
        final String reportUrl = WebUrlProvider.getReportUrl();
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                String error = null;
                try {
                    result = post(reportUrl, json);
                } catch (Exception e) {
                    LogUtils.warn(TAG, "report failed:" + e.getMessage());
                    // String.valueOf turns a null message into "null". Without it, a failure with
                    // no message would leave err null and be reported as success.
                    error = String.valueOf(e.getMessage());
                }
                if (callBack != null) {
                    final String r = result;
                    final String err = error;
                    // Delivers the callback on the main thread, as CommonCallBack promises.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (err == null) {
                                callBack.onSuccess(r);
                            } else {
                                callBack.onFailure(err);
                            }
                        }
                    });
                }
            }
        });
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Connect and read each time out after 10000 ms, that is 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status other than 200, such as 204 or 500, throws. The caller then gets
            // onFailure("http 500").
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("http " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int n;
            // The body is read in 1024-byte chunks and decoded as UTF-8 only at the end, so a
            // multi-byte character split across chunks still decodes correctly.
            while ((n = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, n);
            }
            in.close();
            return buffer.toString("UTF-8");
        } finally {
            // Runs on success and on every exception.
            conn.disconnect();
        }
    }
}
