/*
 * Fills the dependency fields of a MobileLoginFragment from seven providers, as a Dagger
 * MembersInjector. injectMembers delegates to injectFields. That method sets the six BaseFragment
 * fields through BaseFragment_MembersInjector, then loginPresenter, router and userSession through
 * the static setters below. Two of those three fields reuse the router and cache providers that
 * already fed base fields, so those two providers are each asked for a value twice.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.ReplyView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileLoginFragmentMembersInjector implements MembersInjector<MobileLoginFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  /**
   * get() is called twice per injection, for the base router field and for the fragment's router
   * field.
   */
  private final Provider<AppRouter> routerProvider;

  private final Provider<AppPrefs> configProvider;

  /**
   * get() is called twice per injection, for the base cache field and for userSession.
   */
  private final Provider<AppCache> cacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<ReplyView> loginPresenterProvider;

  /**
   * Dagger's entry point; all work happens in injectFields.
   */
  @Override
  public void injectMembers(MobileLoginFragment instance) {
    injectFields(instance);
  }

  /**
   * Keeps the providers and resolves none of them. A null provider is not rejected here and only
   * fails when injectFields calls get() on it.
   */
  public MobileLoginFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider,
        Provider<AppRouter> routerProvider,
        Provider<AppPrefs> configProvider,
        Provider<AppCache> cacheProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<ShareHelper> shareUtilsProvider,
        Provider<ReplyView> loginPresenterProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<MobileLoginFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<ReplyView> loginPresenterProvider) {
    return new MobileLoginFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, loginPresenterProvider);
  }

  /**
   * Base fields come first, then the fragment's three. An exception from any get() stops the
   * sequence, so only the fields before it are set.
   */
  public void injectFields(MobileLoginFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    setLoginPresenter(instance, loginPresenterProvider.get());
    // New routerProvider.get() call. router shares its object with the base router field only if
    // this provider hands back the same instance each time.
    setRouter(instance, routerProvider.get());
    // Likewise a fresh cacheProvider.get(), so userSession matches the base cache field only when
    // that provider returns a single instance.
    setUserSession(instance, cacheProvider.get());
  }

  /**
   * Static setters assign one field directly. The instance must be non-null, and the field must be
   * reachable from this package.
   */
  public static void setLoginPresenter(MobileLoginFragment instance, ReplyView loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void setRouter(MobileLoginFragment instance, AppRouter router) {
    instance.router = router;
  }

  public static void setUserSession(MobileLoginFragment instance, AppCache userSession) {
    instance.userSession = userSession;
  }
}
