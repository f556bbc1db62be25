package com.ralreza.library.util;

import java.util.concurrent.ExecutorService;

/**
 * 后台任务执行; 与 {@link ThreadPool} 共用一个线程池
 */
public class TaskExecutor {

    public static ExecutorService get() {
        // The same instance as ThreadPool.getExecutor(), so shutting one down stops both.
        return ThreadPool.getExecutor();
    }
}
