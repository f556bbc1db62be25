/*
 * Fills a RegisterFragment's dependency fields from nine Providers that are captured once, by the
 * constructor or by create. Each injectMembers call asks every provider for a value and writes the
 * values in two stages. The six base-fragment fields are written first, through
 * BaseFragment_MembersInjector. The five fields declared on RegisterFragment itself are written
 * next, through the static setters below. Those setters assign the fields directly, so the fields
 * must be visible from this package.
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
import com.ralreza.prototype.ui.presenter.FeedbackView;
import com.ralreza.prototype.ui.presenter.ReplyView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragmentInjector implements MembersInjector<RegisterFragment> {
  private final Provider<CouponView> activityCtrlerProvider;
  private final Provider<AppRouter> routerProvider;
  /**
   * Read twice per injection, once for the base config field and once for sessionStore.
   */
  private final Provider<AppPrefs> configProvider;
  /**
   * Read twice per injection, once for the base cache field and once for dataCache.
   */
  private final Provider<AppCache> cacheProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<ShareHelper> shareUtilsProvider;
  private final Provider<FeedbackView> registerPresenterProvider;
  private final Provider<ReplyView> loginPresenterProvider;
  private final Provider<DelayedHandler> countdownHandlerProvider;
  
  /**
   * The providers are stored without null checks. A null provider shows up only later, as a
   * NullPointerException when injectRegisterFragment calls get on it.
   */
  public RegisterFragmentInjector(final Provider<CouponView> activityCtrlerProvider, final Provider<AppRouter> routerProvider, final Provider<AppPrefs> configProvider, final Provider<AppCache> cacheProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<ShareHelper> shareUtilsProvider, final Provider<FeedbackView> registerPresenterProvider, final Provider<ReplyView> loginPresenterProvider, final Provider<DelayedHandler> countdownHandlerProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.registerPresenterProvider = registerPresenterProvider;
    this.loginPresenterProvider = loginPresenterProvider;
    this.countdownHandlerProvider = countdownHandlerProvider;
  }

  /**
   * Builds the same object as the constructor but returns it as the MembersInjector interface, so
   * callers depend only on that type.
   */
  public static MembersInjector<RegisterFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider, Provider<FeedbackView> registerPresenterProvider,
      Provider<ReplyView> loginPresenterProvider, Provider<DelayedHandler> countdownHandlerProvider) {  
    return new RegisterFragmentInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, registerPresenterProvider, loginPresenterProvider, countdownHandlerProvider);
  }

  @Override
  public void injectMembers(final RegisterFragment instance) {  
    // The interface entry point just forwards here, so code holding the concrete type can call the
    // typed method directly with the same result.
    injectRegisterFragment(instance);
  }

  /**
   * Makes eleven get calls in all, six for the base class and five for this class. Nothing is
   * cached between calls, so each fragment injected asks the providers again.
   */
  public void injectRegisterFragment(final RegisterFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // Second get on configProvider in this pass. With an unscoped binding, sessionStore and the
    // base config field end up holding two distinct AppPrefs objects. With a scoped binding they
    // share one.
    setSessionStore(instance, configProvider.get());
    setRegisterPresenter(instance, registerPresenterProvider.get());
    setLoginPresenter(instance, loginPresenterProvider.get());
    setCountdownHandler(instance, countdownHandlerProvider.get());
    setDataCache(instance, cacheProvider.get());
  }
  
  /**
   * Static and independent of any injector instance, so a single field can be set on its own. The
   * value is assigned unchecked, so passing null stores null.
   */
  public static void setSessionStore(final RegisterFragment instance, final AppPrefs sessionStore) {
    instance.sessionStore = sessionStore;
  }
  
  public static void setRegisterPresenter(final RegisterFragment instance, final FeedbackView registerPresenter) {
    instance.registerPresenter = registerPresenter;
  }
  
  public static void setLoginPresenter(final RegisterFragment instance, final ReplyView loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }
  
  public static void setCountdownHandler(final RegisterFragment instance, final DelayedHandler countdownHandler) {
    instance.countdownHandler = countdownHandler;
  }
  
  public static void setDataCache(final RegisterFragment instance, final AppCache dataCache) {
    instance.dataCache = dataCache;
  }
}
