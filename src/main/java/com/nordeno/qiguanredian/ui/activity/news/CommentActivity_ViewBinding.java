/*
 * ButterKnife binding for CommentActivity. The constructor looks up thirteen views by id and
 * stores them in the activity's fields. It also attaches debounced click listeners that call
 * onClickBack and onClickInputComment. unbind reverses all of this: it nulls the fields and
 * removes both listeners. A second call throws.
 */
package com.nordeno.qiguanredian.ui.activity.news;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordeno.qiguanredian.R;
import com.nordeno.qiguanredian.ui.view.loading.SimpleMultiStateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views and click handlers of CommentActivity.
 */
public class CommentActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. The null value is what marks the binding as already cleared.
     */
    private CommentActivity target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners.
     */
    private View viewFlTitleLeft;
    private View viewTvComment;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        // The decor view is the search root, so the ids can come from anywhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(final CommentActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws an IllegalStateException that names the field when its id
        // is missing, so every id here must exist in the activity's layout.
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", TextView.class);
        // The field name does not match the id: tv_title is bound to R.id.tv_mid_title.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_mid_title, "field 'tv_title'", TextView.class);
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
        target.mRvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'mRvHome'", RecyclerView.class);
        target.mRlRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh_layout, "field 'mRlRefreshLayout'", SmartRefreshLayout.class);
        // These three are looked up without a type, so the fields get plain View objects and no
        // cast is checked.
        target.mRlPopWidow = Utils.findRequiredView(source, R.id.rl_pop_widow, "field 'mRlPopWidow'");
        target.mIvPopClose = Utils.findRequiredView(source, R.id.iv_pop_close, "field 'mIvPopClose'");
        target.mLlPopupWindowContainer = Utils.findRequiredView(source, R.id.ll_popup_window_container, "field 'mLlPopupWindowContainer'");
        target.mTvPopTitle = Utils.findRequiredViewAsType(source, R.id.tv_pop_title, "field 'mTvPopTitle'", TextView.class);
        target.mTvPopContent = Utils.findRequiredViewAsType(source, R.id.tv_pop_content, "field 'mTvPopContent'", TextView.class);
        // The id name starts with a capital letter and matches the view class name, so it must be
        // spelled exactly that way in the layout.
        target.mSimpleMultiStateView = Utils.findRequiredViewAsType(source, R.id.SimpleMultiStateView, "field 'mSimpleMultiStateView'", SimpleMultiStateView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.fl_pro = Utils.findRequiredViewAsType(source, R.id.fl_pro, "field 'fl_pro'", FrameLayout.class);
        // The string names the method to call, which is used in the error if the id is missing.
        // Clicks go to target.onClickBack.
        view = Utils.findRequiredView(source, R.id.fl_title_left, "method 'onClickBack'");
        viewFlTitleLeft = view;
        // The debouncing listener drops repeated taps until the current click has finished.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickInputComment'");
        viewTvComment = view;
        // Taps on tv_comment open comment input through onClickInputComment, with the same
        // debouncing.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickInputComment();
            }
        });
    }

    @Override
    public void unbind() {
        CommentActivity target = this.target;
        // Calling unbind twice throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected after unbind. Code that still uses them
        // afterwards will get a NullPointerException.
        target.tv_top = null;
        target.tv_title = null;
        target.mRlContainer = null;
        target.mRvHome = null;
        target.mRlRefreshLayout = null;
        target.mRlPopWidow = null;
        target.mIvPopClose = null;
        target.mLlPopupWindowContainer = null;
        target.mTvPopTitle = null;
        target.mTvPopContent = null;
        target.mSimpleMultiStateView = null;
        target.mTvTip = null;
        target.fl_pro = null;

        // Removing the listeners drops their references to the activity.
        viewFlTitleLeft.setOnClickListener(null);
        viewFlTitleLeft = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
    }
}
