/*
 * Shows a fixed rules layout as a dialog; close is package-private and only dismisses it.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nordeno.qiguanredian.R;

/**
 * 走路赚金币的活动规则，右上角和底部按钮都能关闭
 */
public class LuckyWalkRulesDialog extends BaseDialog {

    public LuckyWalkRulesDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_lucky_walk_rules);
    }

    void close() {
        dismiss();
    }
}
