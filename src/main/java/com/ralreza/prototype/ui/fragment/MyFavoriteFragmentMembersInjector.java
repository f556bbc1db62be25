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
  private final Provider<CouponView> uiProvider;

  private final Provider<AppRouter> baseProvider;

  private final Provider<AppPrefs> baseDataProvider;

  private final Provider<AppCache> baseUiProvider;

  private final Provider<ImageLoader> libraryProvider;

  private final Provider<ShareHelper> hostProvider;

  private final Provider<ShareView> favoritePresenterProvider;

  private final Provider<MessageView> listProvider;

  private final Provider<TaskQueue> sessionProvider;

  private final Provider<MorningAwardView> routerProvider;

  @Override
  public void injectMembers(MyFavoriteFragment instance) {
    injectFields(instance);
  }

  public MyFavoriteFragmentMembersInjector(Provider<CouponView> uiProvider,
        Provider<AppRouter> baseProvider,
        Provider<AppPrefs> baseDataProvider,
        Provider<AppCache> baseUiProvider,
        Provider<ImageLoader> libraryProvider,
        Provider<ShareHelper> hostProvider,
        Provider<ShareView> favoritePresenterProvider,
        Provider<MessageView> listProvider,
        Provider<TaskQueue> sessionProvider,
        Provider<MorningAwardView> routerProvider) {
    this.uiProvider = uiProvider;
    this.baseProvider = baseProvider;
    this.baseDataProvider = baseDataProvider;
    this.baseUiProvider = baseUiProvider;
    this.libraryProvider = libraryProvider;
    this.hostProvider = hostProvider;
    this.favoritePresenterProvider = favoritePresenterProvider;
    this.listProvider = listProvider;
    this.sessionProvider = sessionProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<MyFavoriteFragment> create(Provider<CouponView> uiProvider,
      Provider<AppRouter> baseProvider,
      Provider<AppPrefs> baseDataProvider,
      Provider<AppCache> baseUiProvider,
      Provider<ImageLoader> libraryProvider,
      Provider<ShareHelper> hostProvider,
      Provider<ShareView> favoritePresenterProvider,
      Provider<MessageView> listProvider,
      Provider<TaskQueue> sessionProvider,
      Provider<MorningAwardView> routerProvider) {
    return new MyFavoriteFragmentMembersInjector(uiProvider, baseProvider, baseDataProvider, baseUiProvider, libraryProvider, hostProvider, favoritePresenterProvider, listProvider, sessionProvider, routerProvider);
  }

  public void injectFields(MyFavoriteFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, uiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, baseProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, baseDataProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, baseUiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, libraryProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, hostProvider.get());
    setFavoritePresenter(instance, favoritePresenterProvider.get());
    setListPresenter(instance, listProvider.get());
    setBaseDelegate(instance, baseProvider.get());
    setBaseView(instance, baseUiProvider.get());
    setSessionManager(instance, sessionProvider.get());
    setRouter(instance, routerProvider.get());
  }

  public static void setFavoritePresenter(MyFavoriteFragment instance,
      ShareView favoritePresenter) {
    instance.favoritePresenter = favoritePresenter;
  }

  public static void setListPresenter(MyFavoriteFragment instance, MessageView listPresenter) {
    instance.listPresenter = listPresenter;
  }

  public static void setBaseDelegate(MyFavoriteFragment instance, AppRouter router) {
    instance.router = router;
  }

  public static void setBaseView(MyFavoriteFragment instance, AppCache baseView) {
    instance.baseView = baseView;
  }

  public static void setSessionManager(MyFavoriteFragment instance, TaskQueue sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void setRouter(MyFavoriteFragment instance, MorningAwardView favoriteRouter) {
    instance.favoriteRouter = favoriteRouter;
  }
}
