/*
 * Lazily builds one process-wide fixed thread pool and queues tasks on it; run returns at once and
 * each task runs later on a pool thread.
 */
package com.ls.jdjz.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads for the map views' drawing.
 */
public class ThreadPool {
    /**
     * volatile so that the double-checked getInstance never hands a half-built instance to another
     * thread.
     */
    private static volatile ThreadPool sInstance;
    private final ExecutorService mExecutor;

    private ThreadPool() {
        mExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    }

    public static ThreadPool getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPool.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPool();
                }
            }
        }
        return sInstance;
    }

    public void run(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
