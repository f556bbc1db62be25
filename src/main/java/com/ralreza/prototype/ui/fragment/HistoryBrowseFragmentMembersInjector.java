/*
 * Fills the dependency fields of a HistoryBrowseFragment from ten javax.inject providers, as a
 * Dagger MembersInjector. The constructor and the static create factory only store the providers,
 * and nothing is resolved until injectMembers hands off to injectFields. injectFields first sets
 * the six fields shared with BaseFragment through BaseFragment_MembersInjector, then the
 * fragment's own five fields through the static setters below. The router provider feeds both a
 * base field and the launcher field, so it is asked for a value twice in each injection.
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
import com.ralreza.prototype.ui.presenter.SearchView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryBrowseFragmentMembersInjector implements MembersInjector<HistoryBrowseFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  /**
   * Read twice per injection, once for the base router field and once for launcher, each through
   * its own get() call.
   */
  private final Provider<AppRouter> routerProvider;

  private final Provider<AppPrefs> configProvider;

  private final Provider<AppCache> cacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<SearchView> dataPresenterProvider;

  private final Provider<MessageView> actionPresenterProvider;

  private final Provider<TaskQueue> taskQueueProvider;

  private final Provider<MorningAwardView> sharePresenterProvider;

  /**
   * Dagger's entry point; it runs exactly the same steps as calling injectFields directly.
   */
  @Override
  public void injectMembers(HistoryBrowseFragment instance) {
    injectFields(instance);
  }

  /**
   * Only stores the providers and calls no get(). No argument is checked for null, so a null
   * provider fails later, when injectFields calls get() on it.
   */
  public HistoryBrowseFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider,
        Provider<AppRouter> routerProvider,
        Provider<AppPrefs> configProvider,
        Provider<AppCache> cacheProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<ShareHelper> shareUtilsProvider,
        Provider<SearchView> dataPresenterProvider,
        Provider<MessageView> actionPresenterProvider,
        Provider<TaskQueue> taskQueueProvider,
        Provider<MorningAwardView> sharePresenterProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.dataPresenterProvider = dataPresenterProvider;
    this.actionPresenterProvider = actionPresenterProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.sharePresenterProvider = sharePresenterProvider;
  }

  /**
   * Takes the same arguments in the same order as the constructor and simply calls it.
   */
  public static MembersInjector<HistoryBrowseFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<SearchView> dataPresenterProvider,
      Provider<MessageView> actionPresenterProvider,
      Provider<TaskQueue> taskQueueProvider,
      Provider<MorningAwardView> sharePresenterProvider) {
    return new HistoryBrowseFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, dataPresenterProvider, actionPresenterProvider, taskQueueProvider, sharePresenterProvider);
  }

  /**
   * Base-class fields are set before the fragment's own. If any get() throws, the fields assigned
   * before it stay set and the later ones keep their previous values.
   */
  public void injectFields(HistoryBrowseFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // Second routerProvider.get() call. launcher and the base router field hold the same object
    // only if this provider returns the same instance each time.
    setLauncher(instance, routerProvider.get());
    setDataPresenter(instance, dataPresenterProvider.get());
    setActionPresenter(instance, actionPresenterProvider.get());
    setTaskQueue(instance, taskQueueProvider.get());
    setSharePresenter(instance, sharePresenterProvider.get());
  }

  /**
   * These setters are public and static, so a caller can set one field on any instance without
   * building this injector. They write the fragment's fields directly, so instance must not be
   * null and those fields must be visible within this package.
   */
  public static void setLauncher(HistoryBrowseFragment instance, AppRouter launcher) {
    instance.launcher = launcher;
  }

  public static void setDataPresenter(HistoryBrowseFragment instance, SearchView dataPresenter) {
    instance.dataPresenter = dataPresenter;
  }

  public static void setActionPresenter(HistoryBrowseFragment instance,
      MessageView actionPresenter) {
    instance.actionPresenter = actionPresenter;
  }

  public static void setTaskQueue(HistoryBrowseFragment instance, TaskQueue taskQueue) {
    instance.taskQueue = taskQueue;
  }

  public static void setSharePresenter(HistoryBrowseFragment instance, MorningAwardView sharePresenter) {
    instance.sharePresenter = sharePresenter;
  }
}
