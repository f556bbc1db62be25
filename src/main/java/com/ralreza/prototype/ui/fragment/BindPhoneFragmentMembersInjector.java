/*
 * Fills the injectable fields of a BindPhoneFragment from eight providers. injectMembers sets the
 * BaseFragment fields first, then sessionStore, bindPhonePresenter, handler and accountManager.
 * The prefs and cache providers each feed both a base field and a fragment field through separate
 * get calls. The static inject methods each set one fragment field from a ready value.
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
import com.ralreza.prototype.ui.presenter.OrderView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPhoneFragmentMembersInjector implements MembersInjector<BindPhoneFragment> {
  private final Provider<CouponView> couponViewProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  /**
   * Feeds bindPhonePresenter, whose declared type is OrderView.
   */
  private final Provider<OrderView> orderViewProvider;

  /**
   * Feeds only the handler field.
   */
  private final Provider<DelayedHandler> delayedHandlerProvider;

  /**
   * Only stores the providers, so no dependency is built until injectMembers runs.
   */
  public BindPhoneFragmentMembersInjector(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<OrderView> orderViewProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    this.couponViewProvider = couponViewProvider;
    this.appRouterProvider = appRouterProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.appCacheProvider = appCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareHelperProvider = shareHelperProvider;
    this.orderViewProvider = orderViewProvider;
    this.delayedHandlerProvider = delayedHandlerProvider;
  }

  /**
   * Does the same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<BindPhoneFragment> create(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<OrderView> orderViewProvider,
      Provider<DelayedHandler> delayedHandlerProvider) {
    return new BindPhoneFragmentMembersInjector(
        couponViewProvider,
        appRouterProvider,
        appPrefsProvider,
        appCacheProvider,
        imageLoaderProvider,
        shareHelperProvider,
        orderViewProvider,
        delayedHandlerProvider);
  }

  @Override
  public void injectMembers(BindPhoneFragment instance) {
    // Base fields are set before this fragment's own fields.
    BaseFragment_MembersInjector.injectActivityCtrler(instance, couponViewProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, appRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, appPrefsProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, appCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareHelperProvider.get());
    // sessionStore and the base injectConfig both come from the prefs provider, so they are one
    // object only if that provider shares its instance.
    instance.sessionStore = appPrefsProvider.get();
    instance.bindPhonePresenter = orderViewProvider.get();
    instance.handler = delayedHandlerProvider.get();
    // accountManager is typed AppCache and, like the base injectCache call, comes from the cache
    // provider.
    instance.accountManager = appCacheProvider.get();
  }

  /**
   * Sets one field from a ready value without touching any provider or other field.
   */
  public static void injectSessionStore(BindPhoneFragment instance, AppPrefs sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectBindPhonePresenter(
      BindPhoneFragment instance, OrderView bindPhonePresenter) {
    instance.bindPhonePresenter = bindPhonePresenter;
  }

  public static void injectHandler(BindPhoneFragment instance, DelayedHandler handler) {
    instance.handler = handler;
  }

  public static void injectAccountManager(BindPhoneFragment instance, AppCache accountManager) {
    instance.accountManager = accountManager;
  }
}
