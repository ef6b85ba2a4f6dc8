/*
 * Shows the invite URL, read from the application singleton once when the dialog is built, with a
 * button to copy it and a button to close.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordeno.qiguanredian.MyApplication;
import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.utils.SystemUtils;

/**
 * 面对面邀请：显示邀请二维码和邀请链接，可复制链接
 */
public class ShareQrDialog extends BaseDialog {

    public ShareQrDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share_qr);
        // Read once in the constructor; this final local feeds both the label and the copy
        // handler, so the two always show and copy the same value, even if the application's URL
        // changes while the dialog is open.
        final String url = MyApplication.getInstance().getInviteUrl();
        ((TextView) findViewById(R.id.tv_invite_url)).setText(url);
        findViewById(R.id.tv_copy_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.setClipString(mContext, url);
                Toast.makeText(mContext, "邀请链接已复制", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
