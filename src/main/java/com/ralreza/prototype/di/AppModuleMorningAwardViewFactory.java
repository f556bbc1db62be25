/*
 * Returns a MorningAwardView made by AppModule from an HttpClient, a DelayedHandler and an
 * AppCache. get() hands the stored providers to provideDelegate, which resolves each one and
 * passes the instances on to proxyProvideMorningAwardView. There the module builds the view and a
 * null result is rejected. No instance is cached, so the module's provide method runs on every
 * get().
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleMorningAwardViewFactory implements Factory<MorningAwardView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  private final Provider<AppCache> appCacheProvider;

  /**
   * No argument is checked here; a null module or provider surfaces only as a NullPointerException
   * when get() runs.
   */
  public AppModuleMorningAwardViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<AppCache> appCacheProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
    this.appCacheProvider = appCacheProvider;
  }

  @Override
  public MorningAwardView get() {
    return provideDelegate(module, httpClientProvider, delayedHandlerProvider, appCacheProvider);
  }

  public static MorningAwardView provideDelegate(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider,
      Provider<AppCache> appCacheProvider) {
    return proxyProvideMorningAwardView(module, httpClientProvider.get(), delayedHandlerProvider.get(), appCacheProvider.get());
  }

  public static AppModuleMorningAwardViewFactory create(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider,
      Provider<AppCache> appCacheProvider) {
    return new AppModuleMorningAwardViewFactory(module, httpClientProvider, delayedHandlerProvider, appCacheProvider);
  }

  public static MorningAwardView proxyProvideMorningAwardView(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler, AppCache appCache) {
    // provideMorningAwardView may not return null, so a null value stops here with this message
    // instead of being handed on.
    return Preconditions.checkNotNull(instance.provideMorningAwardView(httpClient, delayedHandler, appCache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
