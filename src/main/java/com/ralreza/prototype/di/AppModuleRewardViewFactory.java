/*
 * Produces a RewardView from an HttpClient and a DelayedHandler by calling
 * AppModule.provideRewardView. get() passes the stored providers to provideDelegate, which
 * resolves them and calls proxyProvideRewardView. There the module's result is checked for null
 * before it is returned. Each get() repeats the module call.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.RewardView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleRewardViewFactory implements Factory<RewardView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  public AppModuleRewardViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    // Kept as given, with no null checks; problems with these references appear only when get()
    // runs.
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
  }

  @Override
  public RewardView get() {
    return provideDelegate(module, httpClientProvider, delayedHandlerProvider);
  }

  public static RewardView provideDelegate(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider) {
    return proxyProvideRewardView(module, httpClientProvider.get(), delayedHandlerProvider.get());
  }

  public static AppModuleRewardViewFactory create(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    return new AppModuleRewardViewFactory(module, httpClientProvider, delayedHandlerProvider);
  }

  public static RewardView proxyProvideRewardView(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler) {
    // Fails with a NullPointerException carrying this message if the module hands back null.
    return Preconditions.checkNotNull(instance.provideRewardView(httpClient, delayedHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
