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
    private final Provider<CouponView> uiDispatcher;

    private final Provider<AppRouter> basePresenter;

    private final Provider<AppPrefs> baseActivity;

    private final Provider<AppCache> baseFragment;

    private final Provider<ImageLoader> libraryEvents;

    private final Provider<ShareHelper> hardwareInfo;

    private final Provider<DelayedHandler> libraryAdapter;

    private final Provider<HongBaoListContact.Presenter> settlementType;

    public HongBaoListFragmentMembersInjector(Provider<CouponView> uiDispatcher, Provider<AppRouter> basePresenter, Provider<AppPrefs> baseActivity, Provider<AppCache> baseFragment, Provider<ImageLoader> libraryEvents, Provider<ShareHelper> hardwareInfo, Provider<DelayedHandler> libraryAdapter, Provider<HongBaoListContact.Presenter> settlementType) {
        this.uiDispatcher = uiDispatcher;
        this.basePresenter = basePresenter;
        this.baseActivity = baseActivity;
        this.baseFragment = baseFragment;
        this.libraryEvents = libraryEvents;
        this.hardwareInfo = hardwareInfo;
        this.libraryAdapter = libraryAdapter;
        this.settlementType = settlementType;
    }

    public static MembersInjector<HongBaoListFragment> create(Provider<CouponView> uiDispatcher, Provider<AppRouter> basePresenter, Provider<AppPrefs> baseActivity, Provider<AppCache> baseFragment, Provider<ImageLoader> libraryEvents, Provider<ShareHelper> hardwareInfo, Provider<DelayedHandler> libraryAdapter, Provider<HongBaoListContact.Presenter> settlementType) {
        return new HongBaoListFragmentMembersInjector(uiDispatcher, basePresenter, baseActivity, baseFragment, libraryEvents, hardwareInfo, libraryAdapter, settlementType);
    }

    @Override
    public void injectMembers(HongBaoListFragment instance) {
        injectFragment(instance);
    }

    public void injectFragment(HongBaoListFragment instance) {
        BaseFragment_MembersInjector.injectActivityCtrler(instance, uiDispatcher.get());
        BaseFragment_MembersInjector.injectRouter(instance, basePresenter.get());
        BaseFragment_MembersInjector.injectConfig(instance, baseActivity.get());
        BaseFragment_MembersInjector.injectCache(instance, baseFragment.get());
        BaseFragment_MembersInjector.injectImageLoader(instance, libraryEvents.get());
        BaseFragment_MembersInjector.injectShareUtils(instance, hardwareInfo.get());
        setLHandler(instance, libraryAdapter.get());
        setSettlementType(instance, settlementType.get());
        setBasePresenter(instance, basePresenter.get());
        setBaseFragment(instance, baseFragment.get());
    }

    public static void setLHandler(HongBaoListFragment instance, DelayedHandler lHandler) {
        instance.lHandler = lHandler;
    }

    public static void setSettlementType(HongBaoListFragment instance, HongBaoListContact.Presenter settlementType) {
        instance.presenter = settlementType;
    }

    public static void setBasePresenter(HongBaoListFragment instance, AppRouter basePresenter) {
        instance.hlRouter = basePresenter;
    }

    public static void setBaseFragment(HongBaoListFragment instance, AppCache baseFragment) {
        instance.hlCache = baseFragment;
    }
}
