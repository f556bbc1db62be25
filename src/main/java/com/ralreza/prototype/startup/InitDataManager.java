/*
 * Thin facade that creates one InitDataFetcher lazily and forwards start, detachHandler and stop
 * to it. detachHandler and stop do nothing before the first start.
 */
package com.ralreza.prototype.startup;

import android.os.Handler;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.network.HttpClient;

public class InitDataManager {
    /**
     * The message what value that the fetcher sends to the started Handler each time new init data
     * is stored.
     */
    public static final int MSG_INIT_DATA = 9008;

    private final HttpClient client;
    private final AppCache store;

    private InitDataFetcher fetcher;

    public InitDataManager(HttpClient client, AppCache store) {
        this.client = client;
        this.store = store;
    }

    public void start(Handler handler) {
        if (this.fetcher == null) {
            // The fetcher is reused across calls. A repeated start reaches the fetcher's own guard
            // instead of opening a second fetch loop.
            this.fetcher = new InitDataFetcher(client, store);
        }

        fetcher.start(handler);
    }

    public void detachHandler() {
        if (fetcher != null) {
            fetcher.detachHandler();
        }

    }

    public void stop() {
        if (fetcher != null) {
            fetcher.stop();
        }
    }
}
