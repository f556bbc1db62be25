package com.ralreza.library.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的后台线程池
 */
public class ThreadPool {

    private static volatile ExecutorService executor;

    public static ExecutorService getExecutor() {
        // Double-checked locking; volatile makes the executor visible only once fully built. The
        // cached pool has no thread limit.
        if (executor == null) {
            synchronized (ThreadPool.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }
}
