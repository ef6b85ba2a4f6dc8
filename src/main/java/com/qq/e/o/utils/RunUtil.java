package com.qq.e.o.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * execute runs work on a background thread; mainThread() posts work to the main looper, always
 * after the current message, even when called from the main thread.
 */
public class RunUtil {

    private static final RunUtil INSTANCE = new RunUtil();

    /**
     * A cached pool starts a new thread whenever none is idle, so a task never waits behind a
     * long-running one.
     */
    private final ExecutorService mBackground = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper explicitly, so the instance can be created from any thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Executor mMainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            // post always queues, even on the main thread, so the command runs after the current
            // message.
            mMainHandler.post(command);
        }
    };

    private RunUtil() {
    }

    public static RunUtil get() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mBackground.execute(runnable);
    }

    public Executor mainThread() {
        return mMainThread;
    }
}
