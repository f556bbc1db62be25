package com.ralreza.prototype.di;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.prototype.base.AppPrefs;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppModuleConfigFactory {

    public static Factory<AppPrefs> create(AppModule module, Provider<KeyValueStore2> storeProvider) {
        // The store is fetched again on every get() before provideAppPrefs runs; nothing is cached
        // here.
        return () -> module.provideAppPrefs(storeProvider.get());
    }
}
