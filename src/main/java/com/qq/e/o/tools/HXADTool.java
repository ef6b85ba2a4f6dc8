/*
 * Loads images from URLs into ImageViews off the main thread, keeping an optional PNG copy on
 * disk. It also offers helpers to read a bitmap file, log errors only when logging is enabled, and
 * make MD5 hex strings. Each async entry point builds a one-shot Task whose callback applies the
 * bitmap. Task reads the cached file when caching is allowed and the file exists, and otherwise
 * downloads, decodes and stores it. It hands the result to the callback on the main thread, and
 * that result is null on any failure.
 */
package com.qq.e.o.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.qq.e.o.utils.ILog;
import com.qq.e.o.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HXADTool {

    public static final String TAG = "HXADSDK";

    /**
     * Puts the image in a BitmapDrawable as the view background, not its content; a failed load
     * passes a null bitmap to the drawable. Passing null for cache throws NullPointerException
     * when the Task constructor unboxes it.
     */
    public static void URLImageBackgroundAsync(final Context context, final ImageView image_view, final String str_url,
						   final Boolean cache) {
        Task task = new Task(context, str_url, cache, new Task.InterfaceIMG() {
            @Override
            public void result(Bitmap bitmap) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                image_view.setBackground(drawable);
            }
        });
        task.execute(str_url);
    }

    /**
     * Same flow as the background variant, but sets the image content, so a failed load calls
     * setImageBitmap with null.
     */
    public static void URLImageBitmapAsync(final Context context, final ImageView image_view, final String str_url,
                                           final Boolean cache) {
        Task task = new Task(context, str_url, cache, new Task.InterfaceIMG() {
            @Override
            public void result(Bitmap bitmap) {
                image_view.setImageBitmap(bitmap);
            }
        });
        task.execute(str_url);
    }

    /**
     * Returns null when the file cannot be opened or read, and also when BitmapFactory cannot
     * decode its bytes.
     */
    public static Bitmap getLocalBitmap(String path) {
        try (FileInputStream fis = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(fis);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Messages are dropped unless ILog.bEnableLog is true, and kept ones go to Log.e under the
     * HXADSDK tag.
     */
    public static void logE(String msg) {
        if (!ILog.bEnableLog) {
            return;
        }
        Log.e(TAG, msg);
    }

    /**
     * The constructor fixes the cache path and callback; the URL given to execute is the one
     * downloaded, so callers pass the same string to both, as the two entry points here do.
     */
    public static class Task extends AsyncTask<String, Integer, Void> {

        interface InterfaceIMG {
            void result(Bitmap bitmap);
        }

        private Bitmap _bitmap;

        private InterfaceIMG _interface_img;

        private String _str_base_path;
        private String _str_img_path;
        private boolean _cache;

        public Task(Context context, String str_url, Boolean cache, InterfaceIMG inter) {
            _interface_img = inter;
            _cache = cache;
            _str_base_path = context.getCacheDir() + "/hxad_game/";
            String str_name = Utils.stringToMD5(str_url);
            // The file name is the hash of the URL, so every URL has one cache file: a cache
            // directory of /data/cache gives /data/cache/hxad_game/<hash>.png.
            _str_img_path = _str_base_path + str_name + ".png";
        }

        @Override
        protected Void doInBackground(String... url) {
            File file = new File(_str_img_path);
            // A cached file is used only when the caller asked for caching; with cache false the
            // image is always downloaded again and the file is overwritten.
            if (file.exists() && _cache) {
                _bitmap = getLocalBitmap(_str_img_path);
                return null;
            }
            try {
                URL reqUrl = new URL(url[0]);
                HttpURLConnection httpConn = (HttpURLConnection) reqUrl.openConnection();
                // Only the connect time is capped at 6000 ms; reading the body has no timeout set
                // here.
                httpConn.setConnectTimeout(6000);
                httpConn.setDoInput(true);
                httpConn.setUseCaches(false);
                InputStream is = httpConn.getInputStream();
                _bitmap = BitmapFactory.decodeStream(is);
                is.close();
                // Data that is no image is not cached, so a later cached call downloads it again.
                if (_bitmap == null) {
                    return null;
                }
                File fileDir = new File(_str_base_path);
                if (!fileDir.exists()) {
                    // mkdir creates only the last folder, which is enough because the app cache
                    // directory is its parent.
                    fileDir.mkdir();
                }
                try {
                    FileOutputStream fos = new FileOutputStream(_str_img_path);
                    // The decoded bitmap is re-encoded as PNG; PNG is lossless, so the quality
                    // value 100 has no effect. A write failure is only printed, and the bitmap is
                    // still delivered.
                    _bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // onPostExecute runs on the main thread, so the callback may touch views; _bitmap is
            // still null when the download or decoding failed.
            _interface_img.result(_bitmap);
        }
    }

    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xFF maps a signed byte to 0..255, e.g. -1 becomes 255 ("ff"); values below 16
            // get a leading zero, e.g. 10 becomes "0a", so 16 digest bytes always give 32 hex
            // characters.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

}
