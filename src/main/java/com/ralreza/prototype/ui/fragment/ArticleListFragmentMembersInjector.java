/*
 * Fills the injectable fields of an ArticleListFragment across its three class levels from ten
 * providers. injectMembers sets the BaseFragment fields first, then the BaseArticleListFragment
 * fields through that class's static inject methods, and last this fragment's listPresenter,
 * appCache and eventBusHelper. The static inject methods in this class set only the three fields
 * declared on ArticleListFragment. The router and cache providers are each read once for every
 * field they feed.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.ArticleListView;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleListFragmentMembersInjector implements MembersInjector<ArticleListFragment> {
  private final Provider<CouponView> couponViewProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  /**
   * Feeds only the middle-level taskExecutor field.
   */
  private final Provider<TaskQueue> taskQueueProvider;

  /**
   * Feeds the middle-level shareHelper field, whose declared type is MorningAwardView.
   */
  private final Provider<MorningAwardView> morningAwardViewProvider;

  /**
   * This is the presenter-package ArticleListView, the type ArticleListFragment declares for
   * listPresenter. It is not the presenter2 interface that the fragment itself implements.
   */
  private final Provider<ArticleListView> articleListViewProvider;

  private final Provider<EventBusHelper> eventBusHelperProvider;

  /**
   * Only stores the providers, so nothing is resolved until injectMembers runs.
   */
  public ArticleListFragmentMembersInjector(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<TaskQueue> taskQueueProvider,
      Provider<MorningAwardView> morningAwardViewProvider,
      Provider<ArticleListView> articleListViewProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    this.couponViewProvider = couponViewProvider;
    this.appRouterProvider = appRouterProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.appCacheProvider = appCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareHelperProvider = shareHelperProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.morningAwardViewProvider = morningAwardViewProvider;
    this.articleListViewProvider = articleListViewProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  /**
   * Does the same as the constructor, returned as the MembersInjector interface.
   */
  public static MembersInjector<ArticleListFragment> create(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<TaskQueue> taskQueueProvider,
      Provider<MorningAwardView> morningAwardViewProvider,
      Provider<ArticleListView> articleListViewProvider,
      Provider<EventBusHelper> eventBusHelperProvider) {
    return new ArticleListFragmentMembersInjector(
        couponViewProvider,
        appRouterProvider,
        appPrefsProvider,
        appCacheProvider,
        imageLoaderProvider,
        shareHelperProvider,
        taskQueueProvider,
        morningAwardViewProvider,
        articleListViewProvider,
        eventBusHelperProvider);
  }

  @Override
  public void injectMembers(ArticleListFragment instance) {
    // Superclass levels come first, base and then middle, so each level's fields are set before
    // the subclass's fields.
    BaseFragment_MembersInjector.injectActivityCtrler(instance, couponViewProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, appRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, appPrefsProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, appCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareHelperProvider.get());
    // Uses the middle class's static setters instead of assigning its fields here. The router and
    // cache providers are read again, separately from the base calls above.
    BaseArticleListFragmentMembersInjector.injectRouter(instance, appRouterProvider.get());
    BaseArticleListFragmentMembersInjector.injectAppConfig(instance, appCacheProvider.get());
    BaseArticleListFragmentMembersInjector.injectTaskExecutor(instance, taskQueueProvider.get());
    BaseArticleListFragmentMembersInjector.injectShareHelper(instance, morningAwardViewProvider.get());
    // These three fields are read in ArticleListFragment.onViewCreated, so injection must finish
    // before that point.
    instance.listPresenter = articleListViewProvider.get();
    instance.appCache = appCacheProvider.get();
    instance.eventBusHelper = eventBusHelperProvider.get();
  }

  /**
   * Sets one field from a ready value and leaves the others untouched.
   */
  public static void injectListPresenter(
      ArticleListFragment instance, ArticleListView listPresenter) {
    instance.listPresenter = listPresenter;
  }

  public static void injectAppCache(ArticleListFragment instance, AppCache appCache) {
    instance.appCache = appCache;
  }

  public static void injectEventBusHelper(
      ArticleListFragment instance, EventBusHelper eventBusHelper) {
    instance.eventBusHelper = eventBusHelper;
  }
}
