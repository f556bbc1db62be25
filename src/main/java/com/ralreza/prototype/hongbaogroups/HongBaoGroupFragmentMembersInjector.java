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
    private final Provider<CouponView> uiDispatcher;

    private final Provider<AppRouter> baseComponent;

    private final Provider<AppPrefs> baseActivity;

    private final Provider<AppCache> baseFragment;

    private final Provider<ImageLoader> libraryEvents;

    private final Provider<ShareHelper> hardwareInfo;

    private final Provider<HongBaoGroupContact.Presenter> orderType;

    public HongBaoGroupFragmentMembersInjector(Provider<CouponView> uiDispatcher, Provider<AppRouter> baseComponent, Provider<AppPrefs> baseActivity, Provider<AppCache> baseFragment, Provider<ImageLoader> libraryEvents, Provider<ShareHelper> hardwareInfo, Provider<HongBaoGroupContact.Presenter> orderType) {
        this.uiDispatcher = uiDispatcher;
        this.baseComponent = baseComponent;
        this.baseActivity = baseActivity;
        this.baseFragment = baseFragment;
        this.libraryEvents = libraryEvents;
        this.hardwareInfo = hardwareInfo;
        this.orderType = orderType;
    }

    public static MembersInjector<HongBaoGroupFragment> create(Provider<CouponView> uiDispatcher, Provider<AppRouter> baseComponent, Provider<AppPrefs> baseActivity, Provider<AppCache> baseFragment, Provider<ImageLoader> libraryEvents, Provider<ShareHelper> hardwareInfo, Provider<HongBaoGroupContact.Presenter> orderType) {
        return new HongBaoGroupFragmentMembersInjector(uiDispatcher, baseComponent, baseActivity, baseFragment, libraryEvents, hardwareInfo, orderType);
    }

    @Override
    public void injectMembers(HongBaoGroupFragment instance) {
        injectFragment(instance);
    }

    public void injectFragment(HongBaoGroupFragment instance) {
        BaseFragment_MembersInjector.injectActivityCtrler(instance, uiDispatcher.get());
        BaseFragment_MembersInjector.injectRouter(instance, baseComponent.get());
        BaseFragment_MembersInjector.injectConfig(instance, baseActivity.get());
        BaseFragment_MembersInjector.injectCache(instance, baseFragment.get());
        BaseFragment_MembersInjector.injectImageLoader(instance, libraryEvents.get());
        BaseFragment_MembersInjector.injectShareUtils(instance, hardwareInfo.get());
        setOrderType(instance, orderType.get());
    }

    public static void setOrderType(HongBaoGroupFragment instance, HongBaoGroupContact.Presenter orderType) {
        instance.presenter = orderType;
    }
}
