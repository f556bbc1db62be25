/*
 * Assigns the nine @Inject fields of HLLayerActivity from stored providers. The constructor and
 * create only keep the providers. injectMembers resolves each provider with a fresh get() call and
 * passes the result to a static setter that writes exactly one field. HLLayerActivity reads these
 * fields in onCreate, onResume, registerHandler and its share callbacks, so injection must finish
 * before any of those run.
 */
package com.ralreza.prototype.ui.hybrid;

import com.ralreza.library.core.ActivityStack;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.base.action.ActionManager;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HLLayerActivity_MembersInjector implements MembersInjector<HLLayerActivity> {
  /**
   * One provider per field; unlike the article fragment's injector, no provider here is shared
   * between two fields.
   */
  private final Provider<AppCache> mHLCacheProvider;

  private final Provider<AppRouter> mHLRouterProvider;

  private final Provider<ActivityStack> mActivityStackProvider;

  private final Provider<HttpClient> mNetModelProvider;

  private final Provider<MorningAwardView> mSocialCtrlerProvider;

  private final Provider<ActionManager> mActionManagerProvider;

  private final Provider<EventBusHelper> mMsgBusProvider;

  private final Provider<ShareHelper> mShareUtilsProvider;

  private final Provider<FeedView> mMineCtrlerProvider;

  /**
   * Stores the providers only, so no dependency is created here.
   */
  public HLLayerActivity_MembersInjector(
      Provider<AppCache> mHLCacheProvider,
      Provider<AppRouter> mHLRouterProvider,
      Provider<ActivityStack> mActivityStackProvider,
      Provider<HttpClient> mNetModelProvider,
      Provider<MorningAwardView> mSocialCtrlerProvider,
      Provider<ActionManager> mActionManagerProvider,
      Provider<EventBusHelper> mMsgBusProvider,
      Provider<ShareHelper> mShareUtilsProvider,
      Provider<FeedView> mMineCtrlerProvider) {
    this.mHLCacheProvider = mHLCacheProvider;
    this.mHLRouterProvider = mHLRouterProvider;
    this.mActivityStackProvider = mActivityStackProvider;
    this.mNetModelProvider = mNetModelProvider;
    this.mSocialCtrlerProvider = mSocialCtrlerProvider;
    this.mActionManagerProvider = mActionManagerProvider;
    this.mMsgBusProvider = mMsgBusProvider;
    this.mShareUtilsProvider = mShareUtilsProvider;
    this.mMineCtrlerProvider = mMineCtrlerProvider;
  }

  /**
   * Factory that matches the constructor's parameter order. The nine type parameters all differ,
   * so a swapped argument is a compile error.
   */
  public static MembersInjector<HLLayerActivity> create(
      Provider<AppCache> mHLCacheProvider,
      Provider<AppRouter> mHLRouterProvider,
      Provider<ActivityStack> mActivityStackProvider,
      Provider<HttpClient> mNetModelProvider,
      Provider<MorningAwardView> mSocialCtrlerProvider,
      Provider<ActionManager> mActionManagerProvider,
      Provider<EventBusHelper> mMsgBusProvider,
      Provider<ShareHelper> mShareUtilsProvider,
      Provider<FeedView> mMineCtrlerProvider) {
    return new HLLayerActivity_MembersInjector(
        mHLCacheProvider,
        mHLRouterProvider,
        mActivityStackProvider,
        mNetModelProvider,
        mSocialCtrlerProvider,
        mActionManagerProvider,
        mMsgBusProvider,
        mShareUtilsProvider,
        mMineCtrlerProvider);
  }

  /**
   * Each call resolves all nine providers again. Every setter writes a different field, so no
   * assignment overwrites another.
   */
  @Override
  public void injectMembers(HLLayerActivity instance) {
    injectMHLCache(instance, mHLCacheProvider.get());
    injectMHLRouter(instance, mHLRouterProvider.get());
    injectMActivityStack(instance, mActivityStackProvider.get());
    injectMNetModel(instance, mNetModelProvider.get());
    injectMSocialCtrler(instance, mSocialCtrlerProvider.get());
    injectMActionManager(instance, mActionManagerProvider.get());
    injectMMsgBus(instance, mMsgBusProvider.get());
    injectMShareUtils(instance, mShareUtilsProvider.get());
    injectMMineCtrler(instance, mMineCtrlerProvider.get());
  }

  /**
   * Each setter is public static, so a field can be assigned directly with an already-resolved
   * value. Each one writes a package-visible field of HLLayerActivity with no null check.
   */
  public static void injectMHLCache(HLLayerActivity instance, AppCache mHLCache) {
    instance.mHLCache = mHLCache;
  }

  public static void injectMHLRouter(HLLayerActivity instance, AppRouter mHLRouter) {
    instance.mHLRouter = mHLRouter;
  }

  public static void injectMActivityStack(HLLayerActivity instance, ActivityStack mActivityStack) {
    instance.mActivityStack = mActivityStack;
  }

  /**
   * mNetModel becomes the client passed to RequestHandler for the startRequest bridge call.
   */
  public static void injectMNetModel(HLLayerActivity instance, HttpClient mNetModel) {
    instance.mNetModel = mNetModel;
  }

  /**
   * mSocialCtrler is bound to the activity in onCreate and unbound in onDestroy. It also backs the
   * openShareToolbar and share handlers.
   */
  public static void injectMSocialCtrler(HLLayerActivity instance,
      MorningAwardView mSocialCtrler) {
    instance.mSocialCtrler = mSocialCtrler;
  }

  public static void injectMActionManager(HLLayerActivity instance,
      ActionManager mActionManager) {
    instance.mActionManager = mActionManager;
  }

  public static void injectMMsgBus(HLLayerActivity instance, EventBusHelper mMsgBus) {
    instance.mMsgBus = mMsgBus;
  }

  public static void injectMShareUtils(HLLayerActivity instance, ShareHelper mShareUtils) {
    instance.mShareUtils = mShareUtils;
  }

  /**
   * mMineCtrler backs the refreshUser bridge handler.
   */
  public static void injectMMineCtrler(HLLayerActivity instance, FeedView mMineCtrler) {
    instance.mMineCtrler = mMineCtrler;
  }
}
