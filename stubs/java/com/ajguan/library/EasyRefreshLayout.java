/*
 * Stand-in for EasyRefreshLayout (not served by any registry): the code only finds it in a layout,
 * so it is a plain FrameLayout that lays out its content.
 */
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyRefreshLayout extends FrameLayout {

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
