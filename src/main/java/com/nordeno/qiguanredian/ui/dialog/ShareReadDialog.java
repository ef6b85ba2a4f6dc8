/*
 * Shares a read link to WeChat or WeChat Moments. Both buttons go through share, which closes the
 * dialog and sends the title and description strings with the URL in ShareDialog.READSIXURL. That
 * static field is read at click time, so the link sent is whatever it holds then, or null if
 * nothing has set it.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;

/**
 * 分享阅读：把微信阅读链接（ShareDialog.READSIXURL）分享到微信或朋友圈，好友阅读后得金币
 */
public class ShareReadDialog extends BaseDialog {

    public ShareReadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share_read);
        findViewById(R.id.tv_share_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(Wechat.NAME);
            }
        });
        findViewById(R.id.tv_share_moments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(WechatMoments.NAME);
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * mContext is the Activity given to the constructor, which the WeChat share needs.
     */
    private void share(String platForm) {
        // Dismissing runs first, so the dialog closes before the share call whatever its outcome.
        dismiss();
        ShareUtilsNew.share(mContext.getString(R.string.share_read_title), mContext.getString(R.string.share_read_desc),
                ShareDialog.READSIXURL, "", platForm, (Activity) mContext);
    }
}
