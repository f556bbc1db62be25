/*
 * Fills the dependency fields of an OAuthFragment from nine providers, as a Dagger
 * MembersInjector. injectMembers delegates to injectFields. That method sets the six BaseFragment
 * fields through BaseFragment_MembersInjector, then navigator, oauthPresenter, handler, appCache
 * and eventBus through the static setters below. The router provider feeds both the base router
 * field and navigator, and the cache provider feeds both the base cache field and appCache, so
 * those two providers are called twice per injection.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.OAuthView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OAuthFragmentMembersInjector implements MembersInjector<OAuthFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  /**
   * Called twice per injection, for the base router field and for navigator.
   */
  private final Provider<AppRouter> routerProvider;

  private final Provider<AppPrefs> configProvider;

  /**
   * Called twice per injection, for the base cache field and for appCache.
   */
  private final Provider<AppCache> cacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<OAuthView> oauthPresenterProvider;

  private final Provider<DelayedHandler> handlerProvider;

  private final Provider<EventBusHelper> eventBusProvider;

  /**
   * Dagger's entry point; injectFields does all the assignment.
   */
  @Override
  public void injectMembers(OAuthFragment instance) {
    injectFields(instance);
  }

  /**
   * Only keeps the providers and resolves none of them. There is no null check, so a null provider
   * fails when injectFields calls get() on it.
   */
  public OAuthFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider,
        Provider<AppRouter> routerProvider,
        Provider<AppPrefs> configProvider,
        Provider<AppCache> cacheProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<ShareHelper> shareUtilsProvider,
        Provider<OAuthView> oauthPresenterProvider,
        Provider<DelayedHandler> handlerProvider,
        Provider<EventBusHelper> eventBusProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.oauthPresenterProvider = oauthPresenterProvider;
    this.handlerProvider = handlerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * Takes the constructor's arguments in the same order and simply forwards them.
   */
  public static MembersInjector<OAuthFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<OAuthView> oauthPresenterProvider,
      Provider<DelayedHandler> handlerProvider,
      Provider<EventBusHelper> eventBusProvider) {
    return new OAuthFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, oauthPresenterProvider, handlerProvider, eventBusProvider);
  }

  /**
   * Base fields are assigned first, then the fragment's five. If any get() throws, the fields
   * assigned before it remain set.
   */
  public void injectFields(OAuthFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // Fresh routerProvider.get(). navigator is the same object as the base router field only if
    // this provider returns one instance each time.
    setNavigator(instance, routerProvider.get());
    setOAuthPresenter(instance, oauthPresenterProvider.get());
    setHandler(instance, handlerProvider.get());
    // Fresh cacheProvider.get(). appCache matches the base cache field only under the same
    // single-instance condition.
    setAppCache(instance, cacheProvider.get());
    setEventBus(instance, eventBusProvider.get());
  }

  /**
   * Public static setters write one field directly. They require a non-null instance and a field
   * reachable from this package.
   */
  public static void setNavigator(OAuthFragment instance, AppRouter navigator) {
    instance.navigator = navigator;
  }

  public static void setOAuthPresenter(OAuthFragment instance, OAuthView oauthPresenter) {
    instance.oauthPresenter = oauthPresenter;
  }

  public static void setHandler(OAuthFragment instance, DelayedHandler handler) {
    instance.handler = handler;
  }

  public static void setAppCache(OAuthFragment instance, AppCache appCache) {
    instance.appCache = appCache;
  }

  public static void setEventBus(OAuthFragment instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }
}
