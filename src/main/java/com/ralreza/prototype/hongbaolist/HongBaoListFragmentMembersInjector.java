/*
 * Populates the list-screen fragment in two stages: first the six fields of the shared base
 * fragment, then four fields of its own. Those four are a delayed handler, the presenter, and
 * second references to the router and the cache. The providers are stored by the constructor and
 * read only in injectFragment, the single path injectMembers uses. Because routerProvider and
 * cacheProvider are each read twice per injection, hlRouter and hlCache hold the same objects as
 * the base fields only if those providers return a shared instance.
 */
package com.ralreza.prototype.hongbaolist;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HongBaoListFragmentMembersInjector implements MembersInjector<HongBaoListFragment> {
    private final Provider<CouponView> activityCtrlerProvider;

    private final Provider<AppRouter> routerProvider;

    private final Provider<AppPrefs> configProvider;

    private final Provider<AppCache> cacheProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<ShareHelper> shareUtilsProvider;

    /**
     * Source of the fragment's lHandler field. The group fragment injector has no counterpart to
     * this provider.
     */
    private final Provider<DelayedHandler> lHandlerProvider;

    private final Provider<HongBaoListContact.Presenter> presenterProvider;

    public HongBaoListFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider, Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider, Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ShareHelper> shareUtilsProvider, Provider<DelayedHandler> lHandlerProvider, Provider<HongBaoListContact.Presenter> presenterProvider) {
        this.activityCtrlerProvider = activityCtrlerProvider;
        this.routerProvider = routerProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.shareUtilsProvider = shareUtilsProvider;
        this.lHandlerProvider = lHandlerProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HongBaoListFragment> create(Provider<CouponView> activityCtrlerProvider, Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider, Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ShareHelper> shareUtilsProvider, Provider<DelayedHandler> lHandlerProvider, Provider<HongBaoListContact.Presenter> presenterProvider) {
        return new HongBaoListFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, lHandlerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(HongBaoListFragment instance) {
        injectFragment(instance);
    }

    /**
     * Makes ten assignments in a fixed order. If any provider throws, the fields after it are left
     * unassigned by this call.
     */
    public void injectFragment(HongBaoListFragment instance) {
        BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
        BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
        BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
        BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
        BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
        setLHandler(instance, lHandlerProvider.get());
        setPresenter(instance, presenterProvider.get());
        // Reads the router and cache providers again instead of reusing the values passed above.
        // With an unscoped provider, this yields instances distinct from the base fields.
        setHlRouter(instance, routerProvider.get());
        setHlCache(instance, cacheProvider.get());
    }

    /**
     * Each static setter writes a package-visible field directly, so it can be called on its own
     * without an injector instance.
     */
    public static void setLHandler(HongBaoListFragment instance, DelayedHandler lHandler) {
        instance.lHandler = lHandler;
    }

    public static void setPresenter(HongBaoListFragment instance, HongBaoListContact.Presenter presenter) {
        instance.presenter = presenter;
    }

    public static void setHlRouter(HongBaoListFragment instance, AppRouter hlRouter) {
        instance.hlRouter = hlRouter;
    }

    public static void setHlCache(HongBaoListFragment instance, AppCache hlCache) {
        instance.hlCache = hlCache;
    }
}
