/*
 * Creates a FeedbackView by resolving HttpClient, DelayedHandler, AppCache and EventBusHelper
 * providers and passing the instances to AppModule.provideFeedbackView. The instance get() and the
 * static provideDelegate share one path. A test can therefore call provideDelegate with hand-made
 * providers, or proxyProvideFeedbackView with plain objects, and get the same result as the
 * factory. A null from the module is turned into an immediate failure rather than a null
 * FeedbackView.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FeedbackView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleFeedbackViewFactory implements Factory<FeedbackView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public AppModuleFeedbackViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    // Only references are kept; providers are first queried when get() is called, so building the
    // factory does not touch them.
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
    this.appCacheProvider = appCacheProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  @Override
  public FeedbackView get() {
    return provideDelegate(module, httpClientProvider, delayedHandlerProvider, appCacheProvider, eventBusHelperProvider);
  }

  public static FeedbackView provideDelegate(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<AppCache> appCacheProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    // The provider order here must match proxyProvideFeedbackView's parameter order: client,
    // handler, cache, event bus.
    return proxyProvideFeedbackView(module, httpClientProvider.get(), delayedHandlerProvider.get(), appCacheProvider.get(), eventBusHelperProvider.get());
  }

  public static AppModuleFeedbackViewFactory create(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider,
      Provider<AppCache> appCacheProvider, Provider<EventBusHelper> eventBusHelperProvider) {
    return new AppModuleFeedbackViewFactory(module, httpClientProvider, delayedHandlerProvider, appCacheProvider, eventBusHelperProvider);
  }

  public static FeedbackView proxyProvideFeedbackView(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBusHelper) {
    return Preconditions.checkNotNull(instance.provideFeedbackView(httpClient, delayedHandler, appCache, eventBusHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
