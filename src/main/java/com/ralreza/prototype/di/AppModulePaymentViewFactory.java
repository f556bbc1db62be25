package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.PaymentView;

public final class AppModulePaymentViewFactory {

    /**
     * Passes both arguments straight through and returns the result unchanged, with no null check.
     */
    public static PaymentView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler) {
        return instance.providePaymentView(httpClient, delayedHandler);
    }
}
