package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.hongbaogroups.HongBaoGroupContact;
import com.ralreza.prototype.network.HttpClient;

public final class AppModuleHongBaoGroupPresenterFactory {

    /**
     * Forwards to the module; a null presenter is returned unchanged.
     */
    public static HongBaoGroupContact.Presenter provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler) {
        return instance.provideHongbaoGroupsPresenter(httpClient, delayedHandler);
    }
}
