package com.ralreza.prototype.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.InitDataProtos;
import com.ralreza.prototype.network.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendCalls;

@RunWith(RobolectricTestRunner.class)
public class InitDataManagerTest {

    @Test
    public void startFetchesInitDataOverHttpsAndTheNextRequestGoesToItsHost() throws Exception {
        AppCache cache = BackendCalls.cache();
        HttpClient client = BackendCalls.client(cache);
        // The handler gets its own thread so the test thread can block on the latch while the
        // message is delivered.
        HandlerThread thread = new HandlerThread("splash");
        thread.start();
        CountDownLatch fetched = new CountDownLatch(1);
        Handler handler = new Handler(thread.getLooper(), message -> {
            if (message.what == InitDataManager.MSG_INIT_DATA) {
                fetched.countDown();
            }
            return true;
        });
        InitDataManager manager = new InitDataManager(client, cache);
        try {
            manager.start(handler);
            // Bounded wait: a missing MSG_INIT_DATA fails the test instead of hanging it.
            assertTrue(fetched.await(20, TimeUnit.SECONDS));
        } finally {
            // The manager is stopped and the thread ended even when the wait fails.
            manager.stop();
            thread.quit();
        }
        InitDataProtos.InitData initData = cache.getInitData();
        // The init data has been kept in the cache.
        assertEquals(60000L, initData.getInterval());

        // the url the backend answered for
        String answered = BackendCalls.post(client, "article/getCates", null).url;
        // Only the hosts are compared: the later request must go to the host of the backup base
        // url.
        assertEquals(Uri.parse(initData.getBackupBaseUrl()).getHost(), Uri.parse(answered).getHost());
    }
}
