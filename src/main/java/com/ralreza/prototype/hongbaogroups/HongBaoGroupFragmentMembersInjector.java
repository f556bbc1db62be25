/*
 * Supplies the group-screen fragment with its collaborators: six values that the shared base
 * fragment declares, plus the screen's own presenter. The providers are held from construction and
 * read only inside injectFragment, which is where injectMembers delegates. The base setters run
 * first and the presenter is set last, so when the presenter field is assigned, the inherited
 * fields are already filled.
 */
package com.ralreza.prototype.hongbaogroups;

import com.ralreza.library.util.ImageLoader;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppPrefs;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.base.BaseFragment_MembersInjector;
import com.ralreza.prototype.ui.presenter.CouponView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HongBaoGroupFragmentMembersInjector implements MembersInjector<HongBaoGroupFragment> {
    /**
     * Feeds the inherited activityCtrler field. Each of the other providers likewise feeds the
     * field named by its setter call in injectFragment.
     */
    private final Provider<CouponView> activityCtrlerProvider;

    private final Provider<AppRouter> routerProvider;

    private final Provider<AppPrefs> configProvider;

    private final Provider<AppCache> cacheProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    private final Provider<ShareHelper> shareUtilsProvider;

    private final Provider<HongBaoGroupContact.Presenter> presenterProvider;

    /**
     * Keeps the providers without calling them, so building the injector resolves nothing and
     * every dependency is fetched at injection time.
     */
    public HongBaoGroupFragmentMembersInjector(Provider<CouponView> activityCtrlerProvider, Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider, Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ShareHelper> shareUtilsProvider, Provider<HongBaoGroupContact.Presenter> presenterProvider) {
        this.activityCtrlerProvider = activityCtrlerProvider;
        this.routerProvider = routerProvider;
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.shareUtilsProvider = shareUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<HongBaoGroupFragment> create(Provider<CouponView> activityCtrlerProvider, Provider<AppRouter> routerProvider, Provider<AppPrefs> configProvider, Provider<AppCache> cacheProvider, Provider<ImageLoader> imageLoaderProvider, Provider<ShareHelper> shareUtilsProvider, Provider<HongBaoGroupContact.Presenter> presenterProvider) {
        return new HongBaoGroupFragmentMembersInjector(activityCtrlerProvider, routerProvider, configProvider, cacheProvider, imageLoaderProvider, shareUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(HongBaoGroupFragment instance) {
        injectFragment(instance);
    }

    /**
     * Each provider is read exactly once per call. A provider that throws leaves the fragment
     * partly injected, with the fields set before it already in place.
     */
    public void injectFragment(HongBaoGroupFragment instance) {
        BaseFragment_MembersInjector.injectActivityCtrler(instance, activityCtrlerProvider.get());
        BaseFragment_MembersInjector.injectRouter(instance, routerProvider.get());
        BaseFragment_MembersInjector.injectConfig(instance, configProvider.get());
        BaseFragment_MembersInjector.injectCache(instance, cacheProvider.get());
        BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
        BaseFragment_MembersInjector.injectShareUtils(instance, shareUtilsProvider.get());
        setPresenter(instance, presenterProvider.get());
    }

    /**
     * Writes the presenter straight into the fragment field, which therefore cannot be private.
     * Being static, it lets a caller set just this field without building an injector.
     */
    public static void setPresenter(HongBaoGroupFragment instance, HongBaoGroupContact.Presenter presenter) {
        instance.presenter = presenter;
    }
}
