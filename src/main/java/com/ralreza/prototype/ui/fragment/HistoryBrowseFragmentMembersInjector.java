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
  private final Provider<CouponView> uiProvider;

  private final Provider<AppRouter> baseProvider;

  private final Provider<AppPrefs> baseDataProvider;

  private final Provider<AppCache> baseUiProvider;

  private final Provider<ImageLoader> libraryProvider;

  private final Provider<ShareHelper> hostProvider;

  private final Provider<SearchView> userProvider;

  private final Provider<MessageView> listProvider;

  private final Provider<TaskQueue> sessionProvider;

  private final Provider<MorningAwardView> routerProvider;

  @Override
  public void injectMembers(HistoryBrowseFragment instance) {
    injectFields(instance);
  }

  public HistoryBrowseFragmentMembersInjector(Provider<CouponView> uiProvider,
        Provider<AppRouter> baseProvider,
        Provider<AppPrefs> baseDataProvider,
        Provider<AppCache> baseUiProvider,
        Provider<ImageLoader> libraryProvider,
        Provider<ShareHelper> hostProvider,
        Provider<SearchView> userProvider,
        Provider<MessageView> listProvider,
        Provider<TaskQueue> sessionProvider,
        Provider<MorningAwardView> routerProvider) {
    this.uiProvider = uiProvider;
    this.baseProvider = baseProvider;
    this.baseDataProvider = baseDataProvider;
    this.baseUiProvider = baseUiProvider;
    this.libraryProvider = libraryProvider;
    this.hostProvider = hostProvider;
    this.userProvider = userProvider;
    this.listProvider = listProvider;
    this.sessionProvider = sessionProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<HistoryBrowseFragment> create(Provider<CouponView> uiProvider,
      Provider<AppRouter> baseProvider,
      Provider<AppPrefs> baseDataProvider,
      Provider<AppCache> baseUiProvider,
      Provider<ImageLoader> libraryProvider,
      Provider<ShareHelper> hostProvider,
      Provider<SearchView> userProvider,
      Provider<MessageView> listProvider,
      Provider<TaskQueue> sessionProvider,
      Provider<MorningAwardView> routerProvider) {
    return new HistoryBrowseFragmentMembersInjector(uiProvider, baseProvider, baseDataProvider, baseUiProvider, libraryProvider, hostProvider, userProvider, listProvider, sessionProvider, routerProvider);
  }

  public void injectFields(HistoryBrowseFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, uiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, baseProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, baseDataProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, baseUiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, libraryProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, hostProvider.get());
    setBaseDelegate(instance, baseProvider.get());
    setListPresenter(instance, userProvider.get());
    setHistoryPresenter(instance, listProvider.get());
    setSessionManager(instance, sessionProvider.get());
    setRouter(instance, routerProvider.get());
  }

  public static void setBaseDelegate(HistoryBrowseFragment instance, AppRouter launcher) {
    instance.launcher = launcher;
  }

  public static void setListPresenter(HistoryBrowseFragment instance, SearchView dataPresenter) {
    instance.dataPresenter = dataPresenter;
  }

  public static void setHistoryPresenter(HistoryBrowseFragment instance,
      MessageView actionPresenter) {
    instance.actionPresenter = actionPresenter;
  }

  public static void setSessionManager(HistoryBrowseFragment instance, TaskQueue browseContext) {
    instance.browseContext = browseContext;
  }

  public static void setRouter(HistoryBrowseFragment instance, MorningAwardView browsePresenter) {
    instance.browsePresenter = browsePresenter;
  }
}
