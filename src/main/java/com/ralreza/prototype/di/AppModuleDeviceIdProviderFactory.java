/*
 * Adapts AppModule.provideDeviceIdProvider to Factory<DeviceIdProvider>: get() resolves the
 * KeyValueStore2 provider, passes the store to the module and throws if it returns null.
 */
package com.ralreza.prototype.di;

import javax.inject.Provider;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.prototype.base.DeviceIdProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleDeviceIdProviderFactory implements Factory<DeviceIdProvider> {
  private final AppModule module;

  private final Provider<KeyValueStore2> storeProvider;

  public AppModuleDeviceIdProviderFactory(AppModule module, Provider<KeyValueStore2> storeProvider) {
    this.module = module;
    this.storeProvider = storeProvider;
  }

  @Override
  public DeviceIdProvider get() {
    return createFromProvider(module, storeProvider);
  }

  public static DeviceIdProvider createFromProvider(AppModule module, Provider<KeyValueStore2> storeProvider) {
    // The store is obtained before the module call, so the preferences store is built before any
    // DeviceIdProvider exists.
    return provideDeviceIdProvider(module, storeProvider.get());
  }

  public static AppModuleDeviceIdProviderFactory create(AppModule module, Provider<KeyValueStore2> storeProvider) {
    return new AppModuleDeviceIdProviderFactory(module, storeProvider);
  }

  /**
   * Calls the module method directly with an already resolved store, for callers that have no
   * Provider.
   */
  public static DeviceIdProvider provideDeviceIdProvider(AppModule instance, KeyValueStore2 store) {
    return Preconditions.checkNotNull(instance.provideDeviceIdProvider(store), "Cannot return null from a non-@Nullable @Provides method");
  }
}
