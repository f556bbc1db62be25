package com.ralreza.prototype.di;

import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.request.AwardRequester;

/**
 * Forwards to the module with no null check on the returned requester.
 */
public final class AppModuleAwardRequesterFactory {

    public static AwardRequester provideFromModule(AppModule instance, HttpClient httpClient, KeyValueStore store) {
        return instance.provideAwardRequester(httpClient, store);
    }
}
