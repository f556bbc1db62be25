/*
 * Fills the injectable fields of a CropFragment from seven providers. injectMembers sets the six
 * BaseFragment fields through BaseFragment_MembersInjector and then the one field this fragment
 * declares, eventBusHelper. injectEventBusHelper sets that field alone from a value the caller
 * already holds.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CropFragmentMembersInjector implements MembersInjector<CropFragment> {
  private final Provider<CouponView> couponViewProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  /**
   * The only provider that is not passed to the base injector.
   */
  private final Provider<EventBusHelper> eventBusHelperProvider;

  /**
   * Only stores the providers, so nothing is resolved until injectMembers runs.
   */
  public CropFragmentMembersInjector(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.couponViewProvider = couponViewProvider;
    this.appRouterProvider = appRouterProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.appCacheProvider = appCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareHelperProvider = shareHelperProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  /**
   * Does the same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<CropFragment> create(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new CropFragmentMembersInjector(
        couponViewProvider,
        appRouterProvider,
        appPrefsProvider,
        appCacheProvider,
        imageLoaderProvider,
        shareHelperProvider,
        eventBusHelperProvider);
  }

  @Override
  public void injectMembers(CropFragment instance) {
    // Base fields are set before the fragment's own field.
    BaseFragment_MembersInjector.injectActivityCtrler(instance, couponViewProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, appRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, appPrefsProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, appCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareHelperProvider.get());
    // eventBusHelper gets its value from a get call made at injection time.
    instance.eventBusHelper = eventBusHelperProvider.get();
  }

  /**
   * Sets eventBusHelper from a ready value and leaves the base fields untouched.
   */
  public static void injectEventBusHelper(CropFragment instance, EventBusHelper eventBusHelper) {
    instance.eventBusHelper = eventBusHelper;
  }
}
