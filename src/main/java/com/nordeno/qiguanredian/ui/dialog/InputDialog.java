/*
 * Each call to show builds a single-line input dialog with the given title, hint and starting
 * text, and puts the cursor after that text. Cancel closes the dialog. Confirm only hands the
 * trimmed input to the listener and leaves the dialog open, so the caller closes it through
 * dismiss once the value is accepted.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;

/**
 * 单行输入：标题、提示和初始文字由调用者给出，确定时把输入交给监听者，关闭由调用者决定
 */
public class InputDialog {

    private BaseDialog mDialog;

    public void show(Context context, String text, final OnDialogClickListener listener, String title, String hint) {
        mDialog = new BaseDialog(context) {
        };
        mDialog.setContentView(R.layout.dialog_input_text);
        ((TextView) mDialog.findViewById(R.id.tv_title)).setText(title);
        final EditText etInput = (EditText) mDialog.findViewById(R.id.et_input);
        etInput.setHint(hint);
        etInput.setText(text);
        // For "abcd" the selection index is 4, the end of the text; null text is skipped because
        // it has no length.
        if (text != null) {
            etInput.setSelection(text.length());
        }
        mDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDialogClickSure(etInput.getText().toString().trim());
                }
            }
        });
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing before the first show, or when the dialog is already closed.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnDialogClickListener {
        void onDialogClickSure(String text);
    }
}
