package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.data.dao.HLDatabase;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.SearchView;

public final class AppModuleSearchViewFactory {

    /**
     * The database is passed in by the caller rather than through a Provider; the result is
     * returned without a null check.
     */
    public static SearchView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, HLDatabase database) {
        return instance.provideSearchView(httpClient, delayedHandler, database);
    }
}
