package com.ralreza.prototype.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.InitDataProtos;
import com.ralreza.prototype.network.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendCalls;

@RunWith(RobolectricTestRunner.class)
public class InitDataManagerTest {

    @Test
    public void startFetchesInitDataOverHttpsAndTheNextRequestGoesToItsHost() throws Exception {
        AppCache cache = BackendCalls.cache();
        HttpClient client = BackendCalls.client(cache);
        CountDownLatch fetched = new CountDownLatch(1);
        Handler handler = splash(fetched);
        InitDataManager manager = new InitDataManager(client, cache);
        try {
            manager.start(handler);
            assertTrue(fetched.await(20, TimeUnit.SECONDS));
        } finally {
            manager.stop();
            handler.getLooper().quit();
        }
        InitDataProtos.InitData initData = cache.getInitData();
        assertEquals(60000L, initData.getInterval());

        // the url the backend answered for
        String answered = BackendCalls.post(client, "article/getCates", null).url;
        assertEquals(Uri.parse(initData.getBackupBaseUrl()).getHost(), Uri.parse(answered).getHost());
    }

    @Test
    public void aStartAfterAStopWhileTheRequestIsOutKeepsAskingAtTheInterval() throws Exception {
        AppCache cache = BackendCalls.cache();
        CountDownLatch fetched = new CountDownLatch(2);
        Handler handler = splash(fetched);
        InitDataManager manager = new InitDataManager(BackendCalls.client(cache), cache);
        try {
            manager.start(handler);
            manager.stop();
            manager.start(handler);
            // the first answer sets the next request an interval (60 s) later
            for (int i = 0; i < 200 && !fetched.await(100, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            }
            assertEquals(0, fetched.getCount());
        } finally {
            manager.stop();
            handler.getLooper().quit();
        }
    }

    private static Handler splash(CountDownLatch fetched) {
        HandlerThread thread = new HandlerThread("splash");
        thread.start();
        return new Handler(thread.getLooper(), message -> {
            if (message.what == InitDataManager.MSG_INIT_DATA) {
                fetched.countDown();
            }
            return true;
        });
    }
}
