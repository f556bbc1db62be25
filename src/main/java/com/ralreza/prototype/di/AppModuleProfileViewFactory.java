/*
 * Supplies a ProfileView by passing an HttpClient and a DelayedHandler, each taken from its
 * provider, to AppModule.provideProfileView. get() and the static provideDelegate follow the same
 * path, ending in proxyProvideProfileView, which rejects a null view. It takes the same two inputs
 * as the reward and wallet factories.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ProfileView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleProfileViewFactory implements Factory<ProfileView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  public AppModuleProfileViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
  }

  @Override
  public ProfileView get() {
    return provideDelegate(module, httpClientProvider, delayedHandlerProvider);
  }

  public static ProfileView provideDelegate(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider) {
    // Both providers are queried once per call, client first, before the module is asked for the
    // view.
    return proxyProvideProfileView(module, httpClientProvider.get(), delayedHandlerProvider.get());
  }

  public static AppModuleProfileViewFactory create(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    return new AppModuleProfileViewFactory(module, httpClientProvider, delayedHandlerProvider);
  }

  public static ProfileView proxyProvideProfileView(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler) {
    // A null from provideProfileView fails here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideProfileView(httpClient, delayedHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
