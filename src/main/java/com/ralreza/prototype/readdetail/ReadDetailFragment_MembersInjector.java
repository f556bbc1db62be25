/*
 * Fills every injected field of a ReadDetailFragment across three levels of its class hierarchy.
 * The constructor and create only keep the seventeen providers, and dependencies are resolved in
 * injectMembers. That method first sets the BaseFragment fields, then the HybridFragmentX fields,
 * and finally the four fields declared on ReadDetailFragment itself through the static inject
 * methods below. Several providers feed more than one field, so one fragment can hold the same
 * kind of dependency in fields at different levels.
 */
package com.ralreza.prototype.readdetail;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.hybrid.HybridFragmentX_MembersInjector;
import com.ralreza.prototype.ui.presenter.ArticleView;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter.PaymentView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadDetailFragment_MembersInjector implements MembersInjector<ReadDetailFragment> {
  private final Provider<CouponView> activityCtrlerProvider;

  private final Provider<AppRouter> hlRouterProvider;

  private final Provider<AppPrefs> configProvider;

  private final Provider<AppCache> hlCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareUtilsProvider;

  private final Provider<EventBusHelper> msgBusProvider;

  private final Provider<DelayedHandler> lHandlerProvider;

  private final Provider<ActivityStack> activityStackProvider;

  private final Provider<OAuthView> oAuthCtrlerProvider;

  private final Provider<PaymentView> commentCtrlerProvider;

  private final Provider<HttpClient> netModelProvider;

  private final Provider<MorningAwardView> socialCtrlerProvider;

  private final Provider<AvatarView> userInfoCtrlerProvider;

  private final Provider<FeedView> mineCtrlerProvider;

  private final Provider<ArticleView> detailCtrlerProvider;

  private final Provider<ReadDetailContact.Presenter> presenterProvider;

  /**
   * Only stores the providers, with no get() calls, so building the injector does not create any
   * dependency.
   */
  public ReadDetailFragment_MembersInjector(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> hlRouterProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> hlCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<EventBusHelper> msgBusProvider,
      Provider<DelayedHandler> lHandlerProvider,
      Provider<ActivityStack> activityStackProvider,
      Provider<OAuthView> oAuthCtrlerProvider,
      Provider<PaymentView> commentCtrlerProvider,
      Provider<HttpClient> netModelProvider,
      Provider<MorningAwardView> socialCtrlerProvider,
      Provider<AvatarView> userInfoCtrlerProvider,
      Provider<FeedView> mineCtrlerProvider,
      Provider<ArticleView> detailCtrlerProvider,
      Provider<ReadDetailContact.Presenter> presenterProvider) {
    this.activityCtrlerProvider = activityCtrlerProvider;
    this.hlRouterProvider = hlRouterProvider;
    this.configProvider = configProvider;
    this.hlCacheProvider = hlCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareUtilsProvider = shareUtilsProvider;
    this.msgBusProvider = msgBusProvider;
    this.lHandlerProvider = lHandlerProvider;
    this.activityStackProvider = activityStackProvider;
    this.oAuthCtrlerProvider = oAuthCtrlerProvider;
    this.commentCtrlerProvider = commentCtrlerProvider;
    this.netModelProvider = netModelProvider;
    this.socialCtrlerProvider = socialCtrlerProvider;
    this.userInfoCtrlerProvider = userInfoCtrlerProvider;
    this.mineCtrlerProvider = mineCtrlerProvider;
    this.detailCtrlerProvider = detailCtrlerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Same argument order as the constructor. A caller that swaps two providers of the same declared
   * type would compile and wire the wrong fields.
   */
  public static MembersInjector<ReadDetailFragment> create(
      Provider<CouponView> activityCtrlerProvider,
      Provider<AppRouter> hlRouterProvider,
      Provider<AppPrefs> configProvider,
      Provider<AppCache> hlCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareUtilsProvider,
      Provider<EventBusHelper> msgBusProvider,
      Provider<DelayedHandler> lHandlerProvider,
      Provider<ActivityStack> activityStackProvider,
      Provider<OAuthView> oAuthCtrlerProvider,
      Provider<PaymentView> commentCtrlerProvider,
      Provider<HttpClient> netModelProvider,
      Provider<MorningAwardView> socialCtrlerProvider,
      Provider<AvatarView> userInfoCtrlerProvider,
      Provider<FeedView> mineCtrlerProvider,
      Provider<ArticleView> detailCtrlerProvider,
      Provider<ReadDetailContact.Presenter> presenterProvider) {
    return new ReadDetailFragment_MembersInjector(
        activityCtrlerProvider,
        hlRouterProvider,
        configProvider,
        hlCacheProvider,
        imageLoaderProvider,
        shareUtilsProvider,
        msgBusProvider,
        lHandlerProvider,
        activityStackProvider,
        oAuthCtrlerProvider,
        commentCtrlerProvider,
        netModelProvider,
        socialCtrlerProvider,
        userInfoCtrlerProvider,
        mineCtrlerProvider,
        detailCtrlerProvider,
        presenterProvider);
  }

  /**
   * Each line calls get() separately, so a provider used more than once is asked again every time.
   * For example, hlCacheProvider is asked three times: for the BaseFragment cache, the
   * HybridFragmentX cache and this class's cache. Those fields hold one shared object only if that
   * provider returns the same instance each time. The order is base class first and this class
   * last, so a setter further down could overwrite a field written earlier only if the fields were
   * the same.
   */
  @Override
  public void injectMembers(ReadDetailFragment instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, hlRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, hlCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
    // The same cache and router providers already used for the BaseFragment fields are asked again
    // here for the HybridFragmentX copies.
    HybridFragmentX_MembersInjector.injectMHLCache(instance, hlCacheProvider.get());
    HybridFragmentX_MembersInjector.injectMHLRouter(instance, hlRouterProvider.get());
    HybridFragmentX_MembersInjector.injectMMsgBus(instance, msgBusProvider.get());
    HybridFragmentX_MembersInjector.injectMLHandler(instance, lHandlerProvider.get());
    HybridFragmentX_MembersInjector.injectMActivityStack(instance, activityStackProvider.get());
    HybridFragmentX_MembersInjector.injectMOAuthCtrler(instance, oAuthCtrlerProvider.get());
    // activityCtrlerProvider is also used for BaseFragment above, and configProvider is reused at
    // the end of this group.
    HybridFragmentX_MembersInjector.injectMActivityCtrler(instance, activityCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMCommentCtrler(instance, commentCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMNetModel(instance, netModelProvider.get());
    HybridFragmentX_MembersInjector.injectMSocialCtrler(instance, socialCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMUserInfoCtrler(instance, userInfoCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMMineCtrler(instance, mineCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectDetailCtrler(instance, detailCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMConfig(instance, configProvider.get());
    // The four setters for fields declared on ReadDetailFragment run last. lHandler, router and
    // cache reuse providers that the parent classes already consumed.
    injectPresenter(instance, presenterProvider.get());
    injectLHandler(instance, lHandlerProvider.get());
    injectRouter(instance, hlRouterProvider.get());
    injectCache(instance, hlCacheProvider.get());
  }

  /**
   * Public and static so that injection can set the field directly, without an injector instance.
   * A null presenter is stored without a check.
   */
  public static void injectPresenter(
      ReadDetailFragment instance, ReadDetailContact.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the field directly, with no null check or copy.
   */
  public static void injectLHandler(ReadDetailFragment instance, DelayedHandler lHandler) {
    instance.lHandler = lHandler;
  }

  /**
   * Sets the router field on the ReadDetailFragment subclass, separate from the router fields set
   * through the parent-class injectors.
   */
  public static void injectRouter(ReadDetailFragment instance, AppRouter router) {
    instance.router = router;
  }

  /**
   * Sets the subclass's own cache field. The value passed in replaces whatever the field held
   * before.
   */
  public static void injectCache(ReadDetailFragment instance, AppCache cache) {
    instance.cache = cache;
  }
}
