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
    private final Provider<CouponView> pageControllerProvider;
    private final Provider<AppRouter> basePresenterProvider;
    private final Provider<AppPrefs> fragmentDataProvider;
    private final Provider<AppCache> sessionProvider;
    private final Provider<ImageLoader> eventBusProvider;
    private final Provider<ShareHelper> configProvider;
    private final Provider<FeedView> navigatorProvider;
    private final Provider<EventBusHelper> statisticsProvider;
    private final Provider<KeyValueStore2> cacheProvider;
    private final Provider<MorningAwardView> userProvider;
    private final Provider<HttpClient> settingsProvider;

    public MineFragmentMembersInjector(
            Provider<CouponView> pageControllerProvider,
            Provider<AppRouter> basePresenterProvider,
            Provider<AppPrefs> fragmentDataProvider,
            Provider<AppCache> sessionProvider,
            Provider<ImageLoader> eventBusProvider,
            Provider<ShareHelper> configProvider,
            Provider<FeedView> navigatorProvider,
            Provider<EventBusHelper> statisticsProvider,
            Provider<KeyValueStore2> cacheProvider,
            Provider<MorningAwardView> userProvider,
            Provider<HttpClient> settingsProvider) {
        this.pageControllerProvider = pageControllerProvider;
        this.basePresenterProvider = basePresenterProvider;
        this.fragmentDataProvider = fragmentDataProvider;
        this.sessionProvider = sessionProvider;
        this.eventBusProvider = eventBusProvider;
        this.configProvider = configProvider;
        this.navigatorProvider = navigatorProvider;
        this.statisticsProvider = statisticsProvider;
        this.cacheProvider = cacheProvider;
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<MineFragment> create(
            Provider<CouponView> pageControllerProvider,
            Provider<AppRouter> basePresenterProvider,
            Provider<AppPrefs> fragmentDataProvider,
            Provider<AppCache> sessionProvider,
            Provider<ImageLoader> eventBusProvider,
            Provider<ShareHelper> configProvider,
            Provider<FeedView> navigatorProvider,
            Provider<EventBusHelper> statisticsProvider,
            Provider<KeyValueStore2> cacheProvider,
            Provider<MorningAwardView> userProvider,
            Provider<HttpClient> settingsProvider) {
        return new MineFragmentMembersInjector(
                pageControllerProvider,
                basePresenterProvider,
                fragmentDataProvider,
                sessionProvider,
                eventBusProvider,
                configProvider,
                navigatorProvider,
                statisticsProvider,
                cacheProvider,
                userProvider,
                settingsProvider
        );
    }

    @Override
    public void injectMembers(MineFragment instance) {
        BaseFragment_MembersInjector.injectActivityCtrler(instance, pageControllerProvider.get());
        BaseFragment_MembersInjector.injectRouter(instance, basePresenterProvider.get());
        BaseFragment_MembersInjector.injectConfig(instance, fragmentDataProvider.get());
        BaseFragment_MembersInjector.injectCache(instance, sessionProvider.get());
        BaseFragment_MembersInjector.injectImageLoader(instance, eventBusProvider.get());
        BaseFragment_MembersInjector.injectShareUtils(instance, configProvider.get());

        injectSessionField(instance, sessionProvider.get());
        injectBaseField(instance, basePresenterProvider.get());
        injectNavigatorField(instance, navigatorProvider.get());
        injectEventBusField(instance, statisticsProvider.get());
        injectDataField(instance, fragmentDataProvider.get());

        injectCacheField(instance, cacheProvider.get());
        injectUserField(instance, userProvider.get());
        injectSettingsField(instance, settingsProvider.get());
    }

    public static void injectSessionField(MineFragment instance, AppCache field) {
        instance.appCache = field;
    }

    public static void injectBaseField(MineFragment instance, AppRouter field) {
        instance.router = field;
    }

    public static void injectNavigatorField(MineFragment instance, FeedView field) {
        instance.feedView = field;
    }

    public static void injectEventBusField(MineFragment instance, EventBusHelper field) {
        instance.eventBusHelper = field;
    }

    public static void injectDataField(MineFragment instance, AppPrefs field) {
        instance.appPrefs = field;
    }

    public static void injectCacheField(MineFragment instance, KeyValueStore2 field) {
        instance.keyValueStore = field;
    }

    public static void injectUserField(MineFragment instance, MorningAwardView field) {
        instance.morningAwardView = field;
    }

    public static void injectSettingsField(MineFragment instance, HttpClient field) {
        instance.httpClient = field;
    }
}
