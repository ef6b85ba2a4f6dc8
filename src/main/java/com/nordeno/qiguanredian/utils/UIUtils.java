/*
 * Mostly stateless screen helpers, plus one piece of static state: the time of the last withdrawal
 * tap, shared by every caller of isFastTXClick.
 */
package com.nordeno.qiguanredian.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

/**
 * 屏幕尺寸、防重复点击、加QQ群
 */
public class UIUtils {

    /**
     * 两次提现点击的最小间隔
     */
    private static final int MIN_TX_CLICK_DELAY_TIME = 2000;

    private static long lastTxClickTime;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int px2dip(Context context, int px) {
        // Dividing by density converts px to dp, and adding 0.5 before truncating rounds it: 301
        // px at density 2.0 gives 150.5 + 0.5 = 151.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * 距上次点击超过间隔时返回true（本次点击有效），否则返回false
     */
    public static boolean isFastTXClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastTxClickTime >= MIN_TX_CLICK_DELAY_TIME) {
            flag = true;
        }
        // The time is stored even when the tap is rejected, so taps 1.5 s apart keep returning
        // false after the first one.
        lastTxClickTime = curClickTime;
        return flag;
    }

    /**
     * 通过key打开QQ加群页面，未安装手Q或版本过低时返回false
     */
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
