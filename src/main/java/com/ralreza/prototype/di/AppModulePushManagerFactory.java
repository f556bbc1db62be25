package com.ralreza.prototype.di;

import com.ralreza.prototype.push.PushManager;

import dagger.internal.Factory;

public final class AppModulePushManagerFactory {

    /**
     * Bound method reference: a null module throws NullPointerException here; get() results are
     * not null-checked.
     */
    public static Factory<PushManager> create(AppModule module) {
        return module::providePushManager;
    }
}
