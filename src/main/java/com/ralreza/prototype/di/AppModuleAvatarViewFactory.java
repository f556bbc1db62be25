/*
 * Supplies an AvatarView by handing an HttpClient, AppCache, DelayedHandler and EventBusHelper to
 * AppModule.provideAvatarView. get() delegates to the static provideDelegate, which turns each
 * stored provider into an instance. That method then calls proxyProvideAvatarView, where the null
 * check lives. The static methods let callers that hold their own providers or instances skip
 * building a factory. Every get() makes a new call to the module; whether the result is a new
 * object depends on the module.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.AvatarView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleAvatarViewFactory implements Factory<AvatarView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public AppModuleAvatarViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<AppCache> appCacheProvider, Provider<DelayedHandler> delayedHandlerProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.appCacheProvider = appCacheProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  @Override
  public AvatarView get() {
    // Passes the stored fields straight through, so get() behaves exactly like provideDelegate.
    return provideDelegate(module, httpClientProvider, appCacheProvider, delayedHandlerProvider, eventBusHelperProvider);
  }

  public static AvatarView provideDelegate(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<AppCache> appCacheProvider,
      Provider<DelayedHandler> delayedHandlerProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return proxyProvideAvatarView(module, httpClientProvider.get(), appCacheProvider.get(), delayedHandlerProvider.get(), eventBusHelperProvider.get());
  }

  public static AppModuleAvatarViewFactory create(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<AppCache> appCacheProvider,
      Provider<DelayedHandler> delayedHandlerProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new AppModuleAvatarViewFactory(module, httpClientProvider, appCacheProvider, delayedHandlerProvider, eventBusHelperProvider);
  }

  public static AvatarView proxyProvideAvatarView(AppModule instance, HttpClient httpClient,
      AppCache appCache, DelayedHandler delayedHandler, EventBusHelper eventBusHelper) {
    // A null return from the module fails here with a NullPointerException carrying this message,
    // rather than reaching the view's consumers.
    return Preconditions.checkNotNull(instance.provideAvatarView(httpClient, appCache, delayedHandler, eventBusHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
