/*
 * Supplies a KeyValueStore2 by calling AppModule.provideSharedPreferencesStore, which takes no
 * injected inputs, and fails if that call returns null.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.storage.KeyValueStore2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleSharedPreferencesStoreFactory implements Factory<KeyValueStore2> {
  private final AppModule module;

  public AppModuleSharedPreferencesStoreFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public KeyValueStore2 get() {
    return provideDelegate(module);
  }

  /**
   * With no providers to resolve, this only forwards to the proxy method, keeping the same
   * get-to-delegate-to-proxy path as the other factories.
   */
  public static KeyValueStore2 provideDelegate(AppModule module) {
    return proxyProvideSharedPreferencesStore(module);
  }

  public static AppModuleSharedPreferencesStoreFactory create(AppModule module) {
    return new AppModuleSharedPreferencesStoreFactory(module);
  }

  public static KeyValueStore2 proxyProvideSharedPreferencesStore(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideSharedPreferencesStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
