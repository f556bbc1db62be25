/*
 * Fills the dependency fields of a MyFavoriteFragment from ten providers, as a Dagger
 * MembersInjector. The constructor and create only store the providers, and injectMembers resolves
 * them through injectFields. That method sets the six BaseFragment fields through
 * BaseFragment_MembersInjector, then six fields of the fragment through the static setters below.
 * The router and cache providers each serve a base field and a fragment field, so each is called
 * twice per injection. The other four fragment fields come from providers used nowhere else.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.ShareView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFavoriteFragmentMembersInjector implements MembersInjector<MyFavoriteFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  /**
   * Called twice per injection, for the base router field and the fragment's router field.
   */
  private final Provider<AppRouter> routerProvider;

  private final Provider<AppPrefs> configProvider;

  /**
   * Called twice per injection, for the base cache field and the fragment's appCache field.
   */
  private final Provider<AppCache> cacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<ShareView> favoritePresenterProvider;

  private final Provider<MessageView> listPresenterProvider;

  private final Provider<TaskQueue> taskQueueProvider;

  private final Provider<MorningAwardView> sharePresenterProvider;

  /**
   * Dagger's entry point; it only runs injectFields.
   */
  @Override
  public void injectMembers(MyFavoriteFragment instance) {
    injectFields(instance);
  }

  /**
   * Stores all ten providers and calls none of them. A null argument is accepted here and fails
   * later, inside injectFields.
   */
  public MyFavoriteFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider,
        Provider<AppRouter> routerProvider,
        Provider<AppPrefs> configProvider,
        Provider<AppCache> cacheProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<ShareHelper> shareUtilsProvider,
        Provider<ShareView> favoritePresenterProvider,
        Provider<MessageView> listPresenterProvider,
        Provider<TaskQueue> taskQueueProvider,
        Provider<MorningAwardView> sharePresenterProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.favoritePresenterProvider = favoritePresenterProvider;
    this.listPresenterProvider = listPresenterProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.sharePresenterProvider = sharePresenterProvider;
  }

  /**
   * Same argument order as the constructor, which it calls unchanged.
   */
  public static MembersInjector<MyFavoriteFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<ShareView> favoritePresenterProvider,
      Provider<MessageView> listPresenterProvider,
      Provider<TaskQueue> taskQueueProvider,
      Provider<MorningAwardView> sharePresenterProvider) {
    return new MyFavoriteFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, favoritePresenterProvider, listPresenterProvider, taskQueueProvider, sharePresenterProvider);
  }

  /**
   * The six base fields are set before the fragment's own six. An exception from any get() leaves
   * the fields before it set and those after it unchanged.
   */
  public void injectFields(MyFavoriteFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    setFavoritePresenter(instance, favoritePresenterProvider.get());
    setListPresenter(instance, listPresenterProvider.get());
    // Second routerProvider.get(). router and the base router field hold the same object only if
    // the provider returns one instance every time.
    setRouter(instance, routerProvider.get());
    // Second cacheProvider.get(), with the same rule for appCache and the base cache field.
    setAppCache(instance, cacheProvider.get());
    setTaskQueue(instance, taskQueueProvider.get());
    setSharePresenter(instance, sharePresenterProvider.get());
  }

  /**
   * Public static setters write one field each, so one dependency can be set without this
   * injector. They need a non-null instance and a field visible within this package.
   */
  public static void setFavoritePresenter(MyFavoriteFragment instance,
      ShareView favoritePresenter) {
    instance.favoritePresenter = favoritePresenter;
  }

  public static void setListPresenter(MyFavoriteFragment instance, MessageView listPresenter) {
    instance.listPresenter = listPresenter;
  }

  public static void setRouter(MyFavoriteFragment instance, AppRouter router) {
    instance.router = router;
  }

  public static void setAppCache(MyFavoriteFragment instance, AppCache appCache) {
    instance.appCache = appCache;
  }

  public static void setTaskQueue(MyFavoriteFragment instance, TaskQueue taskQueue) {
    instance.taskQueue = taskQueue;
  }

  public static void setSharePresenter(MyFavoriteFragment instance, MorningAwardView sharePresenter) {
    instance.sharePresenter = sharePresenter;
  }
}
