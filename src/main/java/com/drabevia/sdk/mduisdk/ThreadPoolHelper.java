/*
 * One shared background pool for slow work such as reports.
 */
package com.drabevia.sdk.mduisdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 任务 SDK 的后台线程池（上报、分享等耗时操作）
 */
public class ThreadPoolHelper {

    /**
     * The cached pool creates threads on demand and reuses idle ones. The threads are daemon
     * threads, so they do not block the process from exiting.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "mdtec-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
