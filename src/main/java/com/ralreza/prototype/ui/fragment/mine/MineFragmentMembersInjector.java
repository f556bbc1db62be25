/*
 * Performs Dagger member injection into MineFragment. The constructor, or create, stores one
 * Provider per dependency without resolving any of them. injectMembers then calls get on each
 * provider and assigns the results, first the fields declared on the base fragment through
 * BaseFragment_MembersInjector and then the fragment's own fields through the static inject
 * methods. Those static methods write the fragment's fields directly and can also be called on
 * their own.
 */
package com.ralreza.prototype.ui.fragment.mine;

import com.ralreza.library.storage.KeyValueStore2;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;
import com.ralreza.prototype.ui.presenter.FeedView;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineFragmentMembersInjector implements MembersInjector<MineFragment> {
    /**
     * Supplies the base fragment's activityCtrler field; the name follows that field, not the
     * CouponView type.
     */
    private final Provider<CouponView> activityCtrlerProvider;
    private final Provider<AppRouter> routerProvider;
    private final Provider<AppPrefs> appPrefsProvider;
    private final Provider<AppCache> appCacheProvider;
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<ShareHelper> shareUtilsProvider;
    private final Provider<FeedView> feedViewProvider;
    private final Provider<EventBusHelper> eventBusHelperProvider;
    private final Provider<KeyValueStore2> keyValueStoreProvider;
    private final Provider<MorningAwardView> morningAwardViewProvider;
    private final Provider<HttpClient> httpClientProvider;

    /**
     * Providers are stored unresolved, so no dependency is created until injectMembers runs.
     */
    public MineFragmentMembersInjector(
            Provider<CouponView> activityCtrlerProvider,
            Provider<AppRouter> routerProvider,
            Provider<AppPrefs> appPrefsProvider,
            Provider<AppCache> appCacheProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ShareHelper> shareUtilsProvider,
            Provider<FeedView> feedViewProvider,
            Provider<EventBusHelper> eventBusHelperProvider,
            Provider<KeyValueStore2> keyValueStoreProvider,
            Provider<MorningAwardView> morningAwardViewProvider,
            Provider<HttpClient> httpClientProvider) {
        this.activityCtrlerProvider = activityCtrlerProvider;
        this.routerProvider = routerProvider;
        this.appPrefsProvider = appPrefsProvider;
        this.appCacheProvider = appCacheProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.shareUtilsProvider = shareUtilsProvider;
        this.feedViewProvider = feedViewProvider;
        this.eventBusHelperProvider = eventBusHelperProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.morningAwardViewProvider = morningAwardViewProvider;
        this.httpClientProvider = httpClientProvider;
    }

    /**
     * Static factory equivalent to the constructor, returning the instance typed as the
     * MembersInjector interface.
     */
    public static MembersInjector<MineFragment> create(
            Provider<CouponView> activityCtrlerProvider,
            Provider<AppRouter> routerProvider,
            Provider<AppPrefs> appPrefsProvider,
            Provider<AppCache> appCacheProvider,
            Provider<ImageLoader> imageLoaderProvider,
            Provider<ShareHelper> shareUtilsProvider,
            Provider<FeedView> feedViewProvider,
            Provider<EventBusHelper> eventBusHelperProvider,
            Provider<KeyValueStore2> keyValueStoreProvider,
            Provider<MorningAwardView> morningAwardViewProvider,
            Provider<HttpClient> httpClientProvider) {
        return new MineFragmentMembersInjector(
                activityCtrlerProvider,
                routerProvider,
                appPrefsProvider,
                appCacheProvider,
                imageLoaderProvider,
                shareUtilsProvider,
                feedViewProvider,
                eventBusHelperProvider,
                keyValueStoreProvider,
                morningAwardViewProvider,
                httpClientProvider
        );
    }

    @Override
    public void injectMembers(MineFragment instance) {
        // Inherited fields are filled first, then MineFragment's own fields below.
        BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
        BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
        BaseFragment_MembersInjector.injectConfig(instance, appPrefsProvider.get());
        BaseFragment_MembersInjector.injectCache(instance, appCacheProvider.get());
        BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());

        // appCacheProvider, routerProvider and appPrefsProvider are each asked a second time here.
        // Whether the base-class field and this field get the same object depends on how those
        // providers are scoped, since an unscoped provider returns a new instance on every get.
        injectAppCache(instance, appCacheProvider.get());
        injectRouter(instance, routerProvider.get());
        injectFeedView(instance, feedViewProvider.get());
        injectEventBusHelper(instance, eventBusHelperProvider.get());
        injectAppPrefs(instance, appPrefsProvider.get());

        // No setter here depends on another; each only assigns a single field, so their order
        // carries no meaning.
        injectKeyValueStore(instance, keyValueStoreProvider.get());
        injectMorningAwardView(instance, morningAwardViewProvider.get());
        injectHttpClient(instance, httpClientProvider.get());
    }

    /**
     * Plain field assignment with no null check, so a null from a provider is stored as it is.
     */
    public static void injectAppCache(MineFragment instance, AppCache field) {
        instance.appCache = field;
    }

    public static void injectRouter(MineFragment instance, AppRouter field) {
        instance.router = field;
    }

    public static void injectFeedView(MineFragment instance, FeedView field) {
        instance.feedView = field;
    }

    public static void injectEventBusHelper(MineFragment instance, EventBusHelper field) {
        instance.eventBusHelper = field;
    }

    public static void injectAppPrefs(MineFragment instance, AppPrefs field) {
        instance.appPrefs = field;
    }

    public static void injectKeyValueStore(MineFragment instance, KeyValueStore2 field) {
        instance.keyValueStore = field;
    }

    public static void injectMorningAwardView(MineFragment instance, MorningAwardView field) {
        instance.morningAwardView = field;
    }

    public static void injectHttpClient(MineFragment instance, HttpClient field) {
        instance.httpClient = field;
    }
}
