/*
 * Fills a ReadTaskFragment's injected fields. The constructor stores eight providers.
 * injectMembers sets the six BaseFragment fields first and then the four fields declared on
 * ReadTaskFragment, using the static setters below. The router and cache providers feed both
 * levels, so the fragment holds a parent-level and a subclass-level reference for each.
 */
package com.ralreza.prototype.readtask;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadTaskFragment_MembersInjector implements MembersInjector<ReadTaskFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  private final Provider<AppRouter> hlRouterProvider;

  private final Provider<AppPrefs> configProvider;

  private final Provider<AppCache> hlCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<ReadTaskContact.Presenter> presenterProvider;

  private final Provider<KeyValueStore2> keyValueStoreProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created until injectMembers
   * runs.
   */
  public ReadTaskFragment_MembersInjector(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> hlRouterProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> hlCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<ReadTaskContact.Presenter> presenterProvider,
      Provider<KeyValueStore2> keyValueStoreProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.hlRouterProvider = hlRouterProvider;
    this.configProvider = configProvider;
    this.hlCacheProvider = hlCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  public static MembersInjector<ReadTaskFragment> create(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> hlRouterProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> hlCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<ReadTaskContact.Presenter> presenterProvider,
      Provider<KeyValueStore2> keyValueStoreProvider) {
    return new ReadTaskFragment_MembersInjector(
        activityCtrlerProvider,
        hlRouterProvider,
        configProvider,
        hlCacheProvider,
        imageLoaderProvider,
        shareUtilsProvider,
        presenterProvider,
        keyValueStoreProvider);
  }

  /**
   * Each get() is a separate request. hlRouterProvider and hlCacheProvider are each asked twice,
   * so the BaseFragment field and the subclass field share one object only if that provider
   * returns the same instance.
   */
  @Override
  public void injectMembers(ReadTaskFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // The subclass fields are set after all base fields. The key-value store is injected only at
    // this level.
    injectPresenter(instance, presenterProvider.get());
    injectHlRouter(instance, hlRouterProvider.get());
    injectKeyValueStore(instance, keyValueStoreProvider.get());
    injectHlCache(instance, hlCacheProvider.get());
  }

  /**
   * Static so that a caller can set this one field directly, without building the full injector.
   */
  public static void injectPresenter(
      ReadTaskFragment instance, ReadTaskContact.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Fills the subclass's own router field, distinct from the one set through
   * BaseFragment_MembersInjector.injectRouter.
   */
  public static void injectHlRouter(ReadTaskFragment instance, AppRouter hlRouter) {
    instance.hlRouter = hlRouter;
  }

  /**
   * Stores whatever is passed in, including null, without checking it.
   */
  public static void injectKeyValueStore(ReadTaskFragment instance, KeyValueStore2 keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  /**
   * Fills the subclass's own cache field, distinct from the BaseFragment cache set earlier.
   */
  public static void injectHlCache(ReadTaskFragment instance, AppCache hlCache) {
    instance.hlCache = hlCache;
  }
}
