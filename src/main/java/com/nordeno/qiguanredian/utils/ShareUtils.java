/*
 * Builds a ShareSDK webpage share (title, text, link, optional image) for the named platform and
 * reports the outcome as a toast; invite reuses it with the app name and the invite link from
 * MyApplication. Result callbacks go through ToastListener, which moves to the main thread before
 * showing anything.
 */
package com.nordeno.qiguanredian.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.R;

import java.util.HashMap;

/**
 * ShareSDK分享（QQ、QQ空间、微博），以网页链接形式分享
 */
public class ShareUtils {

    public static void share(String title, String desc, String url, String thumbUrl, String platformName, Context context) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        // 微博不单独带链接，链接拼在正文后
        sp.setText(SinaWeibo.NAME.equals(platformName) ? desc + url : desc);
        sp.setUrl(url);
        // An empty or null thumbnail leaves the image unset; invite always takes this path because
        // it passes null.
        if (!TextUtils.isEmpty(thumbUrl)) {
            sp.setImageUrl(thumbUrl);
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(new ToastListener(context));
        platform.share(sp);
    }

    /**
     * 邀请好友：分享应用下载页
     */
    public static void invite(Activity activity, String platformName) {
        String appName = activity.getString(R.string.app_name);
        // The second argument is the promo text; for Weibo, share appends the invite link straight
        // after it.
        share(appName + "：看新闻赚金币", "我正在用" + appName + "看新闻、刷视频赚金币，快来和我一起赚钱吧！",
                ((MyApplication) activity.getApplication()).getInviteUrl(), null, platformName, activity);
    }

    /**
     * 分享结果提示，ShareSDK的回调不一定在主线程
     */
    static class ToastListener implements PlatformActionListener {

        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());

        ToastListener(Context context) {
            // Keeps only the application context, so a pending callback does not hold the calling
            // activity.
            this.context = context.getApplicationContext();
        }

        private void toast(final String msg) {
            // Posting to the main looper lets the toast show even when the platform calls back on
            // another thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            toast("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            toast("分享失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            toast("取消分享");
        }
    }
}
