/*
 * Adapts AppModule.provideTopicView to Factory<TopicView>: get() resolves the HTTP client and a
 * delayed handler, then asks the module for a new InterestTagsPresenter and rejects a null result.
 * The static create builds a factory, while the other static methods let callers build a TopicView
 * from providers or plain values.
 */
package com.ralreza.prototype.di;

import javax.inject.Provider;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.TopicView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleTopicViewFactory implements Factory<TopicView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  public AppModuleTopicViewFactory(
      AppModule module,
      Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
  }

  @Override
  public TopicView get() {
    // Each call produces a new presenter; because DelayedHandler is unscoped, it also receives a
    // new handler.
    return createFromProviders(module, httpClientProvider, delayedHandlerProvider);
  }

  public static TopicView createFromProviders(
      AppModule module,
      Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    return provideTopicViewFromModule(module, httpClientProvider.get(), delayedHandlerProvider.get());
  }

  public static AppModuleTopicViewFactory create(
      AppModule module,
      Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    return new AppModuleTopicViewFactory(module, httpClientProvider, delayedHandlerProvider);
  }

  public static TopicView provideTopicViewFromModule(
      AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler) {
    // Calls the module's package-private provideTopicView, which is reachable here only because
    // this class shares the com.ralreza.prototype.di package.
    return Preconditions.checkNotNull(
        instance.provideTopicView(httpClient, delayedHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
