package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ProfileView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidesAFactory implements Factory<ProfileView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  public ProvidesAFactory(AppModule module, Provider<HttpClient> httpClientProvider,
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
    return proxyProvidesUiA(module, httpClientProvider.get(), delayedHandlerProvider.get());
  }

  public static ProvidesAFactory create(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    return new ProvidesAFactory(module, httpClientProvider, delayedHandlerProvider);
  }

  public static ProfileView proxyProvidesUiA(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler) {
    return Preconditions.checkNotNull(instance.provideProfileView(httpClient, delayedHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
