/*
 * Yields an InitDataManager built by AppModule from an HttpClient and an AppCache, each pulled
 * from its provider when get() runs. The path runs from get() to provideDelegate, which resolves
 * both providers, to proxyProvideInitDataManager. That method calls the module and rejects a null
 * result. Every get() repeats the full path.
 */
package com.ralreza.prototype.di;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.startup.InitDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleInitDataManagerFactory implements Factory<InitDataManager> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<AppCache> appCacheProvider;

  public AppModuleInitDataManagerFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<AppCache> appCacheProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.appCacheProvider = appCacheProvider;
  }

  @Override
  public InitDataManager get() {
    return provideDelegate(module, httpClientProvider, appCacheProvider);
  }

  public static InitDataManager provideDelegate(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<AppCache> appCacheProvider) {
    // The client provider is queried before the cache provider, once each per call.
    return proxyProvideInitDataManager(module, httpClientProvider.get(), appCacheProvider.get());
  }

  public static AppModuleInitDataManagerFactory create(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<AppCache> appCacheProvider) {
    return new AppModuleInitDataManagerFactory(module, httpClientProvider, appCacheProvider);
  }

  public static InitDataManager proxyProvideInitDataManager(AppModule instance, HttpClient httpClient,
      AppCache appCache) {
    // A null InitDataManager from the module ends the call with a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideInitDataManager(httpClient, appCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
