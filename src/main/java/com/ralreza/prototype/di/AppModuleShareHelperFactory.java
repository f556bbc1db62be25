/*
 * Builds a ShareHelper from an AppCache, AppPrefs, EventBusHelper and AppRouter, each pulled from
 * a provider and handed to AppModule.provideShareHelper. Control goes from get() to
 * provideDelegate, which resolves the four providers, to proxyProvideShareHelper, which calls the
 * module and refuses a null result. AppRouter is the type AppModuleAppRouterFactory yields. If
 * that factory backs appRouterProvider, resolving it calls AppModule.provideAppRouter as well.
 */
package com.ralreza.prototype.di;

import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleShareHelperFactory implements Factory<ShareHelper> {
  private final AppModule module;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  private final Provider<AppRouter> appRouterProvider;

  public AppModuleShareHelperFactory(AppModule module, Provider<AppCache> appCacheProvider,
      Provider<AppPrefs> appPrefsProvider, Provider<EventBusHelper> eventBusHelperProvider,
      Provider<AppRouter> appRouterProvider) {
    this.module = module;
    this.appCacheProvider = appCacheProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.appRouterProvider = appRouterProvider;
  }

  @Override
  public ShareHelper get() {
    return provideDelegate(module, appCacheProvider, appPrefsProvider, eventBusHelperProvider, appRouterProvider);
  }

  public static ShareHelper provideDelegate(AppModule module, Provider<AppCache> appCacheProvider,
      Provider<AppPrefs> appPrefsProvider, Provider<EventBusHelper> eventBusHelperProvider,
      Provider<AppRouter> appRouterProvider) {
    // Arguments are evaluated left to right, so the router is resolved last, after the cache,
    // prefs and event bus have been obtained.
    return proxyProvideShareHelper(module, appCacheProvider.get(), appPrefsProvider.get(), eventBusHelperProvider.get(), appRouterProvider.get());
  }

  public static AppModuleShareHelperFactory create(AppModule module, Provider<AppCache> appCacheProvider,
      Provider<AppPrefs> appPrefsProvider, Provider<EventBusHelper> eventBusHelperProvider,
      Provider<AppRouter> appRouterProvider) {
    return new AppModuleShareHelperFactory(module, appCacheProvider, appPrefsProvider, eventBusHelperProvider, appRouterProvider);
  }

  public static ShareHelper proxyProvideShareHelper(AppModule instance, AppCache appCache,
      AppPrefs appPrefs, EventBusHelper eventBusHelper, AppRouter appRouter) {
    // A null ShareHelper from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideShareHelper(appCache, appPrefs, eventBusHelper, appRouter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
