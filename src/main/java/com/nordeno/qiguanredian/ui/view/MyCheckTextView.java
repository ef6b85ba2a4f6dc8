/*
 * A ClickableSpan for agreement text. A click with the key "yhxy" or "ysxy" opens
 * UserProtocolActivity with a numeric type and a title; any other key does nothing. The span draws
 * in the link color with no underline.
 */
package com.nordeno.qiguanredian.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.other.UserProtocolActivity;

/**
 * 协议文字里可点击的部分：yhxy 打开用户协议，ysxy 打开隐私政策
 */
public class MyCheckTextView extends ClickableSpan {

    private final Context mContext;
    private final String mKey;

    public MyCheckTextView(Context context, String key) {
        mContext = context;
        mKey = key;
    }

    @Override
    public void onClick(View widget) {
        if ("yhxy".equals(mKey)) {
            // The stored context is cast to Activity, so the span must be built with an Activity
            // context or a click throws ClassCastException.
            UserProtocolActivity.toActivity((Activity) mContext, 4, "用户协议");
        } else if ("ysxy".equals(mKey)) {
            UserProtocolActivity.toActivity((Activity) mContext, 3, "隐私政策");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(mContext, R.color.base_link_text));
        ds.setUnderlineText(false);
    }
}
