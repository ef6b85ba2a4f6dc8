/*
 * Shows a bottom sheet of share targets for one news item, keeping its title, description, link
 * and thumbnail from construction until a tap. ButterKnife binds the inflated layout so that each
 * tap calls one public share method. WeChat friends and Moments go through ShareUtilsNew with the
 * Activity, while QQ, QZone and Weibo go through ShareUtils with the dialog's context. The system
 * option opens a plain-text chooser, and every option, cancel included, then dismisses the sheet.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.utils.ShareUtils;
import com.nordeno.qiguanredian.utils.ShareUtilsNew;

public class NewsShareDialog extends BottomSheetDialog {

    private Activity activity;
    private String title;
    private String desc;
    private String url;
    private String thumb;

    public NewsShareDialog(Activity activity, String title, String desc, String url, String thumb) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.thumb = thumb;
        // The layout is inflated without a parent and then bound with this view as the source, so
        // the click listeners attach to the sheet's own content.
        View view = getLayoutInflater().inflate(R.layout.dialog_news_share, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    public void shareToWx() {
        shareNew(Wechat.NAME);
    }

    public void shareToWxPyq() {
        shareNew(WechatMoments.NAME);
    }

    public void shareToQQ() {
        share(QQ.NAME);
    }

    public void shareToQZone() {
        share(QZone.NAME);
    }

    public void shareToWeibo() {
        share(SinaWeibo.NAME);
    }

    public void shareToSystem() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Title and url are concatenated with nothing between them, and the chooser receives that
        // single string as the shared text.
        intent.putExtra(Intent.EXTRA_TEXT, title + url);
        getContext().startActivity(Intent.createChooser(intent, "分享"));
        dismiss();
    }

    private void share(String platForm) {
        ShareUtils.share(title, desc,url, thumb, platForm, getContext());
        dismiss();
    }

    private void shareNew(String platForm) {
        ShareUtilsNew.share(title, desc,url, thumb, platForm, activity);
        dismiss();
    }

    public void cancelAction() {
        dismiss();
    }


}
