package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.readtask.ReadTaskContact;

public final class AppModuleReadTaskPresenterFactory {

    /**
     * Returns provideReadTaskPresenter's result unchanged; unlike the Factory classes, there is no
     * null check.
     */
    public static ReadTaskContact.Presenter provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler) {
        return instance.provideReadTaskPresenter(httpClient, delayedHandler);
    }
}
