/*
 * Populates a SettingFragment from eleven Providers captured once. An injection writes the six
 * base-fragment fields through BaseFragment_MembersInjector and then this class's eight fields
 * through the static setters below. Three of this class's fields, accountManager, navigator and
 * settings, draw on the same providers as the base cache, router and config fields. The setters
 * assign fields directly, which needs package access to SettingFragment.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.helper.UpdateChecker;
import com.ralreza.prototype.push.PushManager;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.RewardView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragmentInjector implements MembersInjector<SettingFragment> {
  private final Provider<CouponView> activityCtrlerProvider;
  /**
   * Read twice per injection, for the base router and for navigator.
   */
  private final Provider<AppRouter> routerProvider;
  /**
   * Read twice per injection, for the base config field and for settings.
   */
  private final Provider<AppPrefs> configProvider;
  /**
   * Read twice per injection, for the base cache field and for accountManager.
   */
  private final Provider<AppCache> cacheProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<ShareHelper> shareUtilsProvider;
  private final Provider<DelayedHandler> handlerProvider;
  private final Provider<EventBusHelper> eventRegistryProvider;
  private final Provider<PushManager> pushManagerProvider;
  private final Provider<RewardView> loadingHelperProvider;
  private final Provider<UpdateChecker> updateCheckerProvider;
  
  /**
   * Nothing is checked here. Each provider is first dereferenced in injectSettingFragment, so a
   * null surfaces there as a NullPointerException.
   */
  public SettingFragmentInjector(final Provider<CouponView> activityCtrlerProvider, final Provider<AppRouter> routerProvider, final Provider<AppPrefs> configProvider, final Provider<AppCache> cacheProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<ShareHelper> shareUtilsProvider, final Provider<DelayedHandler> handlerProvider, final Provider<EventBusHelper> eventRegistryProvider, final Provider<PushManager> pushManagerProvider, final Provider<RewardView> loadingHelperProvider, final Provider<UpdateChecker> updateCheckerProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.handlerProvider = handlerProvider;
    this.eventRegistryProvider = eventRegistryProvider;
    this.pushManagerProvider = pushManagerProvider;
    this.loadingHelperProvider = loadingHelperProvider;
    this.updateCheckerProvider = updateCheckerProvider;
  }

  /**
   * Factory form of the constructor, returning the interface type.
   */
  public static MembersInjector<SettingFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider, Provider<DelayedHandler> handlerProvider,
      Provider<EventBusHelper> eventRegistryProvider, Provider<PushManager> pushManagerProvider,
      Provider<RewardView> loadingHelperProvider, Provider<UpdateChecker> updateCheckerProvider) {  
    return new SettingFragmentInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, handlerProvider, eventRegistryProvider, pushManagerProvider, loadingHelperProvider, updateCheckerProvider);
  }

  @Override
  public void injectMembers(final SettingFragment instance) {  
    // Forwards so both entry points run one code path.
    injectSettingFragment(instance);
  }

  /**
   * Fourteen get calls, six for the base class and eight for SettingFragment, with the base stage
   * first. Every call is made again for each fragment injected.
   */
  public void injectSettingFragment(final SettingFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    setHandler(instance, handlerProvider.get());
    // cacheProvider is asked a second time. With a scoped binding, accountManager and the base
    // cache field hold one AppCache. Unscoped, they hold two different ones.
    setAccountManager(instance, cacheProvider.get());
    setNavigator(instance, routerProvider.get());
    // Same pattern for AppPrefs: settings may or may not be the object the base config field got,
    // depending on the binding's scope.
    setSettings(instance, configProvider.get());
    setEventRegistry(instance, eventRegistryProvider.get());
    setPushManager(instance, pushManagerProvider.get());
    setLoadingHelper(instance, loadingHelperProvider.get());
    setUpdateChecker(instance, updateCheckerProvider.get());
  }
  
  /**
   * Static and stateless. It stores the argument as is, including null.
   */
  public static void setHandler(final SettingFragment instance, final DelayedHandler handler) {
    instance.handler = handler;
  }
  
  public static void setAccountManager(final SettingFragment instance, final AppCache accountManager) {
    instance.accountManager = accountManager;
  }
  
  public static void setNavigator(final SettingFragment instance, final AppRouter navigator) {
    instance.navigator = navigator;
  }
  
  public static void setSettings(final SettingFragment instance, final AppPrefs settings) {
    instance.settings = settings;
  }
  
  public static void setEventRegistry(final SettingFragment instance, final EventBusHelper eventRegistry) {
    instance.eventRegistry = eventRegistry;
  }
  
  public static void setPushManager(final SettingFragment instance, final PushManager pushManager) {
    instance.pushManager = pushManager;
  }
  
  public static void setLoadingHelper(final SettingFragment instance, final RewardView loadingHelper) {
    instance.loadingHelper = loadingHelper;
  }
  
  public static void setUpdateChecker(final SettingFragment instance, final UpdateChecker updateChecker) {
    instance.updateChecker = updateChecker;
  }
}
