package com.ralreza.prototype.readtask;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadTaskFragment_MembersInjector implements MembersInjector<ReadTaskFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  private final Provider<AppRouter> hlRouterProvider;

  private final Provider<AppPrefs> configProvider;

  private final Provider<AppCache> hlCacheProvider;

  private final Provider<ImageLoader> netRequesterProvider;

  private final Provider<ShareHelper> activityStackProvider;

  private final Provider<ReadTaskContact.Presenter> injectorProvider;

  private final Provider<KeyValueStore2> analyticsProvider;

  public ReadTaskFragment_MembersInjector(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> hlRouterProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> hlCacheProvider,
      Provider<ImageLoader> netRequesterProvider,
      Provider<ShareHelper> activityStackProvider,
      Provider<ReadTaskContact.Presenter> injectorProvider,
      Provider<KeyValueStore2> analyticsProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.hlRouterProvider = hlRouterProvider;
    this.configProvider = configProvider;
    this.hlCacheProvider = hlCacheProvider;
    this.netRequesterProvider = netRequesterProvider;
    this.activityStackProvider = activityStackProvider;
    this.injectorProvider = injectorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<ReadTaskFragment> create(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> hlRouterProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> hlCacheProvider,
      Provider<ImageLoader> netRequesterProvider,
      Provider<ShareHelper> activityStackProvider,
      Provider<ReadTaskContact.Presenter> injectorProvider,
      Provider<KeyValueStore2> analyticsProvider) {
    return new ReadTaskFragment_MembersInjector(
        activityCtrlerProvider,
        hlRouterProvider,
        configProvider,
        hlCacheProvider,
        netRequesterProvider,
        activityStackProvider,
        injectorProvider,
        analyticsProvider);
  }

  @Override
  public void injectMembers(ReadTaskFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, netRequesterProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, activityStackProvider.get());
    injectInjector(instance, injectorProvider.get());
    injectHlRouter(instance, hlRouterProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectHlCache(instance, hlCacheProvider.get());
  }

  public static void injectInjector(
      ReadTaskFragment instance, ReadTaskContact.Presenter injector) {
    instance.presenter = injector;
  }

  public static void injectHlRouter(ReadTaskFragment instance, AppRouter hlRouter) {
    instance.hlRouter = hlRouter;
  }

  public static void injectAnalytics(ReadTaskFragment instance, KeyValueStore2 analytics) {
    instance.analytics = analytics;
  }

  public static void injectHlCache(ReadTaskFragment instance, AppCache hlCache) {
    instance.hlCache = hlCache;
  }
}
