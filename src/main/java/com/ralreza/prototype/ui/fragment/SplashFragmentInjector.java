/*
 * Injects a SplashFragment from nine Providers kept in final fields. Each injection first fills
 * the six base-fragment fields through BaseFragment_MembersInjector. It then fills
 * SplashFragment's six own fields through the static setters below. appSettings, dataStore and
 * navigator come from the same config, cache and router providers the base stage already used.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.startup.InitDataManager;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashFragmentInjector implements MembersInjector<SplashFragment> {
  private final Provider<CouponView> activityCtrlerProvider;
  /**
   * Read twice per injection, for the base router and for navigator.
   */
  private final Provider<AppRouter> routerProvider;
  /**
   * Read twice per injection, for the base config field and for appSettings.
   */
  private final Provider<AppPrefs> configProvider;
  /**
   * Read twice per injection, for the base cache field and for dataStore.
   */
  private final Provider<AppCache> cacheProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<ShareHelper> shareUtilsProvider;
  private final Provider<DelayedHandler> messageHandlerProvider;
  private final Provider<HttpClient> networkClientProvider;
  private final Provider<InitDataManager> adLoaderProvider;
  
  /**
   * No null checks. A missing provider fails only when injectSplashFragment calls get on it.
   */
  public SplashFragmentInjector(final Provider<CouponView> activityCtrlerProvider, final Provider<AppRouter> routerProvider, final Provider<AppPrefs> configProvider, final Provider<AppCache> cacheProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<ShareHelper> shareUtilsProvider, final Provider<DelayedHandler> messageHandlerProvider, final Provider<HttpClient> networkClientProvider, final Provider<InitDataManager> adLoaderProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.networkClientProvider = networkClientProvider;
    this.adLoaderProvider = adLoaderProvider;
  }

  /**
   * Same object as the constructor would build, returned as MembersInjector.
   */
  public static MembersInjector<SplashFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider, Provider<DelayedHandler> messageHandlerProvider,
      Provider<HttpClient> networkClientProvider, Provider<InitDataManager> adLoaderProvider) {  
    return new SplashFragmentInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, messageHandlerProvider, networkClientProvider, adLoaderProvider);
  }

  @Override
  public void injectMembers(final SplashFragment instance) {  
    // The interface method simply delegates.
    injectSplashFragment(instance);
  }

  /**
   * Twelve get calls per fragment, six base then six own. Because routerProvider, configProvider
   * and cacheProvider are each called twice, unscoped bindings give this fragment two separate
   * objects of each of those types.
   */
  public void injectSplashFragment(final SplashFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    setMessageHandler(instance, messageHandlerProvider.get());
    // With an unscoped binding, appSettings here and the base config field refer to different
    // AppPrefs objects, so state set on one is not seen through the other.
    setAppSettings(instance, configProvider.get());
    setDataStore(instance, cacheProvider.get());
    setNetworkClient(instance, networkClientProvider.get());
    setNavigator(instance, routerProvider.get());
    setAdLoader(instance, adLoaderProvider.get());
  }
  
  /**
   * Static setter that assigns directly, with no injector state and no null check.
   */
  public static void setMessageHandler(final SplashFragment instance, final DelayedHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }
  
  public static void setAppSettings(final SplashFragment instance, final AppPrefs appSettings) {
    instance.appSettings = appSettings;
  }
  
  public static void setDataStore(final SplashFragment instance, final AppCache dataStore) {
    instance.dataStore = dataStore;
  }
  
  public static void setNetworkClient(final SplashFragment instance, final HttpClient networkClient) {
    instance.networkClient = networkClient;
  }
  
  public static void setNavigator(final SplashFragment instance, final AppRouter navigator) {
    instance.navigator = navigator;
  }
  
  public static void setAdLoader(final SplashFragment instance, final InitDataManager adLoader) {
    instance.adLoader = adLoader;
  }
}
