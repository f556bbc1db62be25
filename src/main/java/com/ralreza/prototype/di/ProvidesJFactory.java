package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.RewardView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesJFactory implements Factory<RewardView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  public ProvidesJFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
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
    return proxyProvidesUiV(module, httpClientProvider.get(), delayedHandlerProvider.get());
  }

  public static ProvidesJFactory create(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    return new ProvidesJFactory(module, httpClientProvider, delayedHandlerProvider);
  }

  public static RewardView proxyProvidesUiV(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler) {
    return Preconditions.checkNotNull(instance.provideRewardView(httpClient, delayedHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
