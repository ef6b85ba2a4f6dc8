/*
 * Tracks whether a search round has met its conditions: a countdown, scroll movement and finished
 * pages. start() runs a one-second interval on the main thread that writes each tick into mTime
 * and sets mTimeMet when the interval completes; stop() disposes it. touch() counts large scroll
 * moves and checks them against mTimeMet and the page count raised by setPageFinished(). reset()
 * clears the counters for a new round, and addSearchKey() clears the current task when a key
 * repeats.
 */
package com.nordeno.qiguanredian.ui.activity.news.search;

import android.util.Log;

import bolts.Task;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 搜索相关策略
 */
public class SearchTask {
    /**
     * Returns the one instance built when SingletonHolder is first loaded; the public constructor
     * still lets other code build separate instances with their own state.
     */
    public static SearchTask getInstance() {
        return SingletonHolder.instance;
    }

    //参考变量
    private int mTime = 10;
    /**
     * Keys seen so far, in insertion order; addSearchKey uses it to spot a repeated key.
     */
    private ArrayList<String> mSearchedKey;

    private Task mTask;//任务
    private boolean mTaskFinished;//是否已完成
    private Disposable mdDisposable;//倒计时订阅者
    private int touchCount;//触摸次数
    /**
     * Raised by setPageFinished(); touch() needs it above 1, that is at least two finished pages.
     */
    private int mPageFinished = 0;
    private boolean mTimeMet = false;
    private boolean mTouchMet = false;


    public SearchTask() {
        mSearchedKey = new ArrayList<>();
    }

    /**
     * 重置
     */
    public void reset() {
        mTime = 10;
        mTaskFinished = false;//未完成
        // The time condition waits for a new countdown, and touches count from zero again.
        mTimeMet = false;//此条件未达成
        touchCount = 0;
        mPageFinished = 0;
    }

    public void start() {
        // A countdown starts only when none is running, so repeated start() calls do not stack
        // timers.
        if (mdDisposable == null || mdDisposable.isDisposed()) {
            // intervalRange(0, mTime, 0, 1, SECONDS) emits 0 up to mTime - 1, the first at once,
            // then completes; with mTime 10 that is 0..9 over about nine seconds.
            mdDisposable = Flowable.intervalRange(0, mTime, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long along) throws Exception {
                            // Each tick overwrites mTime, so after a full run from 10 it holds 9,
                            // and a later start() without reset() counts only 9 ticks.
                            mTime = along.intValue();
                            Log.i("yian", "mTime = " + along);
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Runs only when every tick has been emitted; disposing through stop()
                            // before that leaves mTimeMet false.
                            mTimeMet = true;
                            Log.i("yian", "mTime over");
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (mdDisposable != null) {
            mdDisposable.dispose();
        }
    }

    /**
     * 触摸滑动
     *
     * @param dy
     */
    public void touch(int dy) {
        // Only moves larger than 20 in either direction count, so small jitters are ignored.
        if (dy > 20 || dy < -20) {
            touchCount++;
            // The check runs only on counts 10, 20, 30 and so on; if the time or page condition is
            // met between them, it is seen at the next multiple.
            if (touchCount % 10 == 0 && mTimeMet && mPageFinished > 1) {
                mTouchMet = true;
                finish();
            }
        }
    }

    private void finish() {
        if (mTask == null || !mTaskFinished) {
            return;
        }


    }

    public void setTask(Task task) {
        mTask = task;
    }

    public Task getTask() {
        return mTask;
    }

    public void addSearchKey(String key) {
        if (key == null) {
            return;
        }
        // A new key is appended; a key already seen clears the current task instead.
        if (!mSearchedKey.contains(key)) {
            mSearchedKey.add(key);
        } else {
            mTask = null;//重置
        }
    }


    public void setPageFinished() {
        mPageFinished++;
    }


    private static class SingletonHolder {
        private static final SearchTask instance = new SearchTask();
    }
}
