/*
 * Butter Knife binding for BaseNewsActivity. The constructor looks up seven views by id and writes
 * them into the activity's fields, then wires four clickable views to onClickInputComment,
 * onClickSend, onClickCollection and onClickShare. Each wired view is kept in a field so that
 * unbind can detach its listener. unbind may run at most once; it clears both the activity fields
 * and the views held here.
 */
package com.nordeno.qiguanredian.ui.activity.news;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.view.MyDonutProgress;

/**
 * Holds the target until unbind; a null target marks the binding as cleared.
 */
public class BaseNewsActivity_ViewBinding implements Unbinder {
    private BaseNewsActivity target;

    /**
     * Views that received click listeners, held only so that unbind can remove those listeners.
     */
    private View view2131296522;
    private View view2131296553;
    private View view2131296990;
    private View view2131296709;

    @UiThread
    public BaseNewsActivity_ViewBinding(BaseNewsActivity target) {
        // With no source view given, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseNewsActivity_ViewBinding(final BaseNewsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so the layout must
        // contain all seven views.
        target.mCbCollection = Utils.findRequiredViewAsType(source, R.id.cb_collection, "field 'mCbCollection'", CheckBox.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
        target.mFlCountDownPro = Utils.findRequiredViewAsType(source, R.id.fl_pro, "field 'mFlCountDownPro'", FrameLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'mProgressBar'", MyDonutProgress.class);
        target.mIconReward = Utils.findRequiredViewAsType(source, R.id.iv_reward_logo, "field 'mIconReward'", ImageView.class);
        target.mTvRewardError = Utils.findRequiredViewAsType(source, R.id.text_reward_error, "field 'mTvRewardError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.et_conmment, "method 'onClickInputComment'");
        view2131296522 = view;
        // Debouncing listeners drop rapid repeat clicks until they are re-enabled on the main
        // thread, so a fast double tap calls the target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInputComment();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_comment, "method 'onClickSend'");
        view2131296990 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSend();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_collection, "method 'onClickCollection'");
        view2131296553 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCollection();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
        view2131296709 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickShare();
            }
        });
    }

    @Override
    public void unbind() {
        BaseNewsActivity target = this.target;
        // A second unbind finds the target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbCollection = null;
        target.mRecyclerView = null;
        target.mTvCommentCount = null;
        target.mFlCountDownPro = null;
        target.mProgressBar = null;
        target.mIconReward = null;
        target.mTvRewardError = null;

        // The listeners are removed so the views stop calling into the activity.
        view2131296522.setOnClickListener(null);
        view2131296522 = null;
        view2131296990.setOnClickListener(null);
        view2131296990 = null;
        view2131296553.setOnClickListener(null);
        view2131296553 = null;
        view2131296709.setOnClickListener(null);
        view2131296709 = null;
    }
}
