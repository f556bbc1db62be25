/*
 * Sets up a ResetPwdFragment from eight Providers held for the injector's lifetime. An injection
 * first fills the six base-fragment fields through BaseFragment_MembersInjector. It then writes
 * the four ResetPwdFragment fields through the static setters here, which assign them directly and
 * therefore need package-visible fields.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.ProfileView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPwdFragmentInjector implements MembersInjector<ResetPwdFragment> {
  private final Provider<CouponView> activityCtrlerProvider;
  private final Provider<AppRouter> routerProvider;
  /**
   * Used twice per injection, for the base config field and for sessionStore.
   */
  private final Provider<AppPrefs> configProvider;
  /**
   * Used twice per injection, for the base cache field and for dataCache.
   */
  private final Provider<AppCache> cacheProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<ShareHelper> shareUtilsProvider;
  private final Provider<ProfileView> resetPresenterProvider;
  private final Provider<DelayedHandler> countdownHandlerProvider;
  
  /**
   * The references are kept as given. A null provider fails only when its get is reached during
   * injection.
   */
  public ResetPwdFragmentInjector(final Provider<CouponView> activityCtrlerProvider, final Provider<AppRouter> routerProvider, final Provider<AppPrefs> configProvider, final Provider<AppCache> cacheProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<ShareHelper> shareUtilsProvider, final Provider<ProfileView> resetPresenterProvider, final Provider<DelayedHandler> countdownHandlerProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.resetPresenterProvider = resetPresenterProvider;
    this.countdownHandlerProvider = countdownHandlerProvider;
  }

  /**
   * Equivalent to calling the constructor, but typed as the MembersInjector interface.
   */
  public static MembersInjector<ResetPwdFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider, Provider<ProfileView> resetPresenterProvider,
      Provider<DelayedHandler> countdownHandlerProvider) {  
    return new ResetPwdFragmentInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, resetPresenterProvider, countdownHandlerProvider);
  }

  @Override
  public void injectMembers(final ResetPwdFragment instance) {  
    // Delegates so that the interface call and the typed method behave identically.
    injectResetPwdFragment(instance);
  }

  /**
   * Ten get calls per fragment, six for the base class and four here. The base-class stage runs
   * before this class's own fields are written.
   */
  public void injectResetPwdFragment(final ResetPwdFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // configProvider is asked again here. Whether sessionStore and the base config field hold the
    // same AppPrefs depends on how that binding is scoped, since an unscoped Provider may return a
    // new object per get.
    setSessionStore(instance, configProvider.get());
    setResetPresenter(instance, resetPresenterProvider.get());
    setCountdownHandler(instance, countdownHandlerProvider.get());
    setDataCache(instance, cacheProvider.get());
  }
  
  /**
   * Static, so it works without an injector. It writes whatever it is given, null included.
   */
  public static void setSessionStore(final ResetPwdFragment instance, final AppPrefs sessionStore) {
    instance.sessionStore = sessionStore;
  }
  
  public static void setResetPresenter(final ResetPwdFragment instance, final ProfileView resetPresenter) {
    instance.resetPresenter = resetPresenter;
  }
  
  public static void setCountdownHandler(final ResetPwdFragment instance, final DelayedHandler countdownHandler) {
    instance.countdownHandler = countdownHandler;
  }
  
  public static void setDataCache(final ResetPwdFragment instance, final AppCache dataCache) {
    instance.dataCache = dataCache;
  }
}
