/*
 * Adapts AppModule.provideCouponView to Factory<CouponView>. It stores providers for the HTTP
 * client, delayed handler, cache and bus, resolves all four on each get(), and hands them to the
 * module, which returns a new ArticleReadPresenter. A null result is rejected with
 * NullPointerException.
 */
package com.ralreza.prototype.di;

import javax.inject.Provider;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleCouponViewFactory implements Factory<CouponView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public AppModuleCouponViewFactory(
      AppModule module,
      Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider,
      Provider<AppCache> appCacheProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
    this.appCacheProvider = appCacheProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  @Override
  public CouponView get() {
    // No caching: every call yields a fresh presenter, matching the unscoped binding in AppModule.
    return createFromProviders(module, httpClientProvider, delayedHandlerProvider, appCacheProvider, eventBusHelperProvider);
  }

  public static CouponView createFromProviders(
      AppModule module,
      Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider,
      Provider<AppCache> appCacheProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    // Provider order here must match the module parameter order (client, handler, cache, bus),
    // since the types all differ but the positions are fixed in the call.
    return provideCouponViewFromModule(module, httpClientProvider.get(), delayedHandlerProvider.get(), appCacheProvider.get(), eventBusHelperProvider.get());
  }

  public static AppModuleCouponViewFactory create(
      AppModule module,
      Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider,
      Provider<AppCache> appCacheProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new AppModuleCouponViewFactory(module, httpClientProvider, delayedHandlerProvider, appCacheProvider, eventBusHelperProvider);
  }

  public static CouponView provideCouponViewFromModule(
      AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
    // The module always constructs a new presenter, so this null check only fails if that method
    // is changed to return null.
    return Preconditions.checkNotNull(instance.provideCouponView(httpClient, delayedHandler, appCache, eventBus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
