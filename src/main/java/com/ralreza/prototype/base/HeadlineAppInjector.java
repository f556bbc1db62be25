package com.ralreza.prototype.base;

import android.app.Activity;
import android.app.Service;

import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.network.HttpClient;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class HeadlineAppInjector implements MembersInjector<HeadlineApp> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjector;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjector;

  private final Provider<HttpClient> statsClient;

  private final Provider<ActionManager> actionManager;

  private final Provider<AppCache> appCache;

  private final Provider<EventBusHelper> eventBusProvider;

  public HeadlineAppInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider, Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider, Provider<HttpClient> statsClientProvider, Provider<ActionManager> actionManagerProvider, Provider<AppCache> appCacheProvider, Provider<EventBusHelper> eventBusProvider) {
    this.activityInjector = activityInjectorProvider;
    this.serviceInjector = serviceInjectorProvider;
    this.statsClient = statsClientProvider;
    this.actionManager = actionManagerProvider;
    this.appCache = appCacheProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(HeadlineApp instance) {
    injectFields(instance);
  }

  public static MembersInjector<HeadlineApp> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider, Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider, Provider<HttpClient> statsClientProvider, Provider<ActionManager> actionManagerProvider, Provider<AppCache> appCacheProvider, Provider<EventBusHelper> eventBusProvider) {
    return new HeadlineAppInjector(activityInjectorProvider, serviceInjectorProvider, statsClientProvider, actionManagerProvider, appCacheProvider, eventBusProvider);
  }

  public void injectFields(HeadlineApp instance) {
    setActivityInjector(instance, activityInjector.get());
    setServiceInjector(instance, serviceInjector.get());
    setStatsClient(instance, statsClient.get());
    setActionManager(instance, actionManager.get());
    setAppCache(instance, appCache.get());
    setEventBus(instance, eventBusProvider.get());
  }

  public static void setActivityInjector(HeadlineApp instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void setServiceInjector(HeadlineApp instance, DispatchingAndroidInjector<Service> serviceInjector) {
    instance.serviceInjector = serviceInjector;
  }

  public static void setStatsClient(HeadlineApp instance, HttpClient statsClient) {
    instance.statsClient = statsClient;
  }

  public static void setActionManager(HeadlineApp instance, ActionManager actionManager) {
    instance.actionManager = actionManager;
  }

  public static void setAppCache(HeadlineApp instance, AppCache appCache) {
    instance.appCache = appCache;
  }

  public static void setEventBus(HeadlineApp instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }
}
