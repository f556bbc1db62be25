/*
 * Fills the six dependency fields of a BaseFragment from Dagger providers. It is built with one
 * Provider per field, either directly or through create. injectMembers forwards to injectFields,
 * which pulls a value from each provider and hands it to a static setter that writes the matching
 * field. The static setters can also be called alone to set a single field without any provider.
 */
package com.ralreza.prototype.ui.base;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * One provider per injected field of BaseFragment. Each is asked for a value on every injection,
   * so whether fragments share an instance depends on how that binding is scoped.
   */
  private final Provider<CouponView> activityCtrlerProvider;

  private final Provider<AppRouter> routerProvider;

  private final Provider<AppPrefs> configProvider;

  private final Provider<AppCache> cacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  public BaseFragment_MembersInjector(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
  }

  /**
   * Same as calling the constructor. The argument order matches the constructor's, which is also
   * the order in which injectFields fills the fields.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider) {
    return new BaseFragment_MembersInjector(
        activityCtrlerProvider,
        routerProvider,
        configProvider,
        cacheProvider,
        imageLoaderProvider,
        shareUtilsProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    injectFields(instance);
  }

  /**
   * Calls get() on each of the six providers in declaration order and assigns the result. If a
   * provider throws, injection stops and the later fields stay unset.
   */
  public void injectFields(BaseFragment instance) {
    injectActivityCtrler(instance, activityCtrlerProvider.get());
    injectRouter(instance, routerProvider.get());
    injectConfig(instance, configProvider.get());
    injectCache(instance, cacheProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectShareUtils(instance, shareUtilsProvider.get());
  }

  /**
   * These setters write BaseFragment's fields directly, so those fields must be visible from this
   * package and cannot be private.
   */
  public static void injectActivityCtrler(BaseFragment instance, CouponView activityCtrler) {
    instance.mActivityCtrler = activityCtrler;
  }

  public static void injectRouter(BaseFragment instance, AppRouter router) {
    instance.mRouter = router;
  }

  public static void injectConfig(BaseFragment instance, AppPrefs config) {
    instance.mConfig = config;
  }

  public static void injectCache(BaseFragment instance, AppCache cache) {
    instance.mCache = cache;
  }

  public static void injectImageLoader(BaseFragment instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectShareUtils(BaseFragment instance, ShareHelper shareUtils) {
    instance.mShareUtils = shareUtils;
  }
}
