package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.hongbaolist.HongBaoListContact;
import com.ralreza.prototype.network.HttpClient;

public final class AppModuleHongBaoListPresenterFactory {

    /**
     * Forwards to the module; a null presenter is returned unchanged.
     */
    public static HongBaoListContact.Presenter provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler) {
        return instance.provideHongbaoListPresenter(httpClient, delayedHandler);
    }
}
