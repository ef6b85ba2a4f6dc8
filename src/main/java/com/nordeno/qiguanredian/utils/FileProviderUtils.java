/*
 * Sets an intent's data URI and MIME type for a file. On Android 7.0 (N) and later it uses a
 * FileProvider content URI under a fixed authority, grants read permission and optionally write
 * permission; on earlier versions it uses a plain file URI.
 */
package com.nordeno.qiguanredian.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 7.0以上通过FileProvider共享文件给其他应用（如安装包交给安装器）
 */
public class FileProviderUtils {

    /**
     * Has to match the authority of the FileProvider declared in the app manifest, or
     * getUriForFile fails.
     */
    private static final String AUTHORITY = "com.nordeno.qiguanredian.fileprovider";

    public static void setIntentDataAndType(Context context, Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for the provider.
            intent.setDataAndType(FileProvider.getUriForFile(context, AUTHORITY, file), type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }
}
