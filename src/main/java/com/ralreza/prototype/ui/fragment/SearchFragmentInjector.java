/*
 * Injects a SearchFragment across three levels from ten Providers. The stages run in order:
 * base-fragment fields through BaseFragment_MembersInjector, then article-list base fields through
 * BaseArticleListFragmentMembersInjector, then SearchFragment's own four fields through the static
 * setters below. Several providers feed more than one level, so one injection can leave the same
 * kind of object in several fields.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.TaskQueue;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.NoticeView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragmentInjector implements MembersInjector<SearchFragment> {
  private final Provider<CouponView> activityCtrlerProvider;
  /**
   * Read three times per injection: base router, article-list router and this class's router.
   */
  private final Provider<AppRouter> routerProvider;
  private final Provider<AppPrefs> configProvider;
  /**
   * Read three times per injection: base cache, article-list injectAppConfig and this class's
   * cache.
   */
  private final Provider<AppCache> cacheProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<ShareHelper> shareUtilsProvider;
  private final Provider<TaskQueue> taskQueueProvider;
  private final Provider<MorningAwardView> awardViewProvider;
  private final Provider<NoticeView> noticeViewProvider;
  private final Provider<KeyValueStore2> storeProvider;
  
  /**
   * Stored without validation. A null provider throws only when injectSearchFragment calls get on
   * it.
   */
  public SearchFragmentInjector(final Provider<CouponView> activityCtrlerProvider, final Provider<AppRouter> routerProvider, final Provider<AppPrefs> configProvider, final Provider<AppCache> cacheProvider, final Provider<ImageLoader> imageLoaderProvider, final Provider<ShareHelper> shareUtilsProvider, final Provider<TaskQueue> taskQueueProvider, final Provider<MorningAwardView> awardViewProvider, final Provider<NoticeView> noticeViewProvider, final Provider<KeyValueStore2> storeProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.awardViewProvider = awardViewProvider;
    this.noticeViewProvider = noticeViewProvider;
    this.storeProvider = storeProvider;
  }

  /**
   * Same result as the constructor, exposed through the MembersInjector type.
   */
  public static MembersInjector<SearchFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider, Provider<TaskQueue> taskQueueProvider,
      Provider<MorningAwardView> awardViewProvider, Provider<NoticeView> noticeViewProvider,
      Provider<KeyValueStore2> storeProvider) {  
    return new SearchFragmentInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, taskQueueProvider, awardViewProvider, noticeViewProvider, storeProvider);
  }

  @Override
  public void injectMembers(final SearchFragment instance) {  
    // The interface method forwards to the typed one.
    injectSearchFragment(instance);
  }

  /**
   * Fourteen get calls in all: six base, four article-list and four own. With unscoped bindings,
   * router and cache each yield three separate objects per fragment, one per level.
   */
  public void injectSearchFragment(final SearchFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // Second stage: the article-list base class receives its values after the base fragment and
    // before SearchFragment's own fields.
    BaseArticleListFragmentMembersInjector.injectRouter(instance, routerProvider.get());
    BaseArticleListFragmentMembersInjector.injectAppConfig(instance, cacheProvider.get());
    // Only the article-list stage uses taskQueueProvider; nothing else in this class reads it.
    BaseArticleListFragmentMembersInjector.injectTaskExecutor(instance, taskQueueProvider.get());
    // injectShareHelper is given the value from awardViewProvider, not shareUtilsProvider.
    BaseArticleListFragmentMembersInjector.injectShareHelper(instance, awardViewProvider.get());
    setCache(instance, cacheProvider.get());
    setNoticeView(instance, noticeViewProvider.get());
    setRouter(instance, routerProvider.get());
    setStore(instance, storeProvider.get());
  }
  
  /**
   * Static setters assign the field directly, with no null check and no injector instance needed.
   */
  public static void setCache(final SearchFragment instance, final AppCache cache) {
    instance.cache = cache;
  }
  
  public static void setNoticeView(final SearchFragment instance, final NoticeView noticeView) {
    instance.noticeView = noticeView;
  }
  
  public static void setRouter(final SearchFragment instance, final AppRouter router) {
    instance.router = router;
  }
  
  public static void setStore(final SearchFragment instance, final KeyValueStore2 store) {
    instance.store = store;
  }
}
