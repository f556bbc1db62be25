/*
 * Supplies the result dialog with five collaborators: a share presenter, a delayed handler, the
 * app cache, the router and a share helper. Unlike the fragment injectors, it uses no base-class
 * setters; every field is set by its own static method in this class. The constructor only stores
 * the providers. injectDialog, reached through injectMembers, reads each provider once and assigns
 * the values in the order the fields are declared.
 */
package com.ralreza.prototype.hongbaolist;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.AppRouter;
import com.ralreza.prototype.helper.ShareHelper;
import com.ralreza.prototype.ui.presenter.MorningAwardView;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResultDialogMembersInjector implements MembersInjector<ResultDialog> {
    private final Provider<MorningAwardView> sharePresenter;

    private final Provider<DelayedHandler> handler;

    private final Provider<AppCache> appCache;

    private final Provider<AppRouter> router;

    private final Provider<ShareHelper> shareHelper;

    public ResultDialogMembersInjector(Provider<MorningAwardView> sharePresenter, Provider<DelayedHandler> handler, Provider<AppCache> appCache, Provider<AppRouter> router, Provider<ShareHelper> shareHelper) {
        this.sharePresenter = sharePresenter;
        this.handler = handler;
        this.appCache = appCache;
        this.router = router;
        this.shareHelper = shareHelper;
    }

    public static MembersInjector<ResultDialog> create(Provider<MorningAwardView> sharePresenter, Provider<DelayedHandler> handler, Provider<AppCache> appCache, Provider<AppRouter> router, Provider<ShareHelper> shareHelper) {
        return new ResultDialogMembersInjector(sharePresenter, handler, appCache, router, shareHelper);
    }

    @Override
    public void injectMembers(ResultDialog instance) {
        injectDialog(instance);
    }

    /**
     * If a provider throws, the fields after it keep whatever value they held before this call.
     */
    public void injectDialog(ResultDialog instance) {
        setSharePresenter(instance, sharePresenter.get());
        setHandler(instance, handler.get());
        setAppCache(instance, appCache.get());
        setRouter(instance, router.get());
        setShareHelper(instance, shareHelper.get());
    }

    /**
     * Assigns the field directly, so the field must be visible within this package. The setters
     * below follow the same pattern for their own fields.
     */
    public static void setSharePresenter(ResultDialog instance, MorningAwardView sharePresenter) {
        instance.sharePresenter = sharePresenter;
    }

    public static void setHandler(ResultDialog instance, DelayedHandler handler) {
        instance.handler = handler;
    }

    public static void setAppCache(ResultDialog instance, AppCache appCache) {
        instance.appCache = appCache;
    }

    public static void setRouter(ResultDialog instance, AppRouter router) {
        instance.router = router;
    }

    public static void setShareHelper(ResultDialog instance, ShareHelper shareHelper) {
        instance.shareHelper = shareHelper;
    }
}
