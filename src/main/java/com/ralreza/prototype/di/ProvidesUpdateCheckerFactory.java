package com.ralreza.prototype.di;

import android.content.Context;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.helper.UpdateChecker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ProvidesUpdateCheckerFactory {

    public static Factory<UpdateChecker> create(AppModule module, Provider<Context> contextProvider, Provider<AppCache> appCacheProvider) {
        // Nothing is cached here: each get() calls provideUpdateChecker again with freshly
        // resolved context and cache.
        return () -> module.provideUpdateChecker(contextProvider.get(), appCacheProvider.get());
    }
}
