/*
 * Fills the dependency fields of a MainFragment from nine providers, as a Dagger MembersInjector.
 * The providers are stored at construction, and injectMembers resolves them all through
 * injectFields. The six BaseFragment fields are set first through BaseFragment_MembersInjector,
 * then the fragment's five own fields through the static setters below. The cache and router
 * providers each feed one base field and one fragment field, so each is asked for a value twice in
 * every injection.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.UserView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  /**
   * Read twice per injection: once for the base router field and once for the fragment's router
   * field.
   */
  private final Provider<AppRouter> routerProvider;

  private final Provider<AppPrefs> configProvider;

  /**
   * Read twice per injection: once for the base cache field and once for userSession.
   */
  private final Provider<AppCache> cacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<UserView> mainPresenterProvider;

  private final Provider<EventBusHelper> eventRegistryProvider;

  private final Provider<FeedView> tabPresenterProvider;

  /**
   * Dagger's entry point; everything is done by injectFields.
   */
  @Override
  public void injectMembers(MainFragment instance) {
    injectFields(instance);
  }

  /**
   * Stores the providers without calling get(). None is checked for null, so a null one fails only
   * when injectFields reaches it.
   */
  public MainFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider,
        Provider<AppRouter> routerProvider,
        Provider<AppPrefs> configProvider,
        Provider<AppCache> cacheProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<ShareHelper> shareUtilsProvider,
        Provider<UserView> mainPresenterProvider,
        Provider<EventBusHelper> eventRegistryProvider,
        Provider<FeedView> tabPresenterProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.mainPresenterProvider = mainPresenterProvider;
    this.eventRegistryProvider = eventRegistryProvider;
    this.tabPresenterProvider = tabPresenterProvider;
  }

  /**
   * Same argument order as the constructor, which it simply calls.
   */
  public static MembersInjector<MainFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<UserView> mainPresenterProvider,
      Provider<EventBusHelper> eventRegistryProvider,
      Provider<FeedView> tabPresenterProvider) {
    return new MainFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, mainPresenterProvider, eventRegistryProvider, tabPresenterProvider);
  }

  /**
   * Base fields are assigned before the fragment's own. A get() that throws leaves the earlier
   * fields assigned and the later ones untouched.
   */
  public void injectFields(MainFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // Calls cacheProvider.get() again. userSession and the base cache field are the same object
    // only if the provider returns one instance on every call.
    setUserSession(instance, cacheProvider.get());
    // Second routerProvider.get(); the same rule about a shared instance applies to router and the
    // base router field.
    setRouter(instance, routerProvider.get());
    setMainPresenter(instance, mainPresenterProvider.get());
    setEventRegistry(instance, eventRegistryProvider.get());
    setTabPresenter(instance, tabPresenterProvider.get());
  }

  /**
   * Public static setters that write one field each, usable on their own without this injector.
   * They need a non-null instance and a field visible within this package.
   */
  public static void setUserSession(MainFragment instance, AppCache userSession) {
    instance.userSession = userSession;
  }

  public static void setRouter(MainFragment instance, AppRouter router) {
    instance.router = router;
  }

  public static void setMainPresenter(MainFragment instance, UserView mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  public static void setEventRegistry(MainFragment instance, EventBusHelper eventRegistry) {
    instance.eventRegistry = eventRegistry;
  }

  public static void setTabPresenter(MainFragment instance, FeedView tabPresenter) {
    instance.tabPresenter = tabPresenter;
  }
}
