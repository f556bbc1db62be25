package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.ReplyView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileLoginFragmentMembersInjector implements MembersInjector<MobileLoginFragment> {
  private final Provider<CouponView> uiProvider;

  private final Provider<AppRouter> baseProvider;

  private final Provider<AppPrefs> baseDataProvider;

  private final Provider<AppCache> baseUiProvider;

  private final Provider<ImageLoader> libraryProvider;

  private final Provider<ShareHelper> hostProvider;

  private final Provider<ReplyView> loginPresenterProvider;

  @Override
  public void injectMembers(MobileLoginFragment instance) {
    injectFields(instance);
  }

  public MobileLoginFragmentMembersInjector(Provider<CouponView> uiProvider,
        Provider<AppRouter> baseProvider,
        Provider<AppPrefs> baseDataProvider,
        Provider<AppCache> baseUiProvider,
        Provider<ImageLoader> libraryProvider,
        Provider<ShareHelper> hostProvider,
        Provider<ReplyView> loginPresenterProvider) {
    this.uiProvider = uiProvider;
    this.baseProvider = baseProvider;
    this.baseDataProvider = baseDataProvider;
    this.baseUiProvider = baseUiProvider;
    this.libraryProvider = libraryProvider;
    this.hostProvider = hostProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<MobileLoginFragment> create(Provider<CouponView> uiProvider,
      Provider<AppRouter> baseProvider,
      Provider<AppPrefs> baseDataProvider,
      Provider<AppCache> baseUiProvider,
      Provider<ImageLoader> libraryProvider,
      Provider<ShareHelper> hostProvider,
      Provider<ReplyView> loginPresenterProvider) {
    return new MobileLoginFragmentMembersInjector(uiProvider, baseProvider, baseDataProvider, baseUiProvider, libraryProvider, hostProvider, loginPresenterProvider);
  }

  public void injectFields(MobileLoginFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, uiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, baseProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, baseDataProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, baseUiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, libraryProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, hostProvider.get());
    setLoginPresenter(instance, loginPresenterProvider.get());
    setBaseDelegate(instance, baseProvider.get());
    setBaseView(instance, baseUiProvider.get());
  }

  public static void setLoginPresenter(MobileLoginFragment instance, ReplyView loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void setBaseDelegate(MobileLoginFragment instance, AppRouter router) {
    instance.router = router;
  }

  public static void setBaseView(MobileLoginFragment instance, AppCache userSession) {
    instance.userSession = userSession;
  }
}
