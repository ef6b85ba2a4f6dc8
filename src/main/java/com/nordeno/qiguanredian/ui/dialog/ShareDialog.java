/*
 * Each share button dismisses the dialog before starting the invite, passing the activity kept
 * from the constructor and the platform's NAME constant; cancel only dismisses.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.app.Activity;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.utils.ShareUtils;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;

/**
 * 邀请好友分享：微信、朋友圈走ShareUtilsNew，QQ走ShareUtils
 */
public class ShareDialog extends BaseDialog {

    /**
     * 微信阅读任务的分享链接，任务中心拿到用户信息后写入
     */
    public static String READSIXURL;

    /**
     * Holds the constructor's activity so each click handler can pass it to the invite helper
     * after the dialog has been dismissed.
     */
    private Activity activity;

    public ShareDialog(Activity activity) {
        super(activity, true);
        this.activity = activity;
        setContentView(R.layout.dialog_share_invite);
        findViewById(R.id.tv_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every share handler dismisses first, so the dialog is gone whether or not the
                // share call that follows succeeds.
                dismiss();
                ShareUtilsNew.invite(ShareDialog.this.activity, Wechat.NAME);
            }
        });
        findViewById(R.id.tv_share_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ShareUtilsNew.invite(ShareDialog.this.activity, WechatMoments.NAME);
            }
        });
        findViewById(R.id.tv_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ShareUtils.invite(ShareDialog.this.activity, QQ.NAME);
            }
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
