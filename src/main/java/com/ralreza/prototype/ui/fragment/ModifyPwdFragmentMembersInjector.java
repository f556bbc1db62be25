package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FollowView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ModifyPwdFragmentMembersInjector implements MembersInjector<ModifyPwdFragment> {
  private final Provider<CouponView> uiProvider;

  private final Provider<AppRouter> baseProvider;

  private final Provider<AppPrefs> baseDataProvider;

  private final Provider<AppCache> baseUiProvider;

  private final Provider<ImageLoader> libraryProvider;

  private final Provider<ShareHelper> hostProvider;

  private final Provider<FollowView> modifyPwdPresenterProvider;

  @Override
  public void injectMembers(ModifyPwdFragment instance) {
    injectFields(instance);
  }

  public ModifyPwdFragmentMembersInjector(Provider<CouponView> uiProvider,
        Provider<AppRouter> baseProvider,
        Provider<AppPrefs> baseDataProvider,
        Provider<AppCache> baseUiProvider,
        Provider<ImageLoader> libraryProvider,
        Provider<ShareHelper> hostProvider,
        Provider<FollowView> modifyPwdPresenterProvider) {
    this.uiProvider = uiProvider;
    this.baseProvider = baseProvider;
    this.baseDataProvider = baseDataProvider;
    this.baseUiProvider = baseUiProvider;
    this.libraryProvider = libraryProvider;
    this.hostProvider = hostProvider;
    this.modifyPwdPresenterProvider = modifyPwdPresenterProvider;
  }

  public static MembersInjector<ModifyPwdFragment> create(Provider<CouponView> uiProvider,
      Provider<AppRouter> baseProvider,
      Provider<AppPrefs> baseDataProvider,
      Provider<AppCache> baseUiProvider,
      Provider<ImageLoader> libraryProvider,
      Provider<ShareHelper> hostProvider,
      Provider<FollowView> modifyPwdPresenterProvider) {
    return new ModifyPwdFragmentMembersInjector(uiProvider, baseProvider, baseDataProvider, baseUiProvider, libraryProvider, hostProvider, modifyPwdPresenterProvider);
  }

  public void injectFields(ModifyPwdFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, uiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, baseProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, baseDataProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, baseUiProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, libraryProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, hostProvider.get());
    setModifyPwdPresenter(instance, modifyPwdPresenterProvider.get());
    setBaseDelegate(instance, baseProvider.get());
  }

  public static void setModifyPwdPresenter(ModifyPwdFragment instance,
      FollowView modifyPwdPresenter) {
    instance.modifyPwdPresenter = modifyPwdPresenter;
  }

  public static void setBaseDelegate(ModifyPwdFragment instance, AppRouter router) {
    instance.router = router;
  }
}
