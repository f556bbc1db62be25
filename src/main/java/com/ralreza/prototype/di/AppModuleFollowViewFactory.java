package com.ralreza.prototype.di;

import com.ralreza.library.core.DelayedHandler;
import com.ralreza.prototype.base.AppCache;
import com.ralreza.prototype.base.EventBusHelper;
import com.ralreza.prototype.network.HttpClient;
import com.ralreza.prototype.ui.presenter.FollowView;

/**
 * Forwards to the module with no null check; the argument order matches provideFollowView.
 */
public final class AppModuleFollowViewFactory {

    public static FollowView provideFromModule(AppModule instance, HttpClient httpClient, DelayedHandler delayedHandler, AppCache appCache, EventBusHelper eventBus) {
        return instance.provideFollowView(httpClient, delayedHandler, appCache, eventBus);
    }
}
