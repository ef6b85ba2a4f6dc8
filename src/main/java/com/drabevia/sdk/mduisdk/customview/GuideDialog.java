/*
 * A dialog that shows itself on construction in download-guide mode: price text, download tip, an
 * OK button that only closes it, and a cancel button that closes it and runs the cancel callback.
 * showDownloadTip and showActivateTip reuse the same dialog, replace the text and the OK action,
 * hide the cancel button and show it again. setOnCancelClick may be called after construction,
 * because the listener reads the field at click time.
 */
package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

/**
 * 下载任务的引导弹窗：创建即显示下载引导（奖励、放弃任务），
 * showDownloadTip / showActivateTip 换成下载提示 / 激活提示
 */
public class GuideDialog extends Dialog {

    private final TextView priceView;
    private final TextView tipView;
    private final TextView okView;
    private final TextView cancelView;
    private GuideDialogCallback cancelCallback;

    public GuideDialog(Activity activity, String priceText, String taskId) {
        super(activity);
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mdtec_dialog_guide);
        // Tapping outside does not close the dialog, so the user has to pick a button.
        setCanceledOnTouchOutside(false);
        priceView = findViewById(R.id.tv_guide_price);
        tipView = findViewById(R.id.tv_guide_tip);
        okView = findViewById(R.id.tv_guide_ok);
        cancelView = findViewById(R.id.tv_cancel);

        priceView.setText(priceText);
        tipView.setText(R.string.mdtec_guide_download);
        okView.setText(R.string.mdtec_guide_go_download);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the callback runs, if one was set.
                dismiss();
                if (cancelCallback != null) {
                    cancelCallback.onClick();
                }
            }
        });
        show();
    }

    public void setActivatePrice(String activatePrice) {
        // Replaces the download tip with the formatted string that carries the activation price.
        tipView.setText(getContext().getString(R.string.mdtec_guide_activate_price, activatePrice));
    }

    public void setOnCancelClick(GuideDialogCallback callback) {
        cancelCallback = callback;
    }

    public void showDownloadTip(GuideDialogCallback callback) {
        showTip(R.string.mdtec_guide_download_tip, R.string.mdtec_guide_known, callback);
    }

    public void showActivateTip(GuideDialogCallback callback) {
        showTip(R.string.mdtec_guide_activate_tip, R.string.mdtec_guide_go_activate, callback);
    }

    private void showTip(int tip, int ok, final GuideDialogCallback callback) {
        tipView.setText(tip);
        okView.setText(ok);
        // Nothing in this class makes the cancel button visible again once a tip has been shown.
        cancelView.setVisibility(View.GONE);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // A null callback is allowed; OK then only closes the dialog.
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
        show();
    }

    public interface GuideDialogCallback {
        void onClick();
    }
}
