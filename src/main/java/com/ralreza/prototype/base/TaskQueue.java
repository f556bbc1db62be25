package com.ralreza.prototype.base;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.library.util.ThreadPool;
import com.ralreza.prototype.data.dao.HLDatabase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 按 key 去重的数据库任务队列：任务在线程池中执行，完成后在主线程收尾
 */
public class TaskQueue implements DelayedHandler.MessageListener {

    private final HLDatabase database;
    final String name;
    private final int msgExecute = 1;
    private final int msgRemove = 7;
    private Map<Object, DbTask> tasks;
    private HandlerThread queueThread;
    private DelayedHandler workerHandler;
    private DelayedHandler mainHandler;
    private ExecutorService executor;

    {
        name = "TaskQueue";
        tasks = new ConcurrentHashMap<>();
    }

    /**
     * Instantiates a new Task queue.
     *
     * @param database the database
     */
    public TaskQueue(HLDatabase database) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalThreadStateException("only init in main thread");
        }
        this.database = database;
        queueThread = new HandlerThread("QueueThread");
        queueThread.start();
        workerHandler = new DelayedHandler(queueThread.getLooper());
        workerHandler.setListener(this);
        mainHandler = new DelayedHandler();
        mainHandler.setListener(this);
        executor = ThreadPool.getExecutor();
    }

    /**
     * 增加执行Task
     *
     * @param p 操作{@link DbTask}
     */
    public void enqueue(final DbTask p) {
        DbTask executor = this.tasks.get(p.getKey());
        if (null != executor) {
            Logger.d(name, "### Cancel Executor");
            executor.cancel();
        }
        this.tasks.put(p.getKey(), p);
        Logger.d(name, "### ExecutorTable Size: " + this.tasks.size());
        workerHandler.sendMessage(msgExecute, p);
    }

    private void runTask(DbTask p) {
        if (p.isCancelled()) {
            return;
        }
        TaskRunnable runnable = new TaskRunnable(p);
        executor.submit(runnable);
    }

    private class TaskRunnable implements Runnable {
        private TaskRunnable(DbTask p) {
            this.p = p;
        }

        final DbTask p;

        @Override
        public void run() {
            if (p.isCancelled()) {
                return;
            }
            p.execute(database);
            mainHandler.sendMessage(msgRemove, p);
        }
    }

    private void removeTask(DbTask p) {
        if (p.isCancelled()) {
            return;
        }
        tasks.remove(p.getKey());
        Logger.d(name, "### ExecutorTable Size: " + tasks.size());
        p.finish();
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case msgExecute: {
                DbTask p = (DbTask) msg.obj;
                runTask(p);
                break;
            }
            case msgRemove: {
                DbTask p = (DbTask) msg.obj;
                removeTask(p);
                break;
            }
            default:
                break;
        }
    }
}
