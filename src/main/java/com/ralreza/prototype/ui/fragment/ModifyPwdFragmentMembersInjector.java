/*
 * Fills the dependency fields of a ModifyPwdFragment from seven providers, as a Dagger
 * MembersInjector. The providers are only stored at construction, and injectMembers resolves them
 * through injectFields. The six BaseFragment fields are set first through
 * BaseFragment_MembersInjector, then modifyPwdPresenter and router through the static setters
 * below. The router provider is the one shared input, feeding both the base router field and the
 * fragment's own router field.
 */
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
  private final Provider<CouponView> activityCtrlerProvider;

  /**
   * Asked for a value twice per injection, for the base router field and for the fragment's router
   * field.
   */
  private final Provider<AppRouter> routerProvider;

  private final Provider<AppPrefs> configProvider;

  private final Provider<AppCache> cacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<FollowView> modifyPwdPresenterProvider;

  /**
   * Dagger's entry point; injectFields does all the work.
   */
  @Override
  public void injectMembers(ModifyPwdFragment instance) {
    injectFields(instance);
  }

  /**
   * Stores the providers without resolving them. No null check is made, so a null provider fails
   * at its get() call inside injectFields.
   */
  public ModifyPwdFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider,
        Provider<AppRouter> routerProvider,
        Provider<AppPrefs> configProvider,
        Provider<AppCache> cacheProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<ShareHelper> shareUtilsProvider,
        Provider<FollowView> modifyPwdPresenterProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.routerProvider = routerProvider;
    this.configProvider = configProvider;
    this.cacheProvider = cacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.modifyPwdPresenterProvider = modifyPwdPresenterProvider;
  }

  /**
   * Mirrors the constructor's argument order and only calls it.
   */
  public static MembersInjector<ModifyPwdFragment> create(Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> routerProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> cacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<FollowView> modifyPwdPresenterProvider) {
    return new ModifyPwdFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, modifyPwdPresenterProvider);
  }

  /**
   * Base fields are set before the fragment's two. If a get() throws partway, the fields set
   * earlier stay assigned.
   */
  public void injectFields(ModifyPwdFragment instance) {
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    com.ralreza.prototype.ui.base.BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    setModifyPwdPresenter(instance, modifyPwdPresenterProvider.get());
    // Second routerProvider.get(). The fragment's router equals the base router field only if the
    // provider returns the same instance on every call.
    setRouter(instance, routerProvider.get());
  }

  /**
   * Public static setters write a single field each. They require a non-null instance and a field
   * visible within this package.
   */
  public static void setModifyPwdPresenter(ModifyPwdFragment instance,
      FollowView modifyPwdPresenter) {
    instance.modifyPwdPresenter = modifyPwdPresenter;
  }

  public static void setRouter(ModifyPwdFragment instance, AppRouter router) {
    instance.router = router;
  }
}
