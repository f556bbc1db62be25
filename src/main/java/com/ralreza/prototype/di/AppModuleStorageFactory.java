package com.ralreza.prototype.di;

import com.ralreza.library.storage.KeyValueStore;

import dagger.internal.Factory;

public final class AppModuleStorageFactory {

    /**
     * Bound method reference: a null module throws NullPointerException here; get() results are
     * not null-checked.
     */
    public static Factory<KeyValueStore> create(AppModule module) {
        return module::provideKeyValueStore;
    }
}
