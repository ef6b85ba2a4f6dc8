/*
 * Static helpers to check, launch and download apps, and to list recently foreground packages. It
 * also exposes a silent flag for the task prompts.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 应用相关：是否安装、打开应用、下载安装包、当前前台应用
 */
public class AppUtils {

    //静默模式：不弹任务提示
    private static boolean silent;

    /**
     * An empty name returns false without querying. Otherwise, getPackageInfo succeeds only for an
     * installed package.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(Context context, String packageName) {
        // A package without a launcher activity gives null, so the call is logged and nothing
        // starts. NEW_TASK lets a non-Activity context start the launch.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            LogUtils.warn("AppUtils", "openApp no launch intent:" + packageName);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Any failure to start, such as a missing or non-exported activity, is caught and reported as
     * false.
     */
    public static boolean openActivity(Context context, String packageName, String activity) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, activity));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.warn("AppUtils", "openActivity Exception:" + e.getMessage());
            return false;
        }
    }

    /**
     * The file is named after the URL's last path segment and stored in the app's external
     * Downloads folder. For example, ".../files/app.apk" becomes "app.apk". The notification stays
     * visible after the download completes.
     */
    public static void downloadApk(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * 最近在前台的应用包名，最近的在前；取不到时为 {""}
     */
    public static String[] getTopPackages(Context context) {
        List<String> packages = new ArrayList<>();
        // Usage stats exist from API 22. The query covers the last 60 * 1000 = 60000 ms; without
        // usage access the list comes back empty and the fallback below is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            List<UsageStats> stats = usm == null ? null : usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 60 * 1000, now);
            if (stats != null) {
                Collections.sort(stats, new Comparator<UsageStats>() {
                    @Override
                    public int compare(UsageStats a, UsageStats b) {
                        // Sorted newest first: lastTimeUsed values of 5000 and 9000 order as 9000
                        // then 5000.
                        return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
                    }
                });
                for (UsageStats s : stats) {
                    packages.add(s.getPackageName());
                }
            }
        }
        // Fallback: processes with foreground importance, using the process name as the package
        // name.
        if (packages.isEmpty()) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        packages.add(info.processName);
                    }
                }
            }
        }
        // The result is never empty: callers can always read index 0, which is "" when nothing was
        // found.
        if (packages.isEmpty()) {
            packages.add("");
        }
        return packages.toArray(new String[packages.size()]);
    }

    public static boolean isSilent() {
        return silent;
    }
}
