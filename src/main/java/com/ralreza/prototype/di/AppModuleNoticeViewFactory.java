/*
 * Builds a NoticeView from an HttpClient, a DelayedHandler and an HLDatabase supplied by
 * providers, by way of AppModule.provideNoticeView. A get() call runs provideDelegate, which
 * resolves the three providers, then proxyProvideNoticeView, which invokes the module and fails on
 * a null return. It is the only view factory here that takes HLDatabase, a dependency it shares
 * with AppModuleTaskQueueFactory.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.NoticeView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleNoticeViewFactory implements Factory<NoticeView> {
  private final AppModule module;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<DelayedHandler> delayedHandlerProvider;

  private final Provider<HLDatabase> hlDatabaseProvider;

  public AppModuleNoticeViewFactory(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<HLDatabase> hlDatabaseProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
    this.hlDatabaseProvider = hlDatabaseProvider;
  }

  @Override
  public NoticeView get() {
    return provideDelegate(module, httpClientProvider, delayedHandlerProvider, hlDatabaseProvider);
  }

  public static NoticeView provideDelegate(AppModule module, Provider<HttpClient> httpClientProvider,
      Provider<DelayedHandler> delayedHandlerProvider, Provider<HLDatabase> hlDatabaseProvider) {
    // The database provider is resolved last, after the client and handler, and again on every
    // call.
    return proxyProvideNoticeView(module, httpClientProvider.get(), delayedHandlerProvider.get(), hlDatabaseProvider.get());
  }

  public static AppModuleNoticeViewFactory create(AppModule module,
      Provider<HttpClient> httpClientProvider, Provider<DelayedHandler> delayedHandlerProvider,
      Provider<HLDatabase> hlDatabaseProvider) {
    return new AppModuleNoticeViewFactory(module, httpClientProvider, delayedHandlerProvider, hlDatabaseProvider);
  }

  public static NoticeView proxyProvideNoticeView(AppModule instance, HttpClient httpClient,
      DelayedHandler delayedHandler, HLDatabase hlDatabase) {
    // Throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideNoticeView(httpClient, delayedHandler, hlDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
