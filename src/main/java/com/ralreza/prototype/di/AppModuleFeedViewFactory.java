/*
 * Produces a FeedView, the factory here with the most providers, by feeding an HttpClient,
 * EventBusHelper, DelayedHandler, AppCache and KeyValueStore to AppModule.provideFeedView. Control
 * goes from get() to provideDelegate to proxyProvideFeedView. The providers are resolved in the
 * middle step and the non-null rule is enforced in the last. The factory holds only final
 * references set in the constructor, so it carries no mutable state between calls.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FeedView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleFeedViewFactory implements Factory<FeedView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<KeyValueStore> keyValueStoreProvider;

  public AppModuleFeedViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    // Each slot has a distinct type, so a swapped argument here or in create fails to compile
    // rather than wiring the wrong dependency.
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
    this.appCacheProvider = appCacheProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  @Override
  public FeedView get() {
    return provideDelegate(module, httpClientProvider, eventBusHelperProvider, delayedHandlerProvider, appCacheProvider, keyValueStoreProvider);
  }

  public static FeedView provideDelegate(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    // Each get() pulls a value from all five providers, in left-to-right order ending with the
    // key-value store, before the module is called.
    return proxyProvideFeedView(module, httpClientProvider.get(), eventBusHelperProvider.get(), delayedHandlerProvider.get(), appCacheProvider.get(), keyValueStoreProvider.get());
  }

  public static AppModuleFeedViewFactory create(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<EventBusHelper> eventBusHelperProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new AppModuleFeedViewFactory(module, httpClientProvider, eventBusHelperProvider, delayedHandlerProvider, appCacheProvider, keyValueStoreProvider);
  }

  public static FeedView proxyProvideFeedView(AppModule instance, HttpClient httpClient,
      EventBusHelper eventBusHelper, DelayedHandler delayedHandler, AppCache appCache,
      KeyValueStore keyValueStore) {
    // Throws a NullPointerException with this message if provideFeedView returns null.
    return Preconditions.checkNotNull(instance.provideFeedView(httpClient, eventBusHelper, delayedHandler, appCache, keyValueStore), "Cannot return null from a non-@Nullable @Provides method");
  }
}
