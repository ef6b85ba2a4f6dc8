/*
 * A process-wide singleton that holds one OkHttpClient. download enqueues a GET request, then on
 * OkHttp's worker thread streams the body into a file under external storage and reports progress
 * as a percentage. It ends with onDownloadSuccess or onDownloadFailed: network errors, an
 * unsuccessful status, a missing body or an IOException while writing each lead to failure.
 */
package com.nordeno.qiguanredian.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（安装包更新），保存到 外部存储/download/ + saveDir + fileName。
 * 回调在下载线程中执行。
 */
public class DownloadUtil {

    private static DownloadUtil downloadUtil;

    private final OkHttpClient okHttpClient;

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    public void download(Context context, String url, final String saveDir, final String fileName,
                         final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status counts as a failure, like a network error; the response is
                // closed to release the connection.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // saveDir is appended right after "/download/", so "apk" gives a folder named apk
                // inside download on external storage.
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/download/" + saveDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                byte[] buf = new byte[2048];
                // contentLength is -1 when the size is unknown; the check below then skips
                // progress reports.
                long total = body.contentLength();
                long sum = 0;
                try (InputStream is = body.byteStream(); OutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Computed in long to avoid overflow on large files: 5,000 of 20,000
                            // bytes gives 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // Returns before onDownloadSuccess, so a failed write reports only failure;
                    // finally still closes the response.
                    listener.onDownloadFailed();
                    return;
                } finally {
                    response.close();
                }
                // Reached only after both streams and the response are closed.
                listener.onDownloadSuccess();
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度 0-100
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
