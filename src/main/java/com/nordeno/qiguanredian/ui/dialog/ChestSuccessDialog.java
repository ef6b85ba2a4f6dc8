/*
 * Reward dialog that closes itself: show() schedules a dismiss after 3000 ms, and the close icon,
 * the action button and that timer all end in dismiss(), which first clears the timer. initView
 * must run first in the constructor because its binding fills mIconClose, which the constructor
 * then uses.
 */
package com.nordeno.qiguanredian.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.view.CountDownButton;

public class ChestSuccessDialog extends BaseDialog {

    private Handler handler;

    ImageView mIconClose;
    TextView mTvGoldNum;
    private CountDownButton btnAction;

    public ChestSuccessDialog(@NonNull Context context) {
        super(context);
        initView();
        handler = new Handler();

        // Passes the same 3000 ms as the auto-dismiss delay in show().
        btnAction.onStart(3000L, 1000L);

        mIconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    void up() {
        dismiss();
    }

    void initView() {
        setContentView(R.layout.chest_success_dialog2);
        btnAction = (CountDownButton) findViewById(R.id.btn_action);

        // Touches outside the window do not close it.
        setCanceledOnTouchOutside(false);
    }

    public void setReward(int gold) {
        // Example: gold 50 shows 恭喜！赚得50金币; relies on mTvGoldNum having been bound by the
        // constructor.
        mTvGoldNum.setText("恭喜！赚得" + gold + "金币");
    }

    @Override
    public void show() {
        super.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3000);
    }

    @Override
    public void dismiss() {
        // Removes the pending auto-dismiss so it cannot fire again after a manual close.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
