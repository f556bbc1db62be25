/*
 * Fills the injectable fields of an ArticleDetailFragmentX from seventeen stored providers. The
 * providers are kept when the injector is built and are only resolved inside injectMembers. That
 * method walks the class hierarchy: first the fields reached through BaseFragment_MembersInjector,
 * then those reached through HybridFragmentX_MembersInjector, then the three fields declared on
 * ArticleDetailFragmentX itself. Several providers feed more than one field, and each use makes
 * its own get() call. Those fields therefore hold one shared object only when the provider returns
 * the same instance on every request.
 */
package com.ralreza.prototype.ui.hybrid;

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
import com.ralreza.prototype.ui.presenter.ArticleView;
import com.ralreza.prototype.ui.presenter.AvatarView;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.MessageView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter.PaymentView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleDetailFragmentX_MembersInjector implements MembersInjector<ArticleDetailFragmentX> {
  /**
   * Feeds two fields: the base-class activity controller through injectActivityCtrler and the
   * hybrid-level one through injectMActivityCtrler.
   */
  private final Provider<CouponView> mActivityCtrlerProvider;

  /**
   * Supplies the router twice, once for the base-class router field and once for the hybrid-level
   * mHLRouter field.
   */
  private final Provider<AppRouter> mHLRouterAndMRouterProvider;

  /**
   * Supplies both the base-class config and the hybrid-level mConfig, through two separate get()
   * calls.
   */
  private final Provider<AppPrefs> mConfigProvider;

  /**
   * The most shared provider, with three separate get() calls: it feeds the base cache, the hybrid
   * mHLCache and this class's own mHlCache.
   */
  private final Provider<AppCache> mCacheAndMHLCacheAndMHlCacheProvider;

  private final Provider<ImageLoader> mImageLoaderProvider;

  private final Provider<ShareHelper> mShareUtilsProvider;

  private final Provider<EventBusHelper> mMsgBusProvider;

  private final Provider<DelayedHandler> mLHandlerProvider;

  private final Provider<ActivityStack> mActivityStackProvider;

  private final Provider<OAuthView> mOAuthCtrlerProvider;

  private final Provider<PaymentView> mCommentCtrlerProvider;

  private final Provider<HttpClient> mNetModelProvider;

  private final Provider<MorningAwardView> mSocialCtrlerProvider;

  private final Provider<AvatarView> mUserInfoCtrlerProvider;

  private final Provider<FeedView> mMineCtrlerProvider;

  /**
   * Feeds both the hybrid detailCtrler field and this class's mArticleDetailCtrler.
   */
  private final Provider<ArticleView> detailCtrlerAndMArticleDetailCtrlerProvider;

  private final Provider<MessageView> mOperateCtrlerProvider;

  public ArticleDetailFragmentX_MembersInjector(
      Provider<CouponView> mActivityCtrlerProvider,
      Provider<AppRouter> mHLRouterAndMRouterProvider,
      Provider<AppPrefs> mConfigProvider,
      Provider<AppCache> mCacheAndMHLCacheAndMHlCacheProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<ShareHelper> mShareUtilsProvider,
      Provider<EventBusHelper> mMsgBusProvider,
      Provider<DelayedHandler> mLHandlerProvider,
      Provider<ActivityStack> mActivityStackProvider,
      Provider<OAuthView> mOAuthCtrlerProvider,
      Provider<PaymentView> mCommentCtrlerProvider,
      Provider<HttpClient> mNetModelProvider,
      Provider<MorningAwardView> mSocialCtrlerProvider,
      Provider<AvatarView> mUserInfoCtrlerProvider,
      Provider<FeedView> mMineCtrlerProvider,
      Provider<ArticleView> detailCtrlerAndMArticleDetailCtrlerProvider,
      Provider<MessageView> mOperateCtrlerProvider) {
    // Only stores the providers, so no dependency is created while the injector is being built.
    this.mActivityCtrlerProvider = mActivityCtrlerProvider;
    this.mHLRouterAndMRouterProvider = mHLRouterAndMRouterProvider;
    this.mConfigProvider = mConfigProvider;
    this.mCacheAndMHLCacheAndMHlCacheProvider = mCacheAndMHLCacheAndMHlCacheProvider;
    this.mImageLoaderProvider = mImageLoaderProvider;
    this.mShareUtilsProvider = mShareUtilsProvider;
    this.mMsgBusProvider = mMsgBusProvider;
    this.mLHandlerProvider = mLHandlerProvider;
    this.mActivityStackProvider = mActivityStackProvider;
    this.mOAuthCtrlerProvider = mOAuthCtrlerProvider;
    this.mCommentCtrlerProvider = mCommentCtrlerProvider;
    this.mNetModelProvider = mNetModelProvider;
    this.mSocialCtrlerProvider = mSocialCtrlerProvider;
    this.mUserInfoCtrlerProvider = mUserInfoCtrlerProvider;
    this.mMineCtrlerProvider = mMineCtrlerProvider;
    this.detailCtrlerAndMArticleDetailCtrlerProvider = detailCtrlerAndMArticleDetailCtrlerProvider;
    this.mOperateCtrlerProvider = mOperateCtrlerProvider;
  }

  /**
   * Static factory that does the same as the constructor. Every provider has a distinct type
   * parameter, so passing two of them in swapped positions fails to compile instead of wiring the
   * wrong object.
   */
  public static MembersInjector<ArticleDetailFragmentX> create(
      Provider<CouponView> mActivityCtrlerProvider,
      Provider<AppRouter> mHLRouterAndMRouterProvider,
      Provider<AppPrefs> mConfigProvider,
      Provider<AppCache> mCacheAndMHLCacheAndMHlCacheProvider,
      Provider<ImageLoader> mImageLoaderProvider,
      Provider<ShareHelper> mShareUtilsProvider,
      Provider<EventBusHelper> mMsgBusProvider,
      Provider<DelayedHandler> mLHandlerProvider,
      Provider<ActivityStack> mActivityStackProvider,
      Provider<OAuthView> mOAuthCtrlerProvider,
      Provider<PaymentView> mCommentCtrlerProvider,
      Provider<HttpClient> mNetModelProvider,
      Provider<MorningAwardView> mSocialCtrlerProvider,
      Provider<AvatarView> mUserInfoCtrlerProvider,
      Provider<FeedView> mMineCtrlerProvider,
      Provider<ArticleView> detailCtrlerAndMArticleDetailCtrlerProvider,
      Provider<MessageView> mOperateCtrlerProvider) {
    return new ArticleDetailFragmentX_MembersInjector(
        mActivityCtrlerProvider,
        mHLRouterAndMRouterProvider,
        mConfigProvider,
        mCacheAndMHLCacheAndMHlCacheProvider,
        mImageLoaderProvider,
        mShareUtilsProvider,
        mMsgBusProvider,
        mLHandlerProvider,
        mActivityStackProvider,
        mOAuthCtrlerProvider,
        mCommentCtrlerProvider,
        mNetModelProvider,
        mSocialCtrlerProvider,
        mUserInfoCtrlerProvider,
        mMineCtrlerProvider,
        detailCtrlerAndMArticleDetailCtrlerProvider,
        mOperateCtrlerProvider);
  }

  /**
   * Each call asks every provider again, so two fragments injected by the same injector receive
   * whatever each provider hands out per request. The 23 assignments run in hierarchy order: six
   * base-class setters, then fourteen hybrid-level setters, then this class's three.
   */
  @Override
  public void injectMembers(ArticleDetailFragmentX instance) {
    BaseFragment_MembersInjector.injectActivityCtrler(instance, mActivityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, mHLRouterAndMRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, mConfigProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, mCacheAndMHLCacheAndMHlCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, mImageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, mShareUtilsProvider.get());
    HybridFragmentX_MembersInjector.injectMHLCache(instance, mCacheAndMHLCacheAndMHlCacheProvider.get());
    HybridFragmentX_MembersInjector.injectMHLRouter(instance, mHLRouterAndMRouterProvider.get());
    HybridFragmentX_MembersInjector.injectMMsgBus(instance, mMsgBusProvider.get());
    HybridFragmentX_MembersInjector.injectMLHandler(instance, mLHandlerProvider.get());
    HybridFragmentX_MembersInjector.injectMActivityStack(instance, mActivityStackProvider.get());
    HybridFragmentX_MembersInjector.injectMOAuthCtrler(instance, mOAuthCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMActivityCtrler(instance, mActivityCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMCommentCtrler(instance, mCommentCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMNetModel(instance, mNetModelProvider.get());
    HybridFragmentX_MembersInjector.injectMSocialCtrler(instance, mSocialCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMUserInfoCtrler(instance, mUserInfoCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMMineCtrler(instance, mMineCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectDetailCtrler(instance, detailCtrlerAndMArticleDetailCtrlerProvider.get());
    HybridFragmentX_MembersInjector.injectMConfig(instance, mConfigProvider.get());
    // The last three assignments go through this class's own static setters, because these fields
    // are declared on ArticleDetailFragmentX rather than on its superclasses.
    injectMOperateCtrler(instance, mOperateCtrlerProvider.get());
    injectMArticleDetailCtrler(instance, detailCtrlerAndMArticleDetailCtrlerProvider.get());
    injectMHlCache(instance, mCacheAndMHLCacheAndMHlCacheProvider.get());
  }

  /**
   * Static, so a value can be assigned without an injector instance. The direct field write
   * compiles only because mOperateCtrler is reachable from this package.
   */
  public static void injectMOperateCtrler(ArticleDetailFragmentX instance,
      MessageView mOperateCtrler) {
    instance.mOperateCtrler = mOperateCtrler;
  }

  /**
   * injectMembers passes this setter a second get() from the same provider that also filled the
   * hybrid detailCtrler.
   */
  public static void injectMArticleDetailCtrler(ArticleDetailFragmentX instance,
      ArticleView mArticleDetailCtrler) {
    instance.mArticleDetailCtrler = mArticleDetailCtrler;
  }

  /**
   * ArticleDetailWebViewClient reads mHlCache in its constructor, so that client must be created
   * after this setter runs or it will hold null.
   */
  public static void injectMHlCache(ArticleDetailFragmentX instance, AppCache mHlCache) {
    instance.mHlCache = mHlCache;
  }
}
