/*
 * Provides a LaunchReporter by passing a DeviceIdProvider, an AppCache and a KeyValueStore2 to
 * AppModule.provideLaunchReporter. get() forwards the stored module and providers to
 * provideDelegate, which resolves them. It then hands the instances to proxyProvideLaunchReporter
 * for the module call and null check. The KeyValueStore2 input is the same type that
 * AppModuleSharedPreferencesStoreFactory returns.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.DeviceIdProvider;
import com.ralreza.prototype.base.LaunchReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleLaunchReporterFactory implements Factory<LaunchReporter> {
  private final AppModule module;

  /**
   * Yields DeviceIdProvider objects, not a provider of providers; its get() is called once for
   * each call to provideDelegate.
   */
  private final Provider<DeviceIdProvider> deviceIdProviderSource;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<KeyValueStore2> keyValueStore2Provider;

  public AppModuleLaunchReporterFactory(AppModule module, Provider<DeviceIdProvider> deviceIdProviderSource,
      Provider<AppCache> appCacheProvider, Provider<KeyValueStore2> keyValueStore2Provider) {
    this.module = module;
    this.deviceIdProviderSource = deviceIdProviderSource;
    this.appCacheProvider = appCacheProvider;
    this.keyValueStore2Provider = keyValueStore2Provider;
  }

  @Override
  public LaunchReporter get() {
    return provideDelegate(module, deviceIdProviderSource, appCacheProvider, keyValueStore2Provider);
  }

  public static LaunchReporter provideDelegate(AppModule module,
      Provider<DeviceIdProvider> deviceIdProviderSource, Provider<AppCache> appCacheProvider,
      Provider<KeyValueStore2> keyValueStore2Provider) {
    // Resolved in the order device id provider, cache, key-value store; each get() on the factory
    // repeats all three lookups before the module runs.
    return proxyProvideLaunchReporter(module, deviceIdProviderSource.get(), appCacheProvider.get(), keyValueStore2Provider.get());
  }

  public static AppModuleLaunchReporterFactory create(AppModule module,
      Provider<DeviceIdProvider> deviceIdProviderSource, Provider<AppCache> appCacheProvider,
      Provider<KeyValueStore2> keyValueStore2Provider) {
    return new AppModuleLaunchReporterFactory(module, deviceIdProviderSource, appCacheProvider, keyValueStore2Provider);
  }

  public static LaunchReporter proxyProvideLaunchReporter(AppModule instance,
      DeviceIdProvider deviceIdProvider, AppCache appCache, KeyValueStore2 keyValueStore2) {
    return Preconditions.checkNotNull(instance.provideLaunchReporter(deviceIdProvider, appCache, keyValueStore2), "Cannot return null from a non-@Nullable @Provides method");
  }
}
