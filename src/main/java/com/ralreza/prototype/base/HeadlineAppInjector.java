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

  private final Provider<HttpClient> prefs;

  private final Provider<ActionManager> cacheManager;

  private final Provider<AppCache> dataManager;

  private final Provider<EventBusHelper> taskQueueProvider;

  public HeadlineAppInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider, Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider, Provider<HttpClient> prefsProvider, Provider<ActionManager> cacheManagerProvider, Provider<AppCache> dataManagerProvider, Provider<EventBusHelper> taskQueueProvider) {
    this.activityInjector = activityInjectorProvider;
    this.serviceInjector = serviceInjectorProvider;
    this.prefs = prefsProvider;
    this.cacheManager = cacheManagerProvider;
    this.dataManager = dataManagerProvider;
    this.taskQueueProvider = taskQueueProvider;
  }

  @Override
  public void injectMembers(HeadlineApp instance) {
    injectFields(instance);
  }

  public static MembersInjector<HeadlineApp> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider, Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider, Provider<HttpClient> prefsProvider, Provider<ActionManager> cacheManagerProvider, Provider<AppCache> dataManagerProvider, Provider<EventBusHelper> taskQueueProvider) {
    return new HeadlineAppInjector(activityInjectorProvider, serviceInjectorProvider, prefsProvider, cacheManagerProvider, dataManagerProvider, taskQueueProvider);
  }

  public void injectFields(HeadlineApp instance) {
    setActivityInjector(instance, activityInjector.get());
    setServiceInjector(instance, serviceInjector.get());
    setStatsClient(instance, prefs.get());
    setCacheManager(instance, cacheManager.get());
    setDataManager(instance, dataManager.get());
    setPrefs(instance, taskQueueProvider.get());
  }

  public static void setActivityInjector(HeadlineApp instance, DispatchingAndroidInjector<Activity> activityInjector) {
    instance.activityInjector = activityInjector;
  }

  public static void setServiceInjector(HeadlineApp instance, DispatchingAndroidInjector<Service> serviceInjector) {
    instance.initAliHa = serviceInjector;
  }

  public static void setStatsClient(HeadlineApp instance, HttpClient statsClient) {
    instance.statsClient = statsClient;
  }

  public static void setCacheManager(HeadlineApp instance, ActionManager cacheManager) {
    instance.activityHandler = cacheManager;
  }

  public static void setDataManager(HeadlineApp instance, AppCache dataManager) {
    instance.appListSink = dataManager;
  }

  public static void setPrefs(HeadlineApp instance, EventBusHelper prefs) {
    instance.initializer = prefs;
  }
}
