/*
 * Binds the video player view onto VideoItemDetailActivity on top of the base news bindings, and
 * clears it again in unbind, which throws if called a second time.
 */
package com.nordeno.qiguanredian.ui.activity.video;

import android.view.View;

import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.activity.news.BaseNewsActivity_ViewBinding;
import com.nordeno.qiguanredian.ui.view.MyVideoPlayer;

public class VideoItemDetailActivity_ViewBinding extends BaseNewsActivity_ViewBinding {
    private VideoItemDetailActivity target;

    public VideoItemDetailActivity_ViewBinding(VideoItemDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public VideoItemDetailActivity_ViewBinding(VideoItemDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookup: binding fails if the layout has no videoplayer id or that view is not a
        // MyVideoPlayer.
        target.mVideoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'mVideoplayer'", MyVideoPlayer.class);
    }

    @Override
    public void unbind() {
        VideoItemDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Cleared before the base binding, so the subclass field goes first.
        target.mVideoplayer = null;

        super.unbind();
    }
}
