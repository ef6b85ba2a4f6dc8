package com.drabevia.sdk.mduisdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务 SDK 的后台线程池（上报、分享等耗时操作）
 */
public class ThreadPoolHelper {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
