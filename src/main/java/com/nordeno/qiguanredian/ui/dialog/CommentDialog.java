/*
 * Each call to show builds a new BaseDialog holding a comment input and a send button. Send trims
 * the text and refuses an empty result with a toast. Otherwise it dismisses the dialog and passes
 * the trimmed comment to the listener.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nordeno.qiguanredian.R;

/**
 * 写评论：底部输入框，发送时把非空的评论交给监听者
 */
public class CommentDialog {

    /**
     * Reassigned on every show; the send handler reads this field at click time, so it dismisses
     * whichever dialog the field holds then.
     */
    private BaseDialog mDialog;

    public void show(Activity activity, final OnDialogClickListener listener) {
        mDialog = new BaseDialog(activity, true) {
        };
        mDialog.setContentView(R.layout.dialog_comment_input);
        final EditText etComment = (EditText) mDialog.findViewById(R.id.et_comment);
        mDialog.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input of only spaces, such as "   ", becomes "" and counts
                // as empty.
                String comment = etComment.getText().toString().trim();
                // An empty comment is refused and the dialog stays open.
                if (TextUtils.isEmpty(comment)) {
                    Toast.makeText(v.getContext(), "评论内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The dialog closes before the listener runs; with a null listener, a valid send
                // only closes it.
                mDialog.dismiss();
                if (listener != null) {
                    listener.onClickSure(comment);
                }
            }
        });
        mDialog.show();
    }

    public interface OnDialogClickListener {
        void onClickSure(String comment);
    }
}
