/*
 * Returns a WalletView made by AppModule.provideWalletView from an HttpClient and a
 * DelayedHandler, both taken from providers stored at construction. get() runs provideDelegate,
 * which resolves the two providers, then proxyProvideWalletView, which calls the module and
 * rejects null. Each get() repeats the module call.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.WalletView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleWalletViewFactory implements Factory<WalletView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  public AppModuleWalletViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    // No null checks here; a missing reference shows only when get() is first called.
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
  }

  @Override
  public WalletView get() {
    return provideDelegate(module, httpClientProvider, delayedHandlerProvider);
  }

  public static WalletView provideDelegate(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider) {
    // The client is resolved before the handler, once each per call.
    return proxyProvideWalletView(module, httpClientProvider.get(), delayedHandlerProvider.get());
  }

  public static AppModuleWalletViewFactory create(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider) {
    return new AppModuleWalletViewFactory(module, httpClientProvider, delayedHandlerProvider);
  }

  public static WalletView proxyProvideWalletView(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler) {
    return Preconditions.checkNotNull(instance.provideWalletView(httpClient, delayedHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
