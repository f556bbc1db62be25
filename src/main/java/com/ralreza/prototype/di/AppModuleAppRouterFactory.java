/*
 * Builds an AppRouter on request from an AppModule plus providers of AppCache, ActivityStack and
 * EventBusHelper, as a Dagger Factory. A get() call passes through provideDelegate, which resolves
 * each provider once, into proxyProvideAppRouter. That method asks the module for the router and
 * refuses a null result. No instance is kept, so each get() reaches the module again.
 */
package com.ralreza.prototype.di;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModuleAppRouterFactory implements Factory<AppRouter> {
  private final AppModule module;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<ActivityStack> activityStackProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  public AppModuleAppRouterFactory(AppModule module, Provider<AppCache> appCacheProvider,
      Provider<ActivityStack> activityStackProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    // Stored as given with no null checks, so a missing module or provider shows up only when
    // get() runs.
    this.module = module;
    this.appCacheProvider = appCacheProvider;
    this.activityStackProvider = activityStackProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  @Override
  public AppRouter get() {
    return provideDelegate(module, appCacheProvider, activityStackProvider, eventBusHelperProvider);
  }

  public static AppRouter provideDelegate(AppModule module, Provider<AppCache> appCacheProvider,
      Provider<ActivityStack> activityStackProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    // Java evaluates these arguments left to right, so the cache is resolved first and the event
    // bus last, each once per call.
    return proxyProvideAppRouter(module, appCacheProvider.get(), activityStackProvider.get(), eventBusHelperProvider.get());
  }

  public static AppModuleAppRouterFactory create(AppModule module,
      Provider<AppCache> appCacheProvider, Provider<ActivityStack> activityStackProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new AppModuleAppRouterFactory(module, appCacheProvider, activityStackProvider, eventBusHelperProvider);
  }

  public static AppRouter proxyProvideAppRouter(AppModule instance, AppCache appCache,
      ActivityStack activityStack, EventBusHelper eventBusHelper) {
    return Preconditions.checkNotNull(instance.provideAppRouter(appCache, activityStack, eventBusHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
