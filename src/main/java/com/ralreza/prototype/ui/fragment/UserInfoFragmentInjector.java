/*
 * Injects a UserInfoFragment from nine Providers captured at construction. Each injection writes
 * the six base-fragment fields through BaseFragment_MembersInjector and then the six
 * UserInfoFragment fields through the static setters below. userStore, navigator and appPrefs
 * reuse the cache, router and config providers from the base stage. Direct field assignment in the
 * setters requires those fields to be package-visible.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.OAuthView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserInfoFragmentInjector implements MembersInjector<UserInfoFragment> {
  private final Provider<CouponView> activityCtrlerProvider;
  /**
   * Read twice per injection, for the base router and for navigator.
   */
  private final Provider<AppRouter> routerProvider;
  /**
   * Read twice per injection, for the base config field and for appPrefs.
   */
  private final Provider<AppPrefs> configProvider;
  /**
   * Read twice per injection, for the base cache field and for userStore.
   */
  private final Provider<AppCache> cacheProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<ShareHelper> shareUtilsProvider;
  private final Provider<AvatarView> userInfoPresenterProvider;
  private final Provider<OAuthView> bindPresenterProvider;
  private final Provider<EventBusHelper> eventRegistrarProvider;
  
  /**
   * Providers are stored unchecked. A null one throws only when its get runs during injection.
   */
  public UserInfoFragmentInjector(final Provider<CouponView> activityCtrlerProvider, final Provider<AppRouter> routerProvider, final Provider<AppPrefs> configProvider, final Provider<AppCache> cacheProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<ShareHelper> shareUtilsProvider, final Provider<AvatarView> userInfoPresenterProvider, final Provider<OAuthView> bindPresenterProvider, final Provider<EventBusHelper> eventRegistrarProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.userInfoPresenterProvider = userInfoPresenterProvider;
    this.bindPresenterProvider = bindPresenterProvider;
    this.eventRegistrarProvider = eventRegistrarProvider;
  }

  /**
   * Factory that matches the constructor but returns the interface type.
   */
  public static MembersInjector<UserInfoFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider, Provider<AvatarView> userInfoPresenterProvider,
      Provider<OAuthView> bindPresenterProvider, Provider<EventBusHelper> eventRegistrarProvider) {  
    return new UserInfoFragmentInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, userInfoPresenterProvider, bindPresenterProvider, eventRegistrarProvider);
  }

  @Override
  public void injectMembers(final UserInfoFragment instance) {  
    // Forwards so the interface and typed entry points do the same work.
    injectUserInfoFragment(instance);
  }

  /**
   * Twelve get calls: six for the base class, then six here. The base-class fields are therefore
   * set before any UserInfoFragment field is written.
   */
  public void injectUserInfoFragment(final UserInfoFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // cacheProvider's second call. A scoped binding makes userStore the same AppCache as the base
    // cache field, while an unscoped one gives a separate instance.
    setUserStore(instance, cacheProvider.get());
    setNavigator(instance, routerProvider.get());
    setUserInfoPresenter(instance, userInfoPresenterProvider.get());
    setBindPresenter(instance, bindPresenterProvider.get());
    // Likewise for configProvider: appPrefs shares the base config object only if the binding is
    // scoped.
    setAppPrefs(instance, configProvider.get());
    setEventRegistrar(instance, eventRegistrarProvider.get());
  }
  
  /**
   * Static and self-contained. It stores the given value, null included, without touching any
   * injector.
   */
  public static void setUserStore(final UserInfoFragment instance, final AppCache userStore) {
    instance.userStore = userStore;
  }
  
  public static void setNavigator(final UserInfoFragment instance, final AppRouter navigator) {
    instance.navigator = navigator;
  }
  
  public static void setUserInfoPresenter(final UserInfoFragment instance, final AvatarView userInfoPresenter) {
    instance.userInfoPresenter = userInfoPresenter;
  }
  
  public static void setBindPresenter(final UserInfoFragment instance, final OAuthView bindPresenter) {
    instance.bindPresenter = bindPresenter;
  }
  
  public static void setAppPrefs(final UserInfoFragment instance, final AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }
  
  public static void setEventRegistrar(final UserInfoFragment instance, final EventBusHelper eventRegistrar) {
    instance.eventRegistrar = eventRegistrar;
  }
}
