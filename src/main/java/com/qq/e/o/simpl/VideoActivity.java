/*
 * Plays one reward video full screen. onCreate parses the ad from its intent extra and builds, in
 * code, a black FrameLayout holding a VideoView and a hidden close label. It then wires the
 * player's prepared, completion, error and touch callbacks to broadcasts, and starts playing. From
 * creation until onDestroy the screen is held in H5RewardVideoADDelegate.mActivityMap under
 * "VideoActivity", so the delegate can reach it while it lives. Both send and sendError limit
 * their broadcast to the app's own package.
 */
package com.qq.e.o.simpl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.qq.e.o.ads.v2.constants.ADConstants;
import com.qq.e.o.ads.v2.delegate.hx.H5RewardVideoADDelegate;
import com.qq.e.o.data.model.ZTRewardVideoAdInfo;
import com.qq.e.o.utils.DisplayUtil;
import com.qq.e.o.utils.JsonUtil;
import com.qq.e.o.utils.Utils;

/**
 * Plays the reward video of an H5 (ZT) ad full screen, from the "video_ad_info" extra. It tells
 * H5RewardVideoADDelegate what happens through its broadcasts: exposed when playing starts,
 * complete and reward at the end, clicked on a tap (which opens the click url), closed when it
 * goes, and an error when the video can't play. The close button shows once the video is over.
 */
public class VideoActivity extends Activity {

    /**
     * Parsed once in onCreate; the touch listener reads its click url later, so it is kept as a
     * field.
     */
    private ZTRewardVideoAdInfo mAdInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the parse, so the screen is in the map on the error path below as
        // well.
        H5RewardVideoADDelegate.mActivityMap.put("VideoActivity", this);
        // JsonUtil.parseObject returns null instead of throwing when the extra is missing or does
        // not parse, and the check below catches that.
        mAdInfo = JsonUtil.parseObject(getIntent().getStringExtra("video_ad_info"), ZTRewardVideoAdInfo.class);
        // With no ad or no video there is nothing to play: the error is broadcast and the layout
        // is never built.
        if (mAdInfo == null || mAdInfo.getVideo() == null) {
            sendError();
            return;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Declared final so the completion listener can make it visible.
        final TextView closeView = new TextView(this);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setBackgroundColor(Color.parseColor("#80000000"));
        // 8dp in pixels for this screen, used as the label's padding and, doubled, as its margins
        // from the top-right corner.
        int padding = DisplayUtil.dp2px(this, 8);
        closeView.setPadding(padding, padding, padding, padding);
        // Stays hidden until onCompletion makes it visible.
        closeView.setVisibility(View.GONE);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.setMargins(padding * 2, padding * 2, padding * 2, padding * 2);
        root.addView(closeView, closeParams);
        setContentView(root);

        // Exposure counts once the player has prepared the source, not when start() is called
        // below.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                send(H5RewardVideoADDelegate.ACTION_AD_EXPOSE);
            }
        });
        // Completion and reward are sent back to back, in that order, and only then is the close
        // label shown.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                send(H5RewardVideoADDelegate.ACTION_VIDEO_COMPLETE);
                send(H5RewardVideoADDelegate.ACTION_REWARD);
                closeView.setVisibility(View.VISIBLE);
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and MediaPlayer does not go on to call the completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                sendError();
                return true;
            }
        });
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP counts, so one tap sends one click broadcast and opens the url
                // once, rather than once for down and again for up.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    send(H5RewardVideoADDelegate.ACTION_AD_CLICKED);
                    Utils.openDestUrlWebView(VideoActivity.this, mAdInfo.getCurl());
                }
                // Every event is consumed, so the VideoView's own onTouchEvent never runs.
                return true;
            }
        });
        // The path is set only after all listeners are in place, so the prepare callback cannot be
        // missed.
        videoView.setVideoPath(mAdInfo.getVideo().getVideo_url());
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent from onDestroy so that any way the screen goes reports a close, whether by the
        // close label, back, or the delegate finishing it; the map entry is dropped right after.
        send(H5RewardVideoADDelegate.ACTION_AD_CLOSED);
        H5RewardVideoADDelegate.mActivityMap.remove("VideoActivity");
    }

    /**
     * setPackage restricts delivery to receivers inside this app.
     */
    private void send(String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    /**
     * The delegate reports the error and finishes this screen.
     */
    private void sendError() {
        // Both error paths, no video and a player error, send the same not-prepared code and
        // message.
        sendBroadcast(new Intent(H5RewardVideoADDelegate.ACTION_AD_ERROR).setPackage(getPackageName())
                .putExtra(H5RewardVideoADDelegate.ERROR_CODE, ADConstants.Error.REWARD_VIDEO_AD_VIDEO_PLAYER_NOT_PREPARED)
                .putExtra(H5RewardVideoADDelegate.ERROR_MSG, ADConstants.Error.REWARD_VIDEO_AD_VIDEO_PLAYER_NOT_PREPARED_STR));
    }
}
