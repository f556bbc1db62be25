package com.ralreza.prototype.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.arch.persistence.room.Room;
import android.os.Looper;

import com.ralreza.prototype.data.dao.HLDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /**
     * A new in-memory database for each test, closed after it.
     */
    private final HLDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HLDatabase.class).build();
    private final TaskQueue queue = new TaskQueue(database);

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void runsTaskInTheBackgroundAndFinishesOnTheMainThread() throws Exception {
        RecordingTask task = new RecordingTask("article-1");
        queue.enqueue(task);
        waitForFinish(task);

        assertEquals(1, task.executed);
        assertEquals(1, task.finished);
        assertSame(database, task.database);
        // Work runs off the main thread; only finish() runs on it.
        assertNotEquals(Looper.getMainLooper().getThread(), task.executeThread);
        assertSame(Looper.getMainLooper().getThread(), task.finishThread);
    }

    @Test
    public void laterTaskWithTheSameKeyReplacesTheEarlierOne() throws Exception {
        RecordingTask first = new RecordingTask("holder");
        RecordingTask second = new RecordingTask("holder");
        queue.enqueue(first);
        queue.enqueue(second);
        waitForFinish(second);

        // The earlier task with the same key never finishes; whether it ran is not checked.
        assertEquals(0, first.finished);
        assertEquals(1, second.executed);
        assertEquals(1, second.finished);
    }

    /**
     * Polls about 5 s of real time, running the main looper so a posted finish() can run. It does
     * not fail on timeout; the asserts after it do.
     */
    private static void waitForFinish(RecordingTask task) throws InterruptedException {
        for (int i = 0; i < 500 && task.finished == 0; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A short extra wait, so a late finish() of a replaced task would still show up before the
        // asserts.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    private static class RecordingTask extends DbTask {
        private final Object key;
        /**
         * Written on the queue's thread and read on the test thread.
         */
        volatile int executed;
        volatile int finished;
        volatile HLDatabase database;
        volatile Thread executeThread;
        volatile Thread finishThread;

        RecordingTask(Object key) {
            this.key = key;
        }

        @Override
        protected Object getKey() {
            return key;
        }

        @Override
        protected void execute(HLDatabase database) {
            this.database = database;
            executeThread = Thread.currentThread();
            executed++;
        }

        @Override
        protected void finish() {
            finishThread = Thread.currentThread();
            finished++;
        }
    }
}
