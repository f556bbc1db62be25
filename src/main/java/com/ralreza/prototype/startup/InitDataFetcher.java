/*
 * Polls an init-data endpoint in a loop, caching each successful response in AppCache and
 * notifying an optional Android Handler. start records the handler and sends the first request.
 * FetchCallback then queues a delayed message on retryHandler, and handleMessage sends the next
 * request. The delay is the interval from the parsed data on success, 30000 for a code other than
 * 1, and 10000 on failure. stop removes the queued message and the listener.
 */
package com.ralreza.prototype.startup;

import android.os.Handler;
import android.os.Message;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.Logger;
import com.ralreza.library.util.Md5Utils;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.data.proto.InitDataProtos;
import com.ralreza.prototype.network.ByteCallback;
import com.ralreza.prototype.network.Cancelable;
import com.ralreza.prototype.network.HttpClient;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

class InitDataFetcher implements DelayedHandler.MessageListener {
    private final int messageWhat = 1;

    private final HttpClient client;
    private final AppCache store;
    private final DelayedHandler retryHandler;

    private Cancelable pendingRequest;

    /**
     * FetchCallback reads this on each success; null means data is still cached but no message is
     * sent.
     */
    private AtomicReference<Handler> handlerRef = new AtomicReference<>();
    private InitDataProtos.InitData initData;

    InitDataFetcher(HttpClient client, AppCache store) {
        this.client = client;
        this.store = store;
        this.retryHandler = new DelayedHandler();
    }

    public void start(Handler handler) {
        retryHandler.setListener(this);
        // A queued retry or an in-flight request means the loop is already running, so a repeat
        // start only re-attaches the listener and keeps the earlier handler.
        if (retryHandler.hasMessages(messageWhat) || pendingRequest != null) {
            return;
        }

        Logger.d("InitData", "### fetch inti data started");

        handlerRef.set(handler);
        fetchInitData();
    }

    public void detachHandler() {
        handlerRef.set(null);
    }

    public void stop() {
        Logger.d("InitData", "### fetch inti data stop");
        retryHandler.clearListener();
        retryHandler.removeMessages(messageWhat);
    }

    @Override
    public void handleMessage(Message message) {
        fetchInitData();
    }

    private void fetchInitData() {
        Logger.d("InitData", "### fetch init data");
        String path = String.format(Locale.CHINA, "https://init.example/base/init?id=%s&os=%d", "YOUR_APP_ID", 2);
        String key = null;
        // After the first successful parse, each request carries an MD5 of the last received data
        // as its key; the first request sends null.
        if (initData != null) {
            key = Md5Utils.md5(initData.toByteArray());
        }
        pendingRequest = client.postWithKey(path, key, null, new FetchCallback());
    }

    private final class FetchCallback implements ByteCallback {

        @Override
        public void onSuccess(int code, String msg, byte[] data, String rawData) throws IOException {
            Logger.d("InitData", "### response init data(code: " + code + ", msg: " + msg + ")");
            long interval;
            do {
                // Any code other than 1 skips caching and notifying and retries after 30000.
                if (code != 1) {
                    interval = 30000L;
                    break;
                }

                // The raw bytes are cached and the handler notified before parsing updates
                // initData and the next interval.
                store.setInitData(data);

                Handler handler = handlerRef.get();
                if (handler != null) {
                    handler.sendEmptyMessage(InitDataManager.MSG_INIT_DATA);
                }

                initData = InitDataProtos.InitData.parseFrom(data);
                interval = initData.getInterval();
            } while (false);

            scheduleRetry(interval);
        }

        @Override
        public void onFailure(Exception e) {
            String msg = e.getLocalizedMessage();
            Logger.d("InitData", "### response init data(err: " + e.getClass().getSimpleName() + ", msg: " + msg + ")");
            scheduleRetry(10000L);
        }

        private void scheduleRetry(long interval) {
            retryHandler.sendEmptyMessageDelayed(messageWhat, interval);
            // Cleared only after the retry is queued, so start's guard always sees either the
            // request or the queued message.
            pendingRequest = null;
        }
    }
}
