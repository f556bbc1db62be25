/*
 * Fills the injectable fields of an ArticleFragment from nine providers through Dagger's
 * MembersInjector interface. The constructor or the static create factory captures the providers.
 * injectMembers then sets the base fragment fields through BaseFragment_MembersInjector, followed
 * by the seven fields this fragment declares. The static inject methods each set one fragment
 * field from a value the caller already holds. The router, prefs, cache and image loader providers
 * each feed both a base field and a fragment field.
 */
package com.ralreza.prototype.ui.fragment;

import com.ralreza.library.storage.KeyValueStore;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CommentView;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleFragmentMembersInjector implements MembersInjector<ArticleFragment> {
  /**
   * Feeds only the base injectActivityCtrler call.
   */
  private final Provider<CouponView> couponViewProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<AppPrefs> appPrefsProvider;

  private final Provider<AppCache> appCacheProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ShareHelper> shareHelperProvider;

  /**
   * Feeds the eventBus field.
   */
  private final Provider<EventBusHelper> eventBusHelperProvider;

  /**
   * Feeds the channelPresenter field, whose declared type is CommentView.
   */
  private final Provider<CommentView> commentViewProvider;

  /**
   * Feeds the keyValueStore field.
   */
  private final Provider<KeyValueStore> keyValueStoreProvider;

  /**
   * Only stores the providers without calling get, so no dependency is built until injectMembers
   * runs.
   */
  public ArticleFragmentMembersInjector(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<CommentView> commentViewProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    this.couponViewProvider = couponViewProvider;
    this.appRouterProvider = appRouterProvider;
    this.appPrefsProvider = appPrefsProvider;
    this.appCacheProvider = appCacheProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.shareHelperProvider = shareHelperProvider;
    this.eventBusHelperProvider = eventBusHelperProvider;
    this.commentViewProvider = commentViewProvider;
    this.keyValueStoreProvider = keyValueStoreProvider;
  }

  /**
   * Does the same as the constructor, but returns the interface type so callers depend only on
   * MembersInjector.
   */
  public static MembersInjector<ArticleFragment> create(
      Provider<CouponView> couponViewProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<AppPrefs> appPrefsProvider,
      Provider<AppCache> appCacheProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ShareHelper> shareHelperProvider,
      Provider<EventBusHelper> eventBusHelperProvider,
      Provider<CommentView> commentViewProvider,
      Provider<KeyValueStore> keyValueStoreProvider) {
    return new ArticleFragmentMembersInjector(
        couponViewProvider,
        appRouterProvider,
        appPrefsProvider,
        appCacheProvider,
        imageLoaderProvider,
        shareHelperProvider,
        eventBusHelperProvider,
        commentViewProvider,
        keyValueStoreProvider);
  }

  @Override
  public void injectMembers(ArticleFragment instance) {
    // Base fields are set before this fragment's own fields, the same order as superclass before
    // subclass.
    BaseFragment_MembersInjector.injectActivityCtrler(instance, couponViewProvider.get());
    BaseFragment_MembersInjector.injectRouter(instance, appRouterProvider.get());
    BaseFragment_MembersInjector.injectConfig(instance, appPrefsProvider.get());
    BaseFragment_MembersInjector.injectCache(instance, appCacheProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectShareUtils(instance, shareHelperProvider.get());
    // Each field gets its own get call from the provider.
    instance.eventBus = eventBusHelperProvider.get();
    // navigator and the base router both come from appRouterProvider through separate get calls,
    // so they are one object only if that provider hands out a shared instance.
    instance.navigator = appRouterProvider.get();
    instance.channelPresenter = commentViewProvider.get();
    instance.keyValueStore = keyValueStoreProvider.get();
    // userStore is typed AppCache and shares its provider with the base injectCache call.
    instance.userStore = appCacheProvider.get();
    instance.appPrefs = appPrefsProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * Sets one field directly from the given value without touching any provider or other field.
   */
  public static void injectEventBus(
      ArticleFragment instance, EventBusHelper eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNavigator(ArticleFragment instance, AppRouter navigator) {
    instance.navigator = navigator;
  }

  public static void injectChannelPresenter(
      ArticleFragment instance, CommentView channelPresenter) {
    instance.channelPresenter = channelPresenter;
  }

  public static void injectKeyValueStore(ArticleFragment instance, KeyValueStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  public static void injectUserStore(ArticleFragment instance, AppCache userStore) {
    instance.userStore = userStore;
  }

  public static void injectAppPrefs(
      ArticleFragment instance, AppPrefs appPrefs) {
    instance.appPrefs = appPrefs;
  }

  public static void injectImageLoader(
      ArticleFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
