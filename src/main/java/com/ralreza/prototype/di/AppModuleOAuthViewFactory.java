package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.OAuthView;

/**
 * Forwards to the module with no null check. The cache comes before the handler here, matching
 * provideOAuthView.
 */
public final class AppModuleOAuthViewFactory {

    public static OAuthView provideFromModule(AppModule instance, HttpClient httpClient, AppCache appCache, DelayedHandler delayedHandler, EventBusHelper eventBus) {
        return instance.provideOAuthView(httpClient, appCache, delayedHandler, eventBus);
    }
}
