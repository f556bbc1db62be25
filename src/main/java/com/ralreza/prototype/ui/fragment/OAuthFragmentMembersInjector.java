package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.OAuthView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OAuthFragmentMembersInjector implements MembersInjector<OAuthFragment> {
  private final Provider<CouponView> uiProvider;

  private final Provider<AppRouter> baseProvider;

  private final Provider<AppPrefs> baseDataProvider;

  private final Provider<AppCache> baseUiProvider;

  private final Provider<ImageLoader> libraryProvider;

  private final Provider<ShareHelper> hostProvider;

  private final Provider<OAuthView> oauthPresenterProvider;

  private final Provider<DelayedHandler> accountProvider;

  private final Provider<EventBusHelper> basePresenterProvider;

  @Override
  public void injectMembers(OAuthFragment instance) {
    injectFields(instance);
  }

  public OAuthFragmentMembersInjector(Provider<CouponView> uiProvider,
        Provider<AppRouter> baseProvider,
        Provider<AppPrefs> baseDataProvider,
        Provider<AppCache> baseUiProvider,
        Provider<ImageLoader> libraryProvider,
        Provider<ShareHelper> hostProvider,
        Provider<OAuthView> oauthPresenterProvider,
        Provider<DelayedHandler> accountProvider,
        Provider<EventBusHelper> basePresenterProvider) {
    this.uiProvider = uiProvider;
    this.baseProvider = baseProvider;
    this.baseDataProvider = baseDataProvider;
    this.baseUiProvider = baseUiProvider;
    this.libraryProvider = libraryProvider;
    this.hostProvider = hostProvider;
    this.oauthPresenterProvider = oauthPresenterProvider;
    this.accountProvider = accountProvider;
    this.basePresenterProvider = basePresenterProvider;
  }

  public static MembersInjector<OAuthFragment> create(Provider<CouponView> uiProvider,
      Provider<AppRouter> baseProvider,
      Provider<AppPrefs> baseDataProvider,
      Provider<AppCache> baseUiProvider,
      Provider<ImageLoader> libraryProvider,
      Provider<ShareHelper> hostProvider,
      Provider<OAuthView> oauthPresenterProvider,
      Provider<DelayedHandler> accountProvider,
      Provider<EventBusHelper> basePresenterProvider) {
    return new OAuthFragmentMembersInjector(uiProvider, baseProvider, baseDataProvider, baseUiProvider, libraryProvider, hostProvider, oauthPresenterProvider, accountProvider, basePresenterProvider);
  }

  public void injectFields(OAuthFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, uiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, baseProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, baseDataProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, baseUiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, libraryProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, hostProvider.get());
    setAccountManager(instance, baseProvider.get());
    setOAuthPresenter(instance, oauthPresenterProvider.get());
    setAccountHandler(instance, accountProvider.get());
    setBaseView(instance, baseUiProvider.get());
    setBasePresenter(instance, basePresenterProvider.get());
  }

  public static void setAccountManager(OAuthFragment instance, AppRouter accountManager) {
    instance.accountManager = accountManager;
  }

  public static void setOAuthPresenter(OAuthFragment instance, OAuthView oauthPresenter) {
    instance.oauthPresenter = oauthPresenter;
  }

  public static void setAccountHandler(OAuthFragment instance, DelayedHandler account) {
    instance.account = account;
  }

  public static void setBaseView(OAuthFragment instance, AppCache baseView) {
    instance.baseView = baseView;
  }

  public static void setBasePresenter(OAuthFragment instance, EventBusHelper basePresenter) {
    instance.basePresenter = basePresenter;
  }
}
