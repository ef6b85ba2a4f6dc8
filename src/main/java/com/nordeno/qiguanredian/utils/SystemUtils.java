/*
 * Small helpers over Context: version code and name from package info with fallbacks, package
 * name, copying plain text to the clipboard, and emptying the internal and external cache
 * directories.
 */
package com.nordeno.qiguanredian.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;

/**
 * 应用版本、包名、剪贴板、缓存
 */
public class SystemUtils {

    /**
     * 版本号（versionCode），取不到时为"0"
     */
    public static String getVersionCode(Context context) {
        PackageInfo info = AppUtils.INSTANCE.getPackageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * 版本名（versionName），取不到时为空
     */
    public static String getVersionName(Context context) {
        PackageInfo info = AppUtils.INSTANCE.getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 复制文字到剪贴板
     */
    public static void setClipString(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null service leaves the clipboard untouched instead of throwing.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * 清理缓存：删除应用内部和外部缓存目录里的所有文件
     */
    public static void clearCache(Context context) {
        deleteFiles(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and
        // deleteFiles treats null as nothing to do.
        deleteFiles(context.getExternalCacheDir());
    }

    private static void deleteFiles(File dir) {
        // Recurses before deleting, so each directory is empty when its delete runs; a plain file
        // lists as null, which stops the recursion. The top-level cache directories themselves are
        // kept.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteFiles(file);
                file.delete();
            }
        }
    }
}
