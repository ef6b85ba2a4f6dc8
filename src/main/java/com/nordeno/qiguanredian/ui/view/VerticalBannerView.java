/*
 * Shows adapter items one at a time and slides them upward using two recycled child views.
 * setAdapter binds item 0 to the current view and, when there are two or more items, adds a hidden
 * second view. start posts a task every INTERVAL that fills the hidden view with the next item,
 * slides both views by the view height and swaps their roles. stop, setAdapter and detaching
 * cancel the task, and start does nothing with fewer than two items.
 */
package com.nordeno.qiguanredian.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 竖直滚动的公告栏：一次显示一条，每隔一段时间向上滚到下一条
 */
public class VerticalBannerView extends FrameLayout {

    /**
     * 每条停留的时间
     */
    private static final long INTERVAL = 3000;
    /**
     * 滚动动画时长
     */
    private static final long ANIM_DURATION = 500;

    private Adapter mAdapter;
    private View mCurrentView;
    private View mNextView;
    /**
     * Index of the item bound to mCurrentView; it wraps around at the item count.
     */
    private int mPosition;
    /**
     * Keeps start from posting a second task, which would double the switch rate, and lets the
     * running task end its loop.
     */
    private boolean isStarted;

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 公告栏的数据适配器：getView 建一条的视图，setItem 把数据填进去
     */
    public abstract static class Adapter<T> {
        /**
         * The list is stored as given, not copied; showNext reads the count and items from it at
         * each switch.
         */
        private final List<T> mDatas;

        public Adapter(List<T> datas) {
            mDatas = datas;
        }

        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        public T getItem(int position) {
            // No null check here, unlike getCount; it is only called after a count above zero.
            return mDatas.get(position);
        }

        public abstract View getView(VerticalBannerView parent);

        public abstract void setItem(View view, T data);
    }

    public void setAdapter(Adapter adapter) {
        // Cancels any running cycle before the views are replaced; the caller has to call start
        // again afterwards.
        stop();
        removeAllViews();
        mAdapter = adapter;
        mPosition = 0;
        mCurrentView = null;
        mNextView = null;
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        mCurrentView = adapter.getView(this);
        adapter.setItem(mCurrentView, adapter.getItem(0));
        addView(mCurrentView);
        // With a single item no spare view exists, and start refuses counts below 2, so showNext
        // never sees a null mNextView.
        if (adapter.getCount() > 1) {
            mNextView = adapter.getView(this);
            mNextView.setVisibility(View.INVISIBLE);
            addView(mNextView);
        }
    }

    public void start() {
        if (mAdapter == null || mAdapter.getCount() < 2 || isStarted) {
            return;
        }
        isStarted = true;
        postDelayed(mSwitchTask, INTERVAL);
    }

    public void stop() {
        isStarted = false;
        removeCallbacks(mSwitchTask);
    }

    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            // Checked again on every run, so clearing the flag in stop ends the loop instead of
            // reposting.
            if (!isStarted) {
                return;
            }
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    @SuppressWarnings("unchecked")
    private void showNext() {
        // Example with 3 items: the position goes 0, 1, 2, 0.
        mPosition = (mPosition + 1) % mAdapter.getCount();
        final View out = mCurrentView;
        View in = mNextView;
        mAdapter.setItem(in, mAdapter.getItem(mPosition));
        in.setVisibility(View.VISIBLE);
        mCurrentView = in;
        // The outgoing view becomes the spare; it is hidden and moved back only when the animation
        // ends.
        mNextView = out;
        // The height is read at each switch, so the outgoing view moves up by one full height
        // while the incoming one starts one height below.
        int height = getHeight();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(out, "translationY", 0, -height),
                ObjectAnimator.ofFloat(in, "translationY", height, 0));
        set.setDuration(ANIM_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 滚出去的那条藏起来放回原位，下一轮从下面进来
                out.setVisibility(View.INVISIBLE);
                out.setTranslationY(0);
            }
        });
        set.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the cycle; after the view is attached again, start has to be called to
        // resume.
        stop();
    }
}
