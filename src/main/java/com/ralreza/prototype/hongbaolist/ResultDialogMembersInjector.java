package com.ralreza.prototype.hongbaolist;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultDialogMembersInjector implements MembersInjector<ResultDialog> {
    private final Provider<MorningAwardView> dialogUi;

    private final Provider<DelayedHandler> libraryAdapter;

    private final Provider<AppCache> baseFragment;

    private final Provider<AppRouter> basePresenter;

    private final Provider<ShareHelper> hardwareInfo;

    public ResultDialogMembersInjector(Provider<MorningAwardView> dialogUi, Provider<DelayedHandler> libraryAdapter, Provider<AppCache> baseFragment, Provider<AppRouter> basePresenter, Provider<ShareHelper> hardwareInfo) {
        this.dialogUi = dialogUi;
        this.libraryAdapter = libraryAdapter;
        this.baseFragment = baseFragment;
        this.basePresenter = basePresenter;
        this.hardwareInfo = hardwareInfo;
    }

    public static MembersInjector<ResultDialog> create(Provider<MorningAwardView> dialogUi, Provider<DelayedHandler> libraryAdapter, Provider<AppCache> baseFragment, Provider<AppRouter> basePresenter, Provider<ShareHelper> hardwareInfo) {
        return new ResultDialogMembersInjector(dialogUi, libraryAdapter, baseFragment, basePresenter, hardwareInfo);
    }

    @Override
    public void injectMembers(ResultDialog instance) {
        injectDialog(instance);
    }

    public void injectDialog(ResultDialog instance) {
        setDialogUi(instance, dialogUi.get());
        setLibraryAdapter(instance, libraryAdapter.get());
        setBaseFragment(instance, baseFragment.get());
        setBasePresenter(instance, basePresenter.get());
        setHardwareInfo(instance, hardwareInfo.get());
    }

    public static void setDialogUi(ResultDialog instance, MorningAwardView dialogUi) {
        instance.dialogUi = dialogUi;
    }

    public static void setLibraryAdapter(ResultDialog instance, DelayedHandler libraryAdapter) {
        instance.libraryAdapter = libraryAdapter;
    }

    public static void setBaseFragment(ResultDialog instance, AppCache baseFragment) {
        instance.baseFragment = baseFragment;
    }

    public static void setBasePresenter(ResultDialog instance, AppRouter basePresenter) {
        instance.basePresenter = basePresenter;
    }

    public static void setHardwareInfo(ResultDialog instance, ShareHelper hardwareInfo) {
        instance.hardwareInfo = hardwareInfo;
    }
}
