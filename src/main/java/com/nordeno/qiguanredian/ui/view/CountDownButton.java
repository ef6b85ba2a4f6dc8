/*
 * Disables the button while a CountDownTimer runs, adds the remaining seconds to the saved label
 * on each tick, and restores the label and the enabled state when the timer finishes or the view
 * is detached. The label is captured only when no timer exists, so restarting during a count keeps
 * the real label and not the "(Ns)" text.
 */
package com.nordeno.qiguanredian.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * 倒计时按钮：计时中不可点，文字后面显示剩余秒数，结束后恢复原来的文字
 */
public class CountDownButton extends AppCompatButton {

    private CountDownTimer mTimer;
    private CharSequence mOriginText;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param millisInFuture 倒计时总时长
     * @param interval       刷新间隔
     */
    public void onStart(long millisInFuture, long interval) {
        // On a restart the running timer is cancelled and replaced; its onFinish never fires, so
        // mTimer stays non-null and mOriginText is kept.
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mOriginText = getText();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(millisInFuture, interval) {
            // Rounds up: 2001 ms shows 3s, 2000 ms shows 2s, 1 ms shows 1s.
            @Override
            public void onTick(long millisUntilFinished) {
                // 向上取整，3000ms 显示 3s
                setText(mOriginText + "(" + ((millisUntilFinished + 999) / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                mTimer = null;
                setText(mOriginText);
                setEnabled(true);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling prevents onFinish from running, so the label and the enabled state are
        // restored here by hand.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mOriginText);
            setEnabled(true);
        }
    }
}
