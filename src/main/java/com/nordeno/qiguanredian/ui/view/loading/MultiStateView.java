/*
 * A FrameLayout that treats the children declared in its layout as content and adds state views
 * when they are first needed. showStateView inflates a layout the first time its id is requested,
 * caches it by id and adds it as a child. It then shows either all content children or that single
 * state view, and sets every other child to GONE. A state view inflated with canReload calls the
 * listener's onReload when clicked.
 */
package com.nordeno.qiguanredian.ui.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 多状态布局：布局里写的子View是内容，其他状态（出错等）的视图按布局id懒加载后盖在同一位置
 */
public class MultiStateView extends FrameLayout {

    /**
     * 状态布局id -> 已加载的状态视图
     */
    private final SparseArray<View> mStateViews = new SparseArray<>();
    /**
     * Read at click time, so it may be set before or after the state views are created.
     */
    private onReLoadlistener mOnReLoadlistener;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setonReLoadlistener(onReLoadlistener listener) {
        mOnReLoadlistener = listener;
    }

    /**
     * 显示内容，隐藏所有状态视图
     */
    public void showContent() {
        showStateView(0, false);
    }

    /**
     * 显示layoutRes对应的状态视图（0为内容）；canReload 为 true 时点击该视图触发重新加载
     */
    protected void showStateView(int layoutRes, boolean canReload) {
        View stateView = null;
        // A layout id of 0 means content, so an unset zero id from a caller also shows content.
        if (layoutRes != 0) {
            stateView = mStateViews.get(layoutRes);
            if (stateView == null) {
                stateView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
                mStateViews.put(layoutRes, stateView);
                addView(stateView);
                // canReload only counts on the first inflation; later calls for the same id reuse
                // the cached view with whatever listener it got then.
                if (canReload) {
                    stateView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnReLoadlistener != null) {
                                mOnReLoadlistener.onReload();
                            }
                        }
                    });
                }
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Membership in the cache separates state views from content children, so every
            // declared content child is shown together.
            boolean isStateView = mStateViews.indexOfValue(child) >= 0;
            if (stateView == null) {
                child.setVisibility(isStateView ? View.GONE : View.VISIBLE);
            } else {
                child.setVisibility(child == stateView ? View.VISIBLE : View.GONE);
            }
        }
    }

    public interface onReLoadlistener {
        void onReload();
    }
}
