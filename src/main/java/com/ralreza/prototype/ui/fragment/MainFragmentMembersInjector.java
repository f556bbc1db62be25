package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.UserView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
  private final Provider<CouponView> uiProvider;

  private final Provider<AppRouter> baseProvider;

  private final Provider<AppPrefs> baseDataProvider;

  private final Provider<AppCache> baseUiProvider;

  private final Provider<ImageLoader> libraryProvider;

  private final Provider<ShareHelper> hostProvider;

  private final Provider<UserView> mainPresenterProvider;

  private final Provider<EventBusHelper> basePresenterProvider;

  private final Provider<FeedView> navigationProvider;

  @Override
  public void injectMembers(MainFragment instance) {
    injectFields(instance);
  }

  public MainFragmentMembersInjector(Provider<CouponView> uiProvider,
        Provider<AppRouter> baseProvider,
        Provider<AppPrefs> baseDataProvider,
        Provider<AppCache> baseUiProvider,
        Provider<ImageLoader> libraryProvider,
        Provider<ShareHelper> hostProvider,
        Provider<UserView> mainPresenterProvider,
        Provider<EventBusHelper> basePresenterProvider,
        Provider<FeedView> navigationProvider) {
    this.uiProvider = uiProvider;
    this.baseProvider = baseProvider;
    this.baseDataProvider = baseDataProvider;
    this.baseUiProvider = baseUiProvider;
    this.libraryProvider = libraryProvider;
    this.hostProvider = hostProvider;
    this.mainPresenterProvider = mainPresenterProvider;
    this.basePresenterProvider = basePresenterProvider;
    this.navigationProvider = navigationProvider;
  }

  public static MembersInjector<MainFragment> create(Provider<CouponView> uiProvider,
      Provider<AppRouter> baseProvider,
      Provider<AppPrefs> baseDataProvider,
      Provider<AppCache> baseUiProvider,
      Provider<ImageLoader> libraryProvider,
      Provider<ShareHelper> hostProvider,
      Provider<UserView> mainPresenterProvider,
      Provider<EventBusHelper> basePresenterProvider,
      Provider<FeedView> navigationProvider) {
    return new MainFragmentMembersInjector(uiProvider, baseProvider, baseDataProvider, baseUiProvider, libraryProvider, hostProvider, mainPresenterProvider, basePresenterProvider, navigationProvider);
  }

  public void injectFields(MainFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, uiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, baseProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, baseDataProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, baseUiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, libraryProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, hostProvider.get());
    setBaseView(instance, baseUiProvider.get());
    setBaseDelegate(instance, baseProvider.get());
    setMainPresenter(instance, mainPresenterProvider.get());
    setBasePresenter(instance, basePresenterProvider.get());
    setNavigation(instance, navigationProvider.get());
  }

  public static void setBaseView(MainFragment instance, AppCache userSession) {
    instance.userSession = userSession;
  }

  public static void setBaseDelegate(MainFragment instance, AppRouter router) {
    instance.router = router;
  }

  public static void setMainPresenter(MainFragment instance, UserView mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  public static void setBasePresenter(MainFragment instance, EventBusHelper eventRegistry) {
    instance.eventRegistry = eventRegistry;
  }

  public static void setNavigation(MainFragment instance, FeedView tabPresenter) {
    instance.tabPresenter = tabPresenter;
  }
}
