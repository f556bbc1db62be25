package com.ralreza.prototype.di;

import android.content.Context;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.DeviceIdProvider;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppModuleNetModelFactory {

    /**
     * All four providers are resolved on every get(), so each call goes through provideHttpClient
     * again. No null check is applied to the client.
     */
    public static Factory<HttpClient> create(AppModule module, Provider<Context> contextProvider, Provider<DeviceIdProvider> deviceIdProvider, Provider<EventBusHelper> eventBusProvider, Provider<AppCache> appCacheProvider) {
        return () -> module.provideHttpClient(contextProvider.get(), deviceIdProvider.get(), eventBusProvider.get(), appCacheProvider.get());
    }
}
