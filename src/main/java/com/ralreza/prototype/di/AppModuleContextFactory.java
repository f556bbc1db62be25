package com.ralreza.prototype.di;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModuleContextFactory {

    public static Factory<Context> create(AppModule module) {
        // Every get() calls provideContext again; this factory keeps no value.
        return module::provideContext;
    }
}
