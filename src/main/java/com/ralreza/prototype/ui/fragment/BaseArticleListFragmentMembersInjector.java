/*
 * Fills the injectable fields of a BaseArticleListFragment from eight providers. injectMembers
 * sets the BaseFragment fields through BaseFragment_MembersInjector and then the four fields this
 * class declares. ArticleListFragmentMembersInjector also calls the static inject methods here, so
 * the subclass injector sets these same four fields without repeating the assignments.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseArticleListFragmentMembersInjector implements MembersInjector<BaseArticleListFragment> {
  private final Provider<CouponView> couponViewProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  /**
   * Feeds only the taskExecutor field.
   */
  private final Provider<TaskQueue> taskQueueProvider;

  /**
   * Feeds the shareHelper field.
   */
  private final Provider<MorningAwardView> morningAwardViewProvider;

  /**
   * Only stores the providers, so no dependency is built until injectMembers runs.
   */
  public BaseArticleListFragmentMembersInjector(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<TaskQueue> taskQueueProvider,
      Provider<MorningAwardView> morningAwardViewProvider) {
    this.couponViewProvider = couponViewProvider;
    this.appRouterProvider = appRouterProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.appCacheProvider = appCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareHelperProvider = shareHelperProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.morningAwardViewProvider = morningAwardViewProvider;
  }

  /**
   * Does the same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<BaseArticleListFragment> create(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<TaskQueue> taskQueueProvider,
      Provider<MorningAwardView> morningAwardViewProvider) {
    return new BaseArticleListFragmentMembersInjector(
        couponViewProvider,
        appRouterProvider,
        appPrefsProvider,
        appCacheProvider,
        imageLoaderProvider,
        shareHelperProvider,
        taskQueueProvider,
        morningAwardViewProvider);
  }

  @Override
  public void injectMembers(BaseArticleListFragment instance) {
    // The base fragment fields are set before this class's own fields.
    BaseFragment_MembersInjector.injectActivityCtrler(instance, couponViewProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, appRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, appPrefsProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, appCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareHelperProvider.get());
    // router gets a second get call on the router provider, separate from the one passed to the
    // base injectRouter. The two are one object only if the provider hands out a shared instance.
    instance.router = appRouterProvider.get();
    // appConfig is typed AppCache and filled from the cache provider.
    instance.appConfig = appCacheProvider.get();
    instance.taskExecutor = taskQueueProvider.get();
    // shareHelper is typed MorningAwardView and filled from that provider. The ShareHelper
    // provider feeds only the base injectShareUtils call.
    instance.shareHelper = morningAwardViewProvider.get();
  }

  /**
   * ArticleListFragmentMembersInjector calls these static setters, so renaming one or changing its
   * signature breaks that class too.
   */
  public static void injectRouter(BaseArticleListFragment instance, AppRouter router) {
    instance.router = router;
  }

  public static void injectAppConfig(BaseArticleListFragment instance, AppCache appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectTaskExecutor(
      BaseArticleListFragment instance, TaskQueue taskExecutor) {
    instance.taskExecutor = taskExecutor;
  }

  public static void injectShareHelper(
      BaseArticleListFragment instance, MorningAwardView shareHelper) {
    instance.shareHelper = shareHelper;
  }
}
