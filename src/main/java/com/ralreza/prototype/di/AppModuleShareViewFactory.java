package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.ShareView;

public final class AppModuleShareViewFactory {

    /**
     * Same parameter shape as the search view factory; the result is returned as is, with no null
     * check.
     */
    public static ShareView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, HLDatabase database) {
        return instance.provideShareView(httpClient, delayedHandler, database);
    }
}
