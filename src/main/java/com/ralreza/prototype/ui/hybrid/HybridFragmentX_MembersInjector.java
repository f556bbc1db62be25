/*
 * Fills a HybridFragmentX's injectable fields from sixteen javax.inject providers held since
 * construction. injectMembers first hands six values to BaseFragment_MembersInjector for the
 * inherited fields, then assigns fourteen fields declared on the fragment itself through the
 * static helpers below. Four providers feed both layers, so one provider can be asked twice in a
 * single injection. Nothing is fetched until injectMembers runs, and values are fetched again on
 * every call, so injecting the same fragment twice overwrites all of these fields.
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
import com.ralreza.prototype.ui.presenter.MorningAwardView;
import com.ralreza.prototype.ui.presenter.OAuthView;
import com.ralreza.prototype.ui.presenter.PaymentView;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector contract: it never creates the fragment, it only writes into
 * an instance that already exists.
 */
public final class HybridFragmentX_MembersInjector implements MembersInjector<HybridFragmentX> {
  /**
   * Supplies the CouponView; read twice per injection, once for the base-class field and once for
   * mActivityCtrler.
   */
  private final Provider<CouponView> mActivityCtrlerProvider;

  /**
   * Supplies the AppRouter used for both the base router field and mHLRouter.
   */
  private final Provider<AppRouter> mHLRouterAndMRouterProvider;

  /**
   * Supplies the AppPrefs used for both the base config field and mConfig.
   */
  private final Provider<AppPrefs> mConfigProvider;

  /**
   * Supplies the AppCache used for both the base cache field and mHLCache.
   */
  private final Provider<AppCache> mCacheAndMHLCacheProvider;

  /**
   * This and the ShareHelper provider feed only the inherited base-class fields.
   */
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

  private final Provider<ArticleView> detailCtrlerProvider;

  public HybridFragmentX_MembersInjector(
      Provider<CouponView> mActivityCtrlerProvider,
      Provider<AppRouter> mHLRouterAndMRouterProvider,
      Provider<AppPrefs> mConfigProvider,
      Provider<AppCache> mCacheAndMHLCacheProvider,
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
      Provider<ArticleView> detailCtrlerProvider) {
    // Only stores the providers; no get() is called here, so every dependency is resolved later,
    // inside injectMembers.
    this.mActivityCtrlerProvider = mActivityCtrlerProvider;
    this.mHLRouterAndMRouterProvider = mHLRouterAndMRouterProvider;
    this.mConfigProvider = mConfigProvider;
    this.mCacheAndMHLCacheProvider = mCacheAndMHLCacheProvider;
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
    this.detailCtrlerProvider = detailCtrlerProvider;
  }

  /**
   * Static factory that forwards to the constructor; every parameter has a distinct type, so
   * passing providers in the wrong order fails to compile instead of wiring a field to the wrong
   * value.
   */
  public static MembersInjector<HybridFragmentX> create(
      Provider<CouponView> mActivityCtrlerProvider,
      Provider<AppRouter> mHLRouterAndMRouterProvider,
      Provider<AppPrefs> mConfigProvider,
      Provider<AppCache> mCacheAndMHLCacheProvider,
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
      Provider<ArticleView> detailCtrlerProvider) {
    return new HybridFragmentX_MembersInjector(mActivityCtrlerProvider, mHLRouterAndMRouterProvider, mConfigProvider, mCacheAndMHLCacheProvider, mImageLoaderProvider, mShareUtilsProvider, mMsgBusProvider, mLHandlerProvider, mActivityStackProvider, mOAuthCtrlerProvider, mCommentCtrlerProvider, mNetModelProvider, mSocialCtrlerProvider, mUserInfoCtrlerProvider, mMineCtrlerProvider, detailCtrlerProvider);
  }

