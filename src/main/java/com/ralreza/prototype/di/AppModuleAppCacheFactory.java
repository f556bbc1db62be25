/*
 * Adapts AppModule.provideAppCache to Factory<AppCache>: get() resolves the KeyValueStore
 * provider, passes the store to the module and rejects a null result.
 */
package com.ralreza.prototype.di;

import javax.inject.Provider;

import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.prototype.base.AppCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleAppCacheFactory implements Factory<AppCache> {
  private final AppModule module;

  /**
   * Despite the name, supplies the KeyValueStore that backs AppCache, not HLDatabase.
   */
  private final Provider<KeyValueStore> dbProvider;

  public AppModuleAppCacheFactory(AppModule module, Provider<KeyValueStore> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public AppCache get() {
    return createFromProvider(module, dbProvider);
  }

  public static AppCache createFromProvider(AppModule module, Provider<KeyValueStore> dbProvider) {
    // The store is resolved on every call before the module runs, so each get() builds a new
    // AppCache around whatever store the provider returns.
    return provideAppCache(module, dbProvider.get());
  }

  public static AppModuleAppCacheFactory create(AppModule module, Provider<KeyValueStore> dbProvider) {
    return new AppModuleAppCacheFactory(module, dbProvider);
  }

  public static AppCache provideAppCache(AppModule instance, KeyValueStore db) {
    return Preconditions.checkNotNull(instance.provideAppCache(db), "Cannot return null from a non-@Nullable @Provides method");
  }
}
