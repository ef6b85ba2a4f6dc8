/*
 * Shares a screenshot of a view to WeChat friends or Moments through ShareSDK, and reports each
 * completed share with the share id. It also parses appId, miniProgramId and path from a URL and
 * launches a mini-program through the WeChat OpenSDK. The static fields are read at share time, so
 * their values at the moment of the call decide what is reported.
 */
package com.drabevia.sdk.mduisdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.drabevia.sdk.mduisdk.common.ShareData;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 微信分享（分享卡片截图给好友 / 朋友圈）与打开小程序
 */
public class ShareUtils {

    private static final String TAG = "ShareUtils";

    //朋友圈分享开关：1 显示
    public static int momentsShareSwitch = 1;
    //任务页下发的分享 id，分享成功后上报
    public static String wechatShareId = "";

    public static void shareToFriend(Activity activity, ShareData.ShareParams shareParams, View shareView) {
        // Always shares to friends (scene 0). Only the title is taken from shareParams.
        shareWithScene(activity, 0, shareView, shareParams.getTitle());
    }

    /**
     * @param scene 0 微信好友 1 朋友圈
     */
    public static void shareWithScene(final Activity activity, int scene, View shareView, String title) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_IMAGE);
        params.setTitle(title);
        // The image is rendered and written synchronously on the calling thread before the share
        // starts.
        params.setImagePath(saveViewImage(activity, shareView));

        // Captured at call time, so changing the static field before the share completes does not
        // change the id that is reported.
        final String shareId = wechatShareId;
        // Scene 1 goes to Moments. Any other value goes to friends.
        Platform platform = ShareSDK.getPlatform(scene == 1 ? WechatMoments.NAME : Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "WechatShareSuccess");
                map.put("wechat_share_id", shareId);
                // A fire-and-forget report with no callback.
                StatisticsUtils.onEvent(map, activity, null);
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                LogUtils.warn(TAG, "share error:" + error);
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        platform.share(params);
    }

    //分享卡片截图存到缓存目录
    private static String saveViewImage(Activity activity, View view) {
        // A view that is not laid out has zero size, and createBitmap rejects that. The view is
        // measured to the screen width exactly with unlimited height, then laid out at that size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(activity.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A fixed name, so each share overwrites the last image. The path is returned even when
        // writing failed.
        File file = new File(activity.getCacheDir(), "mdtec_share.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            LogUtils.warn(TAG, "save share image failed:" + e.getMessage());
        }
        return file.getAbsolutePath();
    }

    /**
     * 打开小程序，url 中带 appId、miniProgramId、path
     */
    public static void openMiniProgram(String url, Activity activity) {
        String appId = "";
        String miniProgramId = "";
        String path = "";
        // Splitting on ? and & turns "x?appId=a1&path=pages%2Fa" into "x", "appId=a1" and
        // "path=pages%2Fa", so path becomes "pages/a". Parameters that are missing stay empty.
        for (String param : url.split("[?&]")) {
            if (param.startsWith("appId=")) {
                appId = URLDecoder.decode(param.replace("appId=", ""));
            } else if (param.startsWith("miniProgramId=")) {
                miniProgramId = URLDecoder.decode(param.replace("miniProgramId=", ""));
            } else if (param.startsWith("path=")) {
                path = URLDecoder.decode(param.replace("path=", ""));
            }
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        // Always targets the release version of the mini-program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // sendReq returns false when the request could not be passed to WeChat; a toast reports
        // that.
        if (!api.sendReq(req)) {
            ToastUtils.show(activity, "打开小程序失败");
        }
    }
}
