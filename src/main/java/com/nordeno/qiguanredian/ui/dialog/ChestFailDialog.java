/*
 * Simple dialog showing a tip text over an action button; the binding done in setContentView wires
 * the button to up(), which dismisses it.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;

public class ChestFailDialog extends BaseDialog {

    TextView tipTv;

    public ChestFailDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.chest_failure_dialog);
        tipTv = (TextView) findViewById(R.id.text_tip);
        tipTv.setText(String.format("送金币啦，每小时打开%s进入首页\n均可获得时段奖励", context.getString(R.string.app_name)));
    }

    void up(){
        dismiss();
    }

    /**
     * Null or empty text keeps the default tip; returning this lets calls chain, as in new
     * ChestFailDialog(ctx).setTip(msg).show().
     */
    public ChestFailDialog setTip(String text) {
        if(TextUtils.isEmpty(text)) return this;
        tipTv.setText(text);
        return this;
    }
}
