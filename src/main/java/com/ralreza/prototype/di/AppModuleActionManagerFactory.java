/*
 * Adapts AppModule.provideActionManager to Dagger's Factory<ActionManager>. It holds the module
 * and one Provider per dependency, and get() resolves all seven, calls the module method and
 * rejects a null result. The static create builds the factory, while createFromProviders and
 * provideActionManagerFromDependencies build an ActionManager without any factory instance.
 */
package com.ralreza.prototype.di;

import javax.inject.Provider;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModuleActionManagerFactory implements Factory<ActionManager> {
  private final AppModule module;

  /**
   * Despite its name, supplies the ImageLoader passed as the first module argument; apiProvider
   * likewise supplies the DelayedHandler.
   */
  private final Provider<ImageLoader> dataProvider;

  private final Provider<DelayedHandler> apiProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<MorningAwardView> morningAwardViewProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  public AppModuleActionManagerFactory(
      AppModule module,
      Provider<ImageLoader> dataProvider,
      Provider<DelayedHandler> apiProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<MorningAwardView> morningAwardViewProvider,
      Provider<ShareHelper> shareHelperProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.apiProvider = apiProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.httpClientProvider = httpClientProvider;
    this.appRouterProvider = appRouterProvider;
    this.morningAwardViewProvider = morningAwardViewProvider;
    this.shareHelperProvider = shareHelperProvider;
  }

  /**
   * Keeps no instance: each call resolves every provider again and asks the module for a new
   * ActionManager, so sharing one depends on whatever wraps this factory.
   */
  @Override
  public ActionManager get() {
    return createFromProviders(
        module,
        dataProvider,
        apiProvider,
        eventBusHelperProvider,
        httpClientProvider,
        appRouterProvider,
        morningAwardViewProvider,
        shareHelperProvider);
  }

  public static ActionManager createFromProviders(
      AppModule module,
      Provider<ImageLoader> dataProvider,
      Provider<DelayedHandler> apiProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<MorningAwardView> morningAwardViewProvider,
      Provider<ShareHelper> shareHelperProvider) {
    // Arguments are evaluated left to right, so the ImageLoader is resolved first and the
    // ShareHelper last; if any provider throws, the module method is never called.
    return provideActionManagerFromDependencies(
        module,
        dataProvider.get(),
        apiProvider.get(),
        eventBusHelperProvider.get(),
        httpClientProvider.get(),
        appRouterProvider.get(),
        morningAwardViewProvider.get(),
        shareHelperProvider.get());
  }

  public static AppModuleActionManagerFactory create(
      AppModule module,
      Provider<ImageLoader> dataProvider,
      Provider<DelayedHandler> apiProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<MorningAwardView> morningAwardViewProvider,
      Provider<ShareHelper> shareHelperProvider) {
    return new AppModuleActionManagerFactory(
        module, dataProvider, apiProvider, eventBusHelperProvider, httpClientProvider, appRouterProvider,
        morningAwardViewProvider, shareHelperProvider);
  }

  public static ActionManager provideActionManagerFromDependencies(
      AppModule instance,
      ImageLoader data,
      DelayedHandler api,
      EventBusHelper eventBus,
      HttpClient httpClient,
      AppRouter appRouter,
      MorningAwardView morningAwardView,
      ShareHelper shareHelper) {
    // checkNotNull throws NullPointerException with this message if the module returns null;
    // provideActionManager always returns a new object, so the check passes.
    return Preconditions.checkNotNull(instance.provideActionManager(data, api, eventBus, httpClient, appRouter, morningAwardView, shareHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
