package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.readdetail.ReadDetailContact;

public final class AppModuleReadDetailPresenterFactory {

    /**
     * Returns provideReadDetailPresenter's result unchanged; unlike the Factory classes, there is
     * no null check.
     */
    public static ReadDetailContact.Presenter provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler) {
        return instance.provideReadDetailPresenter(httpClient, delayedHandler);
    }
}
