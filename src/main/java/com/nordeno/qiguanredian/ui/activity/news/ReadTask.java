package com.nordeno.qiguanredian.ui.activity.news;

import android.util.Log;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide countdown that reports reading progress as a percentage of mTimeTotal seconds to
 * every registered listener, and supports pausing and resuming from the remaining time.
 */
public class ReadTask {
    private static final String TAG = "ReadTask";
    private Disposable mDisposable;
    private int mTimeTotal = 30;
    private int mCurTime = mTimeTotal;
    private boolean isCounting;
    private List<TimeListener> mListeners;

    /**
     * Also resets the remaining time, so calling this during a countdown changes the progress base
     * for the ticks still to come.
     */
    public void setTimeTotal(int timeTotal) {
        this.mTimeTotal = timeTotal;
        this.mCurTime = timeTotal;
    }

    private static class SingletonHolder {
        private static final ReadTask instance = new ReadTask();
    }

    public static ReadTask getInstance() {
        return SingletonHolder.instance;
    }

    public void addListener(TimeListener listener) {
        if (mListeners == null) mListeners = new ArrayList<>();
        mListeners.add(listener);
    }

    public void removeListener(TimeListener listener) {
        if (mListeners != null) mListeners.remove(listener);
    }

    public void start() {
        Log.i(TAG, "start");
        if (isCounting) return;
        if (mDisposable == null || mDisposable.isDisposed()) {
            // A resumed run counts only the seconds left, so after a pause at mCurTime 12 the new
            // range emits 13 ticks, 12 down to 0, and completes 12 s later.
            final long count = mCurTime;
            mDisposable = Flowable.intervalRange(0, count + 1, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The first tick fires immediately with aLong 0, so mCurTime starts at
                            // count and reaches 0 on the last tick, count seconds later.
                            mCurTime = (int) (count - aLong);
                            // Progress is the share of elapsed seconds, e.g. mTimeTotal 30 and
                            // mCurTime 21 give (30-21)*100/30 = 30; a mTimeTotal of zero makes
                            // this divide by zero.
                            int progress = (mTimeTotal - mCurTime) * 100 / mTimeTotal;
                            Log.i(TAG, "mCurTime = " + mCurTime + " progress=" + progress);
                            if (mListeners != null)
                                for (TimeListener listener : mListeners) listener.onTick(progress);
                            // isCounting only turns true on the first tick, so a pause() before
                            // that tick returns early and leaves the subscription running.
                            isCounting = true;
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            Log.i(TAG, "doOnComplete");
                            finish();
                        }
                    }).subscribe();
        }
    }

    public void resume() {
        start();
    }

    public void pause() {
        Log.i(TAG, "pause");
        if (!isCounting) return;
        // The flag is cleared before disposing, so start() can build a new range from the current
        // mCurTime.
        isCounting = false;
        if (mDisposable != null)
            mDisposable.dispose();
    }

    private void finish() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (TimeListener l : mListeners) l.onTick(100);
            // Only the most recently added listener gets onFinish, while every listener gets the
            // final onTick(100).
            mListeners.get(mListeners.size() - 1).onFinish();
        }
        isCounting = false;
        // The time is restored to the full total, so the next start() begins a fresh countdown.
        mCurTime = mTimeTotal;
        if (mDisposable != null)
            mDisposable.dispose();
    }

    public boolean isCounting() {
        return isCounting;
    }

    public interface TimeListener {
        void onTick(int progress);

        void onFinish();
    }
}
