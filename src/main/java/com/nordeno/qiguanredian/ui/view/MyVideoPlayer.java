/*
 * Extends the JZVD standard player with play(), which calls startVideo only when the state is
 * STATE_NORMAL; in any other state the player is left untouched.
 */
package com.nordeno.qiguanredian.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 视频详情页的播放器
 */
public class MyVideoPlayer extends JzvdStd {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setUp 之后自动开始播放；已经在播或暂停的不处理
     */
    public void play() {
        if (state == STATE_NORMAL) {
            startVideo();
        }
    }
}