  @Override
  public void injectMembers(HybridFragmentX instance) {
    // Inherited BaseFragment fields are set first, through the base class's own static helpers,
    // before any field this class declares.
    BaseFragment_MembersInjector.injectActivityCtrler(instance, mActivityCtrlerProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, mHLRouterAndMRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, mConfigProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, mCacheAndMHLCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, mImageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, mShareUtilsProvider.get());
    // This get() is a separate call from the one for the base cache above; under the
    // javax.inject.Provider contract it may return a new instance unless the binding is scoped, so
    // mHLCache and the base cache field are not guaranteed to be the same object. The same holds
    // for mHLRouter, mActivityCtrler and mConfig below.
    injectMHLCache(instance, mCacheAndMHLCacheProvider.get());
    injectMHLRouter(instance, mHLRouterAndMRouterProvider.get());
    injectMMsgBus(instance, mMsgBusProvider.get());
    injectMLHandler(instance, mLHandlerProvider.get());
    injectMActivityStack(instance, mActivityStackProvider.get());
    injectMOAuthCtrler(instance, mOAuthCtrlerProvider.get());
    injectMActivityCtrler(instance, mActivityCtrlerProvider.get());
    injectMCommentCtrler(instance, mCommentCtrlerProvider.get());
    injectMNetModel(instance, mNetModelProvider.get());
    injectMSocialCtrler(instance, mSocialCtrlerProvider.get());
    injectMUserInfoCtrler(instance, mUserInfoCtrlerProvider.get());
    injectMMineCtrler(instance, mMineCtrlerProvider.get());
    injectDetailCtrler(instance, detailCtrlerProvider.get());
    // mConfig is set last; like the other own fields it is a plain assignment, so its position
    // only matters if a provider's get() has side effects.
    injectMConfig(instance, mConfigProvider.get());
  }

  /**
   * Each helper below is a bare field write with no checks: a null instance throws
   * NullPointerException and a null value is stored as is. The target fields must be visible from
   * this package for these assignments to compile.
   */
  public static void injectMHLCache(HybridFragmentX instance, AppCache mHLCache) {
    instance.mHLCache = mHLCache;
  }

  public static void injectMHLRouter(HybridFragmentX instance, AppRouter mHLRouter) {
    instance.mHLRouter = mHLRouter;
  }

  public static void injectMMsgBus(HybridFragmentX instance, EventBusHelper mMsgBus) {
    instance.mMsgBus = mMsgBus;
  }

  public static void injectMLHandler(HybridFragmentX instance, DelayedHandler mLHandler) {
    instance.mLHandler = mLHandler;
  }

  public static void injectMActivityStack(HybridFragmentX instance, ActivityStack mActivityStack) {
    instance.mActivityStack = mActivityStack;
  }

  public static void injectMOAuthCtrler(HybridFragmentX instance, OAuthView mOAuthCtrler) {
    instance.mOAuthCtrler = mOAuthCtrler;
  }

  public static void injectMActivityCtrler(HybridFragmentX instance, CouponView mActivityCtrler) {
    instance.mActivityCtrler = mActivityCtrler;
  }

  public static void injectMCommentCtrler(HybridFragmentX instance, PaymentView mCommentCtrler) {
    instance.mCommentCtrler = mCommentCtrler;
  }

  public static void injectMNetModel(HybridFragmentX instance, HttpClient mNetModel) {
    instance.mNetModel = mNetModel;
  }

  public static void injectMSocialCtrler(HybridFragmentX instance, MorningAwardView mSocialCtrler) {
    instance.mSocialCtrler = mSocialCtrler;
  }

  public static void injectMUserInfoCtrler(HybridFragmentX instance, AvatarView mUserInfoCtrler) {
    instance.mUserInfoCtrler = mUserInfoCtrler;
  }

  public static void injectMMineCtrler(HybridFragmentX instance, FeedView mMineCtrler) {
    instance.mMineCtrler = mMineCtrler;
  }

  public static void injectDetailCtrler(HybridFragmentX instance, ArticleView detailCtrler) {
    instance.detailCtrler = detailCtrler;
  }

  /**
   * Writes the fragment's own mConfig, which is separate from the base-class config field set
   * through BaseFragment_MembersInjector.injectConfig.
   */
  public static void injectMConfig(HybridFragmentX instance, AppPrefs mConfig) {
    instance.mConfig = mConfig;
  }
}
